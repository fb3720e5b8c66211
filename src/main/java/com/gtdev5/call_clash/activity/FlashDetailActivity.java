/*
 * Edits the list of timed phases that make up one flash effect and previews them by toggling the
 * flash through CamaraFlashUtils. Phases for every effect sit in one LitePal table. The activity
 * loads them all, keeps the rows whose selectId equals the effect id from the launching intent,
 * and shows that subset in a RecyclerView. The add and edit dialogs write to the table and refill
 * the same subset list. Previews run either as queued tasks on a single-thread executor or as a
 * repeating Timer. Setup order matters: initData sets effectId and the views, initListener then
 * filters and creates the adapter, and initView needs that adapter.
 */
package com.gtdev5.call_clash.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.gtdev5.call_clash.adapter.FlashDetailAdapter;
import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.bean.FlashDetailBean;
import com.gtdev5.call_clash.utils.CamaraFlashUtils;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_clash.utils.ToastUtils;
import com.gtdev5.call_clash.widget.ScintillationEffectDialog;
import com.gtdev5.call_flash4.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.litepal.crud.DataSupport;

public class FlashDetailActivity extends BaseActivity implements View.OnClickListener {

    ImageView headBack;
    TextView headTitles;
    TextView headRightTitle;
    LinearLayout linearHead;

    /**
     * Id of the effect being edited, read from the intent; a phase belongs to it when its selectId
     * matches. The seeded effects use ids 1 to 3.
     */
    private long effectId;
    /**
     * List position of the effect, passed in and handed back unchanged when the effect is chosen.
     */
    private int selectPosition;
    private String effectName;
    RecyclerView recy;
    TextView txtYulan;
    TextView txtUse;
    LinearLayout bottomLayout;
    /**
     * Drives the dialog preview; each new preview cancels the old Timer and replaces it with a new
     * one.
     */
    Timer timer;

    /**
     * Ticks completed by the current dialog preview timer; it is reset to 0 when a preview starts
     * and when the timer stops itself.
     */
    private int flashCounter;
    private List<FlashDetailBean> beanList;
    private FlashDetailAdapter adapter;
    /**
     * Phases of the current effect only. The adapter was created on this exact list, so the
     * dialogs clear and refill it in place and it is never reassigned after initListener.
     */
    private List<FlashDetailBean> selectedBeans;
    private Thread flashThread;

