/*
 * Formats the current time in three patterns and puts strings into TextViews, treating null, empty
 * and the literal "null" as empty text.
 */
package com.ll.ustone.utils;

import android.text.TextUtils;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 文字工具类
 */
public class TextUtil {
    /**
     * Returns the date and the time with seconds, separated by slashes and colons, in the device's
     * default time zone.
     */
    public static String getCurrTime() {
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        return sf.format(date);
    }

    /**
     * Returns only the hours and minutes, on a 24-hour clock.
     */
    public static String getCurrTime2() {
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("HH:mm");
        return sf.format(date);
    }

    /**
     * Uses underscores only, with no spaces or colons, so the result can be used inside file
     * names.
     */
    public static String getCurrTime1() {
        Date date = new Date();
        SimpleDateFormat sf = new SimpleDateFormat("yyyy_MM_dd_HH_mm_ss");
        return sf.format(date);
    }

    public static void setStringToTextView(String content, TextView textView) {
        // Both null and empty content show as empty text.
        if (TextUtils.isEmpty(content)) {
            textView.setText("");
        } else {
            textView.setText(content);
        }
    }

    public static String getStrWithOutNull(String string) {
        if (!TextUtils.isEmpty(string)) {
            // The literal text "null" is treated like null or empty input and becomes "".
            if (!"null".equals(string)) {
                return string;
            }
        }
        return "";
    }


}
