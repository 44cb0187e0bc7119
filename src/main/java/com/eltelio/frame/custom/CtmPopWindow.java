package com.eltelio.frame.custom;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

/**
 * Focusable popup whose body is supplied by the caller, either added into a holder
 * (addPopBodyView) or set as the whole content (init).
 */
public class CtmPopWindow extends PopupWindow {

    private FrameLayout bodyLayout;

    public CtmPopWindow(Context context) {
        super(context);
        bodyLayout = new FrameLayout(context);
        setContentView(bodyLayout);
        // Focusable with a transparent background, so an outside touch or the back key closes it.
        setFocusable(true);
        setBackgroundDrawable(new ColorDrawable(0x00000000));
    }

    /**
     * 设置弹窗内容
     */
    public void addPopBodyView(View view) {
        bodyLayout.removeAllViews();
        bodyLayout.addView(view);
    }

    /**
     * Replaces the content with view and sets the window size.
     */
    public void init(View view, int width, int height) {
        setContentView(view);
        setWidth(width);
        setHeight(height);
    }

    public void onDismiss() {
        dismiss();
    }

}
