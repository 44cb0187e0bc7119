/*
 * Converts between dp and px using the display density, and reports screen width, height and
 * density from a Context's DisplayMetrics. The width, height and density readers go through
 * getDisplayMetrics2, so a null context gives -1 instead of an exception.
 */
package com.eltelio.frame.util;

import android.content.Context;
import android.util.DisplayMetrics;
import android.util.TypedValue;

/**
 * 获取屏幕信息工具类
 *
 */
public class ScreenUtil {

    /**
     * dp转化为px
     */
    public static int dpToPx(Context context, float dp) {
        // Adding 0.5 rounds to nearest: 10 dp at density 2.75 gives 27.5 + 0.5, which is 28 px. A
        // null context makes density -1, so 10 dp gives -9.
        return (int) (dp * getScreenDensity(context) + 0.5);
    }

    /**
     * px转化为dp
     */
    public static int pxToDp(Context context, int px) {
        // 100 px at density 3 gives 33.33 + 0.5, which truncates to 33 dp.
        return (int) (px / getScreenDensity(context) + 0.5f);
    }

    /**
     * dp转px
     *
     * @param ctx     上下文
     * @param dipSize dp
     * @return 返回px
     */
    public static int dipToPx(Context ctx, int dipSize) {
        // The float result is truncated, not rounded: 5 dp at density 2.75 gives 13.75, so this
        // returns 13 while dpToPx returns 14.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dipSize, ctx.getResources().getDisplayMetrics());
    }

    /**
     * 获取屏幕显示信息，context为null时返回null
     */
    public static DisplayMetrics getDisplayMetrics2(Context context) {
        if (context == null)
            return null;
        return context.getResources().getDisplayMetrics();
    }

    /**
     * 获取屏幕宽度
     */
    public static int getScreenWidth(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm == null ? -1 : dm.widthPixels;
    }

    /**
     * 获取屏幕高度
     */
    public static int getScreenHeight(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm == null ? -1 : dm.heightPixels;
    }

    /**
     * 获取屏幕像素比例因子
     */
    public static float getScreenDensity(Context context) {
        DisplayMetrics dm = getDisplayMetrics2(context);
        return dm == null ? -1.0f : dm.density;
    }
}
