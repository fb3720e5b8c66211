/*
 * Decides whether the current time falls within a saved daily window and stores the answer as the
 * boolean is_runtime_app. The saved hours and minutes are read from SpUtils once, when the object
 * is created, with a default window of 00:00 to 23:59, so values saved later need a new instance.
 * updateRunningFlag copies them into the working fields and then compares minutes since midnight.
 */
package com.gtdev5.call_clash.utils;

import java.util.Calendar;

public class AppRunTimeUtils {

    private int startHour;
    private int startMinute;
    private int endHour;
    private int endMinute;

    int savedStartHour = SpUtils.getDefaultInstance().getIntWithDefault("app_runtime_sh", 0);
    int savedStartMinute = SpUtils.getDefaultInstance().getIntWithDefault("app_runtime_sm", 0);
    /**
     * With the default start of 00:00, the default end of 23:59 covers the whole day.
     */
    int savedEndHour = SpUtils.getDefaultInstance().getIntWithDefault("app_runtime_eh", 23);
    int savedEndMinute = SpUtils.getDefaultInstance().getIntWithDefault("app_runtime_em", 59);

    /**
     * Each branch stores the saved value as it is, zero included, so the fields end up equal to
     * the saved ones.
     */
    private void loadTimeRange() {
        // 设置时段
        if (savedStartHour == 0) {
            startHour = 0;
        } else {
            startHour = savedStartHour;
        }

        if (savedStartMinute == 0) {
            startMinute = 0;
        } else {
            startMinute = savedStartMinute;
        }

        if (savedEndHour == 0) {
            endHour = 0;
        } else {
            endHour = savedEndHour;
        }

        if (savedEndMinute == 0) {
            endMinute = 0;
        } else {
            endMinute = savedEndMinute;
        }
    }

    public void updateRunningFlag() {
        // 获取当前时间
        loadTimeRange();
        Calendar calendar = Calendar.getInstance();
        int currentHour = calendar.get(Calendar.HOUR_OF_DAY);
        int currentMinute = calendar.get(Calendar.MINUTE);
        int currentTime = currentHour * 60 + currentMinute;

        // 计算设置时间的总分钟数
        int startTime = startHour * 60 + startMinute;
        // Like currentTime, these values are minutes since midnight, for example 9:30 gives 570.
        // Both ends are inclusive; a start after the end, such as 22:00-07:00, spans midnight.
        int endTime = endHour * 60 + endMinute;

        // 判断当前时间是否在设置的时间段内
        if ((currentTime >= startTime && currentTime <= endTime)
                || (startTime > endTime
                && (currentTime >= startTime || currentTime <= endTime))) {
            // 当前时间在设置的时间范围内
            SpUtils.getDefaultInstance().putBoolean("is_runtime_app", true);
        } else {
            // 当前时间不在设置的时间范围内
            SpUtils.getDefaultInstance().putBoolean("is_runtime_app", false);
        }
    }
}
