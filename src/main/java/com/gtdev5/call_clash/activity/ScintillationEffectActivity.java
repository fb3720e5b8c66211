/*
 * Shows the flash effects stored in the LitePal database as a RecyclerView list. Each row can be
 * opened in FlashDetailActivity or deleted, and the header plus button appends a new custom
 * effect. initListener loads the stored selection index and every ScintillationEffectBean row,
 * then builds the adapter over that list. initView attaches the row click handler to that adapter,
 * so the adapter must already exist when it runs. Tapping a row starts the detail screen with
 * request code 110, and onActivityResult writes the position it returns into the adapter.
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
import com.gtdev5.call_clash.adapter.ScintillationEffectAdapter;
import com.gtdev5.call_clash.base.BaseActivity;
import com.gtdev5.call_clash.bean.ScintillationEffectBean;
import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_flash4.R;

import java.util.List;

import org.litepal.crud.DataSupport;

public class ScintillationEffectActivity extends BaseActivity implements View.OnClickListener{
    private ScintillationEffectAdapter adapter;
    ImageView headBack;
    TextView headTitles;
    ImageView headRightImg;
    LinearLayout linearHead;
    RecyclerView recy;

    /**
     * The same list instance is passed to the adapter's constructor, and onClick appends new
     * custom effects to it directly.
     */
    private List<ScintillationEffectBean> effectBeans;
    /**
     * Starts at 0, but initListener replaces it with the index stored under
     * scintillationEffectPosition.
     */
    private int selectedPosition=0;
    /**
     * Database id and effect name of the most recently tapped row, both read from that row view's
     * tag.
     */
    private long selectedSqlId;
    private String selectedEffectName;

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // FlashDetailActivity reports the chosen effect position back
        if (requestCode==110&&resultCode==119){
            adapter.selectedPosition=data.getIntExtra("selectPosition",0);
            adapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.head_back:
                finish();
                break;
            case R.id.head_right_img:
                ScintillationEffectBean scintillationEffectBean = new ScintillationEffectBean();
                scintillationEffectBean.setCustom(true);
                scintillationEffectBean.setTitle("自定义特效");
                // The effect is saved before it is added to the list, so it is also a database row
                // and comes back when initListener reloads everything with findAll.
                scintillationEffectBean.save();
                effectBeans.add(scintillationEffectBean);
                adapter.notifyDataSetChanged();
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_scintillation_effect;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

    }

    @Override
    protected void initView() {
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                switch (view.getId()){
                    case R.id.item_parent:
                        // For this child the tag is a Bundle holding sqlId and effectName. Both
                        // are forwarded to the detail screen together with the tapped adapter
                        // position.
                        Bundle tag = (Bundle) view.getTag();
                        selectedSqlId = tag.getLong("sqlId");
                        selectedEffectName = tag.getString("effectName");
                        Bundle bundle = new Bundle();
                        bundle.putLong("scintillationEffectBeanId",selectedSqlId);
                        bundle.putInt("selectPosition",position);
                        bundle.putString("effectName",selectedEffectName);
                        Intent intent = new Intent(ScintillationEffectActivity.this,FlashDetailActivity.class);
                        intent.putExtras(bundle);
                        startActivityForResult(intent,110);
                        break;
                    case R.id.txt_delete:
                        // For the delete child the tag is the row id as a boxed long, so a tag of
                        // any other type fails this cast. The list position goes to the adapter,
                        // while the database row is deleted by that id.
                        selectedSqlId = (long) view.getTag();
                        adapter.remove(position);
                        DataSupport.delete(ScintillationEffectBean.class,selectedSqlId);
                        break;
                    default:
                        break;
                }


            }
        });

    }

    @Override
    protected void initListener() {
        // Reads the selection index stored under scintillationEffectPosition before the adapter is
        // created, so the adapter starts with the saved highlight.
        selectedPosition = SpUtils.getDefaultInstance().getInt("scintillationEffectPosition");
        effectBeans = DataSupport.findAll(ScintillationEffectBean.class);

        // Built over every stored row, including custom effects added earlier from the header
        // button.
        adapter = new ScintillationEffectAdapter(R.layout.item_scintillation_effect, effectBeans);
        adapter.selectedPosition=selectedPosition;

        recy.setLayoutManager(new LinearLayoutManager(this));
        recy.setAdapter(adapter);
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // Configures the shared header: back and plus icons, the title and the main colour. Both
        // icons are routed to onClick.
        headBack.setImageResource(R.mipmap.fanhui);
        headTitles.setText(getResources().getString(R.string.scintillationeffect));
        headRightImg.setImageResource(R.mipmap.jiahao);

        linearHead.setBackgroundColor(getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color));

        headBack.setOnClickListener(this);
        headRightImg.setOnClickListener(this);

    }
}