    private boolean dataExistInDb;
    private CamaraFlashUtils camaraFlashUtils;
    /**
     * A single worker thread, so queued preview blinks play strictly one after another.
     */
    private ExecutorService executor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);


    }

    @Override
    protected void onDestroy() {
        // Stops both preview paths: cancels the dialog timer, switches the flash off, and calls
        // shutdownNow, which drops queued blinks and interrupts the running one. An interrupted
        // sleep just ends early, and the task still calls turnOffFlash.
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
        if(executor!=null){
            camaraFlashUtils.turnOffFlash();
            executor.shutdownNow();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_flash_detail;
    }

    @Override
    protected void initView() {
        // Row buttons: edit opens the phase dialog prefilled from that row, and delete removes the
        // row from the list and from the table.
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()) {
                    case R.id.txt_edit:
                        // The edit button's tag must be a Bundle carrying openTime, stopTime (a
                        // float, stored in ms; the dialog edits seconds), flashCount and sqlId,
                        // which is the row's table id.
                        Bundle b = (Bundle) view.getTag();
                        int openTime = b.getInt("openTime");
                        float stopTime = b.getFloat("stopTime") / 1000;
                        int flashCount = b.getInt("flashCount");
                        long sqlId = b.getLong("sqlId");
                        showEditPhaseDialog(openTime, stopTime, flashCount, sqlId);


                        break;
                    case R.id.txt_delete:
                        // Out of beanList too, or the next add's rebuild would bring it back.
                        beanList.remove(selectedBeans.get(position));
                        adapter.remove(position);
                        // Here the tag must be a Long holding the row's table id; any other tag
                        // type makes the unboxing cast throw.
                        DataSupport.delete(FlashDetailBean.class,(long)view.getTag());

                        break;
                }
            }
        });
    }

    @Override
    protected void initListener() {
        // Seeds the built-in phases if needed, reloads every row from the table and keeps the
        // current effect's phases. Example: with only seeded rows present, effectId 2 yields the
        // three rows with selectId 2 and flash counts 1, 3 and 4.
        initDefaultData();
        beanList = DataSupport.findAll(FlashDetailBean.class);
        selectedBeans = new ArrayList<>();
        for (int i = 0; i < beanList.size(); i++) {
            if (beanList.get(i).getSelectId() == effectId) {
                selectedBeans.add(beanList.get(i));
            }
        }
        adapter = new FlashDetailAdapter(R.layout.item_flash_detail, selectedBeans);
        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {

        // Expects the launching intent to carry extras; getExtras() returns null otherwise and the
        // reads below would throw.
        Bundle b = getIntent().getExtras();
        effectId = b.getLong("scintillationEffectBeanId");
        selectPosition = b.getInt("selectPosition");
        effectName = b.getString("effectName");


        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText(getResources().getString(R.string.effect_edit));
        headRightTitle.setText(getResources().getString(R.string.add_phase));
        // Phases can only be added to effects beyond the built-in ones
        if (effectId < 4) {
            headRightTitle.setVisibility(View.INVISIBLE);
        } else {
            headRightTitle.setVisibility(View.VISIBLE);
        }
        linearHead.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));
        headBack.setOnClickListener(this);
        headRightTitle.setOnClickListener(this);
        txtYulan.setOnClickListener(this);
        txtUse.setOnClickListener(this);

        // Both preview helpers are created together here, so onDestroy's executor null check also
        // guards the camaraFlashUtils call.
        camaraFlashUtils = new CamaraFlashUtils(this);
        executor = Executors.newSingleThreadExecutor();

    }

    // Saves the built-in effect phases to the database the first time only
    private void initDefaultData() {
        // Nine seeded phases, three for each of effects 1, 2 and 3, all marked non-editable.
        // initListener overwrites beanList from the table right afterwards, so these objects
        // matter only for the first save.
        beanList = new ArrayList<>();
        FlashDetailBean bean1 = new FlashDetailBean();
        bean1.setSelectId(1);
        bean1.setFlashCount(5);
        bean1.setPhase("阶段");
        bean1.setFlashOpenTime(500);
        bean1.setFlashStopTime(100);
        bean1.setCanEdit(false);
        beanList.add(bean1);
        FlashDetailBean bean2 = new FlashDetailBean();
        bean2.setSelectId(1);
        bean2.setFlashCount(2);
        bean2.setPhase("阶段");
        bean2.setFlashOpenTime(800);
        bean2.setFlashStopTime(200);
        bean2.setCanEdit(false);
        beanList.add(bean2);
        FlashDetailBean bean3 = new FlashDetailBean();
        bean3.setSelectId(1);
        bean3.setFlashCount(5);
        bean3.setPhase("阶段");
        bean3.setFlashOpenTime(100);
        bean3.setFlashStopTime(500);
        bean3.setCanEdit(false);
        beanList.add(bean3);
        FlashDetailBean bean4 = new FlashDetailBean();
        bean4.setSelectId(2);
        bean4.setFlashCount(1);
        bean4.setPhase("阶段");
        bean4.setFlashOpenTime(800);
        bean4.setFlashStopTime(100);
        bean4.setCanEdit(false);
        beanList.add(bean4);
        FlashDetailBean bean5 = new FlashDetailBean();
        bean5.setSelectId(2);
        bean5.setFlashCount(3);
        bean5.setPhase("阶段");
        bean5.setFlashOpenTime(100);
        bean5.setFlashStopTime(600);
        bean5.setCanEdit(false);
        beanList.add(bean5);
        FlashDetailBean bean6 = new FlashDetailBean();
        bean6.setSelectId(2);
        bean6.setFlashCount(4);
        bean6.setPhase("阶段");
        bean6.setFlashOpenTime(200);
        bean6.setFlashStopTime(600);
        bean6.setCanEdit(false);
        beanList.add(bean6);
        FlashDetailBean bean7 = new FlashDetailBean();
        bean7.setSelectId(3);
        bean7.setFlashCount(3);
        bean7.setPhase("阶段");
        bean7.setFlashOpenTime(900);
        bean7.setFlashStopTime(200);
        bean7.setCanEdit(false);
        beanList.add(bean7);
        FlashDetailBean bean8 = new FlashDetailBean();
        bean8.setSelectId(3);
        bean8.setFlashCount(7);
        bean8.setPhase("阶段");
        bean8.setFlashOpenTime(1000);
        bean8.setFlashStopTime(800);
        bean8.setCanEdit(false);
        beanList.add(bean8);
        FlashDetailBean bean9 = new FlashDetailBean();
        bean9.setSelectId(3);
        bean9.setFlashCount(5);
        bean9.setPhase("阶段");
        bean9.setFlashOpenTime(300);
        bean9.setFlashStopTime(200);
        bean9.setCanEdit(false);
        beanList.add(bean9);
        dataExistInDb = SpUtils.getDefaultInstance().getBoolean("data_is_exist_db_edit");
        if (!dataExistInDb) {
            DataSupport.saveAll(beanList);
        }
        // The flag is written after every call, so once it reads true, later calls skip saveAll.
        SpUtils.getDefaultInstance().putBoolean("data_is_exist_db_edit", true);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.head_back:
                finish();
                break;
            case R.id.head_right_title:
                showAddPhaseDialog();
                break;
            case R.id.txt_use:
                if (selectedBeans.size() == 0) {
                    ToastUtils.showToast("请添加阶段");
                    return;
                }
                // Stores the chosen effect in SpUtils under these three keys, then returns result
                // code 119 with the position.
                SpUtils.getDefaultInstance().putLong("call_flash_need_id", effectId);
                SpUtils.getDefaultInstance().putInt("scintillationEffectPosition", selectPosition);
                SpUtils.getDefaultInstance().putString("effectName", effectName);

                Intent intent = new Intent();
                intent.putExtra("selectPosition", selectPosition);
                setResult(119, intent);
                finish();
                break;
            case R.id.txt_yulan:
                // Preview: plays every phase twice on the single-thread executor
                for (int i = 0; i < 2; i++) {
                    // One task is queued per blink, so the queue holds 2 × the sum of flashCount.
                    // Example: effect 1's seeded phases (5 × 600 ms, 2 × 1000 ms, 5 × 600 ms) give
                    // 12 tasks lasting 8 s per pass, 16 s in all.
                    for (int j = 0; j < selectedBeans.size(); j++) {
                        for (int k = 0; k < selectedBeans.get(j).getFlashCount(); k++) {
                            // The bean is captured when queued, so a phase deleted meanwhile still
                            // plays and no task reads the shrunken list.
                            FlashDetailBean phase = selectedBeans.get(j);
                            // Tapping preview again queues another full round behind any round
                            // still playing.
                            executor.execute(new Runnable() {
                                @Override
                                public void run() {
                                    camaraFlashUtils.turnOnFlash();
                                    try {
                                        Thread.sleep(phase.getFlashOpenTime());
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                    camaraFlashUtils.turnOffFlash();
                                    try {
                                        Thread.sleep((long) phase.getFlashStopTime());
                                    } catch (InterruptedException e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }

                }
                break;
        }
    }

    private void showAddPhaseDialog() {
        ScintillationEffectDialog dialog = new ScintillationEffectDialog(this);
        dialog.show();
        dialog.setActionListener(new ScintillationEffectDialog.OnClickListener() {
            @Override
            public void onActionSelected(boolean confirmed, int flashOpenTime, int flashDrawTimes, float flashStopTime) {
                // confirmed false is the dialog's preview action: it replays the entered values on
                // the timer without saving. Cancelling the old timer first keeps only one dialog
                // preview running.
                if (!confirmed) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    startFlashTimer(flashDrawTimes, flashOpenTime, flashStopTime);
                    return;
                }
                // Any other action adds the entered values as a new, editable phase of this
                // effect.
                FlashDetailBean bean = new FlashDetailBean();
                bean.setSelectId(effectId);
                bean.setFlashCount(flashDrawTimes);
                bean.setPhase("阶段");
                bean.setFlashOpenTime(flashOpenTime);
                bean.setFlashStopTime(flashStopTime * 1000);
                bean.setCanEdit(true);
                beanList.add(bean);
                selectedBeans.clear();
                // Rebuilds the subset from beanList so the count includes the new phase.
                for (int m = 0; m < beanList.size(); m++) {
                    if (beanList.get(m).getSelectId() == effectId) {
                        selectedBeans.add(beanList.get(m));
                    }
                }
                // The limit is checked after the rebuild. With five phases already present, the
                // new one makes six: it is taken out of both lists again, a toast appears, and
                // the return skips the save.
                if (selectedBeans.size() > 5) {
                    beanList.remove(bean);
                    selectedBeans.remove(bean);
                    ToastUtils.showToast("最多可添加5个阶段");
                    return;
                }
                adapter.notifyDataSetChanged();
                // Saved as a new table row only after the limit check passes.
                bean.save();
                ToastUtils.showToast("添加成功");

            }
        });
    }

    private void showEditPhaseDialog(int openTime, float stopTime, int flashCount, long sqlId) {
        ScintillationEffectDialog dialog = new ScintillationEffectDialog(this);
        dialog.show();
        dialog.updateValues(openTime, flashCount, stopTime);
        dialog.setActionListener(new ScintillationEffectDialog.OnClickListener() {
            @Override
            public void onActionSelected(boolean confirmed, int flashOpenTime, int flashDrawTimes, float flashStopTime) {
                if (!confirmed) {
                    if (timer != null) {
                        timer.cancel();
                    }
                    startFlashTimer(flashDrawTimes, flashOpenTime, flashStopTime);
                    return;
                }
                FlashDetailBean bean = new FlashDetailBean();
                bean.setSelectId(effectId);
                bean.setFlashCount(flashDrawTimes);
                bean.setPhase("阶段");
                bean.setFlashOpenTime(flashOpenTime);
                bean.setFlashStopTime(flashStopTime * 1000);
                bean.setCanEdit(true);
                // Overwrites the row whose id is sqlId with the dialog values and marks it
                // editable; the row keeps its id.
                bean.update(sqlId);


                // Reloads from the table instead of patching beanList, so the list shows the
                // stored values of the edited row.
                beanList = DataSupport.findAll(FlashDetailBean.class);
                selectedBeans.clear();
                for (int m = 0; m < beanList.size(); m++) {
                    if (beanList.get(m).getSelectId() == effectId) {
                        selectedBeans.add(beanList.get(m));
                    }
                }
                adapter.notifyDataSetChanged();
                ToastUtils.showToast("修改成功");

            }
        });
    }

    private void startFlashTimer(int flashDrawTimes, int flashOpenTime, float flashStopTime) {
        // Blinks the flash flashDrawTimes times from a Timer: each tick starts a fresh thread for
        // one on/off cycle and counts itself in flashCounter. On the tick where the count reaches
        // flashDrawTimes, the timer cancels itself, resets the counter and switches the flash off.
        timer = new Timer();
        flashCounter = 0;
        // Runs at once, then every (long)(flashOpenTime + flashStopTime × 1000) + 100 ms. For open
        // 500 and stop 0.2 that is 500 + 200 + 100 = 800 ms.
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                flashCounter++;
                flashThread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        camaraFlashUtils.turnOnFlash();
                        try {
                            Thread.sleep(flashOpenTime);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        camaraFlashUtils.turnOffFlash();
                        try {
                            Thread.sleep((long) (flashStopTime * 1000));
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                    }
                });
                flashThread.start();

                // Equality test: with three blinks at an 800 ms period, ticks fire at 0, 800 and
                // 1600 ms, and the third one stops the timer.
                if (flashCounter == flashDrawTimes) {
                    timer.cancel();
                    flashCounter = 0;
                    camaraFlashUtils.turnOffFlash();
                }
            }
        }, 0, (long) (flashOpenTime + flashStopTime * 1000) + 100);
    }
}
