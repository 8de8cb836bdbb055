package com.dl.squirrelbd.util;

import java.util.Locale;

/**
 * Date and time texts shown on screen.
 */
public class DateUtil {

    /**
     * Remaining time in seconds as countdown text: 93784 gives "1天02时03分04秒"; the day part is
     * left out under one day, so 3784 gives "01时03分04秒".
     */
    public static String getDistanceTime(long seconds) {
        long day = seconds / (24 * 60 * 60);
        long hour = seconds / (60 * 60) % 24;
        long minute = seconds / 60 % 60;
        long second = seconds % 60;
        String time = String.format(Locale.CHINA, "%02d时%02d分%02d秒", hour, minute, second);
        return day > 0 ? day + "天" + time : time;
    }
}
