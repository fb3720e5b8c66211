/*
 * Formats epoch milliseconds as yyyy-MM-dd in the default time zone, with a fresh formatter on
 * each call.
 */
package com.gtdev5.call_clash.utils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 会员记录时间的格式
     */
    public static String formatDate(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(millis));
    }
}
