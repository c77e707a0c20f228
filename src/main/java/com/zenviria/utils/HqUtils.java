/*
 * Formatting helpers for the quote screens, plus a few small UI and file utilities, all static and
 * stateless. decimal and DealAmount turn numbers into display strings, and getZFColorStr colours
 * the bracketed change in a label; the rest convert dp, pick a storage folder and tint the status
 * bar.
 */
package com.zenviria.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Resources;
import android.os.Build;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.zenviria.R;

import java.io.File;
import java.math.BigDecimal;
import java.text.DecimalFormat;

/**
 * 行情页面的数值格式化和界面小工具
 */
public class HqUtils {
    /**
     * Rising values use RED_COLOR and falling ones GREEN_COLOR; getZFColorStr is their only user
     * here.
     */
    private static final int RED_COLOR = 0xFFF34E42;   //上涨
    private static final int GREEN_COLOR = 0xFF0B982C; //下跌

    /**
     * 按 num 位小数四舍五入，如 ("12.345", "2") 得 "12.35"；value 不是数字时原样返回
     */
    public static String decimal(String value, String num) {
        try {
            // A negative num rounds to the left of the point: ("1234", "-2") gives 1.2E+3, printed
            // as "1200". A null or non-numeric value, or a num that is not an integer, ends in the
            // catch.
            return new BigDecimal(value.trim()).setScale(Integer.parseInt(num.trim()), BigDecimal.ROUND_HALF_UP).toPlainString();
        } catch (Exception e) {
            return value;
        }
    }

    /**
     * 大数额带单位：满一亿用“亿”，满一万用“万”，如 123456 得 "12.35万"；
     * integer 为 true 时不留小数，否则保留两位（0 得 "0.00"）
     */
    public static String DealAmount(double amount, boolean integer) {
        DecimalFormat df = new DecimalFormat(integer ? "#0" : "#0.00");
        double abs = Math.abs(amount);
        // Only the size is tested and the sign is kept, so -250000000 becomes "-2.50亿".
        if (abs >= 100000000d) {
            return df.format(amount / 100000000d) + "亿";
        } else if (abs >= 10000d) {
            return df.format(amount / 10000d) + "万";
        }
        return df.format(amount);
    }

    public static int dp2px(int dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 10 dp at density 2.75 is 27.5,
        // which gives 28 px.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 应用自己的文件目录下的 name 目录（没有就建），返回的路径以分隔符结尾
     */
    public static String getFileFolder(Context context, String name) {
        File dir = context.getExternalFilesDir(name);
        // getExternalFilesDir returns null when shared storage is unavailable; the folder then
        // goes under internal storage.
        if (dir == null) {
            dir = new File(context.getFilesDir(), name);
        }
        // The result of mkdirs is ignored, because it is also false when the folder already
        // exists.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * 状态栏用行情页顶栏的颜色
     */
    public static void setStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= 21) {
            activity.getWindow().setStatusBarColor(ContextCompat.getColor(activity, R.color.bg_hq_top_bar));
        }
    }

    /**
     * "名称(1.23%)" 中括号里的涨跌幅上涨标红、下跌标绿；没有括号时原样返回
     */
    public static CharSequence getZFColorStr(String text) {
        int start = text.lastIndexOf('(');
        int end = text.lastIndexOf(')');
        if (start < 0 || end < start) {
            return text;
        }
        SpannableString span = new SpannableString(text);
        // Only a minus right after '(' counts as falling, so "(0.00%)" and "(+1.2%)" both show
        // red.
        int color = text.startsWith("-", start + 1) ? GREEN_COLOR : RED_COLOR;
        // The span runs from '(' through ')'. In "上证(-0.52%)" that is 2 to 10, with end+1 because
        // span ends are exclusive.
        span.setSpan(new ForegroundColorSpan(color), start, end + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }
}
