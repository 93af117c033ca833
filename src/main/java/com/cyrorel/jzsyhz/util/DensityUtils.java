/*
 * Unit and display helpers: dp to pixels, screen width, byte counts as B/KB/MB/GB text,
 * rounded-rectangle GradientDrawable backgrounds, and conversions between date strings, Unix
 * seconds and relative-time text. setBackground resolves color resources and passes the result to
 * setBackgroundInt.
 */
package com.cyrorel.jzsyhz.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 尺寸、文件大小、时间的换算，圆角背景
 */
public class DensityUtils {

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 3dp at density 1.5 is 4.5 +
        // 0.5 = 5 px, not 4.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int getWindowsWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static String fileSizeToString(double size) {
        // Thresholds are powers of 1024, so 1536 takes the KB branch as 1536/1024, giving "1.5KB".
        // Locale.US keeps the decimal point a dot.
        if (size < 1024) {
            return String.format(Locale.US, "%.0fB", size);
        } else if (size < 1024 * 1024) {
            return String.format(Locale.US, "%.1fKB", size / 1024);
        } else if (size < 1024 * 1024 * 1024) {
            return String.format(Locale.US, "%.1fMB", size / 1024 / 1024);
        }
        return String.format(Locale.US, "%.2fGB", size / 1024 / 1024 / 1024);
    }

    /**
     * 圆角背景，颜色为资源id
     */
    public static void setBackground(Context context, View view, int strokeWidth, int radius, int strokeColorRes, int fillColorRes) {
        // A stroke resource of 0 is passed on as color value 0, which is transparent, instead of
        // being looked up.
        setBackgroundInt(context, view, strokeWidth, radius,
                strokeColorRes == 0 ? 0 : context.getResources().getColor(strokeColorRes),
                context.getResources().getColor(fillColorRes));
    }

    /**
     * 圆角背景，颜色为色值
     */
    public static void setBackgroundInt(Context context, View view, int strokeWidth, int radius, int strokeColor, int fillColor) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadius(radius);
        drawable.setColor(fillColor);
        drawable.setStroke(strokeWidth, strokeColor);
        view.setBackgroundDrawable(drawable);
    }

    /**
     * 时间字符串转秒，解析失败为0
     */
    public static long timeStrToUnix(String time, String pattern) {
        try {
            // getTime is in milliseconds and is divided down to seconds. Any parse failure, a null
            // time included, gives 0.
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(time).getTime() / 1000;
        } catch (Exception e) {
            return 0;
        }
    }

    /**
     * 秒转为"刚刚"、"N分钟前"、"N小时前"、"N天前"或日期
     */
    public static String unixToTimeStr(long unix) {
        // Integer division gives the counts, so 7200 seconds gives "2小时前". From 30 days on the
        // date is shown. A future time gives a negative count and falls into the first branch.
        long seconds = System.currentTimeMillis() / 1000 - unix;
        if (seconds < 60) {
            return "刚刚";
        } else if (seconds < 3600) {
            return seconds / 60 + "分钟前";
        } else if (seconds < 86400) {
            return seconds / 3600 + "小时前";
        } else if (seconds < 86400 * 30) {
            return seconds / 86400 + "天前";
        }
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date(unix * 1000));
    }
}
