// Stand-in for the baoyz SwipeMenuListView library (not available here): one menu item. The
// one-letter methods are the obfuscated names some callers still use.
package com.baoyz.swipemenulistview;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

public class SwipeMenuItem {
    private final Context context;
    Drawable background;
    Drawable icon;
    String title;
    int titleSize = 14;
    int titleColor = Color.BLACK;
    int width;

    public SwipeMenuItem(Context context) {
        this.context = context;
    }

    public void setBackground(Drawable background) {
        this.background = background;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setIcon(int resId) {
        this.icon = context.getDrawable(resId);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /** = setBackground */
    public void b(Drawable background) {
        setBackground(background);
    }

    /** = setWidth */
    public void g(int width) {
        setWidth(width);
    }

    /** = setIcon */
    public void e(int resId) {
        setIcon(resId);
    }

    /** = setTitleSize, in sp */
    public void b(int titleSize) {
        this.titleSize = titleSize;
    }

    /** = setTitleColor */
    public void c(int titleColor) {
        this.titleColor = titleColor;
    }
}
