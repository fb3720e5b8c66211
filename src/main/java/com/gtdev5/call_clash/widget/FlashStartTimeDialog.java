/*
 * Shows four looping wheels for picking a start and an end time of day, each as an hour from 0 to
 * 23 and a minute from 0 to 59. initViews binds the views, builds the two string lists, styles and
 * fills the wheels, then attaches listeners that copy each wheel's selection into an int field.
 * Confirm closes the dialog, passes the four values to the listener as plain unpadded strings, and
 * saves start and end as compact strings under two preference keys. Cancel only closes the dialog.
 */
package com.gtdev5.call_clash.widget;

import android.animation.AnimatorSet;
import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.gtdev5.call_clash.utils.SpUtils;
import com.gtdev5.call_flash4.R;
import com.wx.wheelview.adapter.ArrayWheelAdapter;
import com.wx.wheelview.widget.WheelView;

import java.util.ArrayList;
import java.util.List;

public class FlashStartTimeDialog extends BaseDialog {
    private WheelView startHourWheel, startMinuteWheel;
    private WheelView endHourWheel, endMinuteWheel;
    private TextView cancelButton, confirmButton;
    private onTimeSelectListener timeSelectListener;
    private List<String> hourList, minuteList;
    /**
     * These defaults match the positions setupWheels selects (0, 0, 23, 59), so a confirm with no
     * wheel event reports 0:00 to 23:59 and saves "000" and "2359".
     */
    private int startHour = 0, startMinute = 0, endHour = 23, endMinute = 59;
    private Context dialogContext;

    public FlashStartTimeDialog(@NonNull Context context) {
        super(context);
        dialogContext = context;
    }


    /**
     * Hours run "0" to "23" with no leading zero, so a wheel position equals its value, and
     * Integer.parseInt in the listeners reads back the same number.
     */
    private void initHourData() {
        hourList = new ArrayList<>();
        for (int i = 0; i < 24; i++) {
            hourList.add(String.valueOf(i));
        }
    }


    /**
     * Minutes run "0" to "59" with no leading zero; the keys saved on confirm pad them to two digits.
     */
    private void initMinuteData() {
        minuteList = new ArrayList<>();
        for (int i = 0; i <= 59; i++) {
            minuteList.add(String.valueOf(i));
        }
    }

    public interface onTimeSelectListener {
        /**
         * 时间选择后的回调方法
         */
        void onTimeSelected(String startHour, String startMinute,
                            String endHour, String endMinute);
    }

    /**
     * All four wheels share one style object, and each gets its own adapter. Start and end wheels
     * share the same hour and minute lists. Because position equals value, setSelection(23) lands
     * on "23" and setSelection(59) on "59".
     */
    private void setupWheels() {
        WheelView.WheelViewStyle style = new WheelView.WheelViewStyle();
        style.textColor = dialogContext.getResources().getColor(R.color.line_Color);
        style.holoBorderColor = dialogContext.getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color);
        style.selectedTextColor = dialogContext.getResources().getColor(com.gtdev5.geetolsdk.R.color.main_Color);
        style.selectedTextSize = 18;
        style.textSize = 16;

        //设置开始时间项
        startHourWheel.setWheelAdapter(new ArrayWheelAdapter(dialogContext));
        startHourWheel.setSkin(WheelView.Skin.Holo);
        startHourWheel.setStyle(style);
        startHourWheel.setWheelData(hourList);
        // Looping lets a wheel wrap around, for example from "23" on to "0".
        startHourWheel.setLoop(true);
        startHourWheel.setSelection(0);

        startMinuteWheel.setWheelAdapter(new ArrayWheelAdapter(dialogContext));
        startMinuteWheel.setSkin(WheelView.Skin.Holo);
        startMinuteWheel.setStyle(style);
        startMinuteWheel.setWheelData(minuteList);
        startMinuteWheel.setLoop(true);
        startMinuteWheel.setSelection(0);

        //设置结束时间
        endHourWheel.setWheelAdapter(new ArrayWheelAdapter(dialogContext));
        endHourWheel.setSkin(WheelView.Skin.Holo);
        endHourWheel.setStyle(style);
        endHourWheel.setWheelData(hourList);
        endHourWheel.setLoop(true);
        endHourWheel.setSelection(23);

        endMinuteWheel.setWheelAdapter(new ArrayWheelAdapter(dialogContext));
        endMinuteWheel.setSkin(WheelView.Skin.Holo);
        endMinuteWheel.setStyle(style);
        endMinuteWheel.setWheelData(minuteList);
        endMinuteWheel.setLoop(true);
        endMinuteWheel.setSelection(59);
    }

    public void setTimeSelectListener(onTimeSelectListener listener) {
        this.timeSelectListener = listener;
    }


    @Override
    protected void initViews() {
        startHourWheel = findViewById(R.id.start_wheelview_hour);
        startMinuteWheel = findViewById(R.id.start_wheelview_mniute);
        endHourWheel = findViewById(R.id.end_wheelview_hour);
        endMinuteWheel = findViewById(R.id.end_wheelview_mniute);
        cancelButton = findViewById(R.id.quxiao);
        confirmButton = findViewById(R.id.queding);

        // Both lists must exist before setupWheels runs, since it hands them to setWheelData.
        initHourData();
        initMinuteData();
        setupWheels();

        // Listeners are attached after the initial setSelection calls. Each listener parses the
        // item text back to an int, which works because every item is a plain decimal number.
        startHourWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String hour) {
                startHour = Integer.parseInt(hour);
            }
        });

        startMinuteWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String minute) {
                startMinute = Integer.parseInt(minute);
            }
        });

        endHourWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String hour) {
                endHour = Integer.parseInt(hour);
            }
        });

        endMinuteWheel.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener<String>() {
            @Override
            public void onItemSelected(int position, String minute) {
                endMinute = Integer.parseInt(minute);
            }
        });

        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        confirmButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                // The listener is called without a null check, so setTimeSelectListener must be
                // called before the confirm button is tapped.
                timeSelectListener.onTimeSelected(String.valueOf(startHour),
                        String.valueOf(startMinute), String.valueOf(endHour),
                        String.valueOf(endMinute));
                // The minute is padded to two digits, so 1:15 becomes "115" and 11:05 "1105".
                SpUtils.getDefaultInstance().putString("start_flash_time",String.valueOf(startHour)+(startMinute < 10 ? "0" : "")+String.valueOf(startMinute));
                // The end key uses the same format as the start key, so 23:59 is saved as "2359"
                // and 9:00 as "900".
                SpUtils.getDefaultInstance().putString("end_flash_time",String.valueOf(endHour)+(endMinute < 10 ? "0" : "")+String.valueOf(endMinute));
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_start_flashtime;
    }

    @Override
    protected AnimatorSet getShowAnimator() {
        return null;
    }

    @Override
    protected AnimatorSet getDismissAnimator() {
        return null;
    }

    @Override
    protected float getWidthRatio() {
        return 0.9f;
    }
}
