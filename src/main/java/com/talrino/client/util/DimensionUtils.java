/*
 * Converts dimension values to pixels with the App instance's display metrics.
 */
package com.talrino.client.util;

import android.util.TypedValue;

import com.eltelio.frame.App;

public class DimensionUtils {

    public static float toPixels(int unit, float resourceValue) {
        return TypedValue.applyDimension(unit, resourceValue, App
                .getInstance().getResources().getDisplayMetrics());
    }

    public static int getDimenPixelSize(int resource) {
        return App.getInstance().getResources().getDimensionPixelSize(resource);
    }

    /**
     * The int cast truncates: 3 dp at density 1.5 gives 4.5 and returns 4.
     */
    public static int dpToPixels(int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, App
                .getInstance().getResources().getDisplayMetrics());
    }
}
