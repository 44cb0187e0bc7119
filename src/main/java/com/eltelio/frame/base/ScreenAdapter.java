/*
 * Sizes common layout pieces (title bar, bottom bar, ad area, menu and title buttons) by scaling
 * dimension resources with the ratio of screen width to 640. getInstance stores the given context
 * in a static field and returns one shared instance created on first use. init must run before any
 * apply method, since it fills the static screenWidth, screenHeight and density they read. Each
 * apply method fetches a named dimen, multiplies it by density, truncates it to int and installs
 * new RelativeLayout.LayoutParams on the view, so these methods suit views whose parent is a
 * RelativeLayout.
 */
package com.eltelio.frame.base;

import android.content.Context;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import com.eltelio.frame.util.CommonUtils;

public class ScreenAdapter {

    /**
     * Design width of 640 px; init divides by the same literal.
     */
    private final int designWidth;

    /**
     * After init this holds screenWidth / 640, not the display density; it stays 0 until init
     * runs, which makes every applied size 0.
     */
    public static float density;

    public static int screenWidth;

    public static int screenHeight;

    private static Context context;

    private WindowManager windowManager;

    public static ScreenAdapter getInstance(Context context) {
        // Each call replaces the shared static context, so init and the apply methods use
        // whichever context was passed last.
        ScreenAdapter.context = context;
        return Holder.INSTANCE;
    }

    public void init() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        // widthPixels reflects the current orientation, so calling init again after a rotation
        // changes the scale.
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        screenWidth = displayMetrics.widthPixels;
        screenHeight = displayMetrics.heightPixels;
        density = displayMetrics.density; // 设备密度
        // Overwrites the device density just read: a 1080 px wide screen gives 1080 / 640 =
        // 1.6875, so a dimen resolving to 96 px becomes (int) 162.0 = 162 px.
        density = screenWidth / 640.0F;
    }

    public void applyTitleLayout(View title) {
        // A null title is skipped here; the other apply methods do not check for null.
        if (title != null) {
            int height = (int) (density * context.getResources().getDimension(
                    CommonUtils.getResourceId(context, "dimen", "title_height")));
            RelativeLayout.LayoutParams lpt = new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, height);
            title.setLayoutParams(lpt);
        }
    }

    public void applyBottomLayout(View title) {
        int height = (int) (density * context.getResources().getDimension(
                CommonUtils.getResourceId(context, "dimen", "bottom_height")));
        RelativeLayout.LayoutParams lpb = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Pins the view to the parent's bottom edge, at full width and the scaled bottom_height.
        lpb.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        title.setLayoutParams(lpb);
    }

    public void applyHomeAdLayout(View adlayout) {
        int height = (int) (density * context.getResources().getDimension(
                CommonUtils.getResourceId(context, "dimen", "homead_height")));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, height);
        // Places the ad area directly below the sibling whose id resource is named top.
        lp3.addRule(RelativeLayout.BELOW,
                CommonUtils.getResourceId(context, "id", "top"));
        adlayout.setLayoutParams(lp3);
    }

    public void applySecondItemLayout(View item) {
        int height = (int) (density * context.getResources().getDimension(
                CommonUtils.getResourceId(context, "dimen", "sec_item_height")));
        RelativeLayout.LayoutParams lp3 = new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, height);
        // Aligns the item to the parent's right edge, with its natural width and the scaled
        // height.
        lp3.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        item.setLayoutParams(lp3);
    }

    public void applyBottomMenuLayout(RadioButton home, RadioButton msg,
                                      RadioButton account, RadioButton more) {
        // A top margin of 5 scaled by density, e.g. 5 × 1.6875 = 8.4375, truncated to 8 px.
        int bottom_top = (int) (5 * density);
        int width = (int) (density * context.getResources().getDimension(
                CommonUtils.getResourceId(context, "dimen", "bottom_menu_w")));
        int height = (int) (density * context.getResources().getDimension(
                CommonUtils.getResourceId(context, "dimen", "bottom_height")));
        // One LayoutParams object is shared by all four buttons, so any later change to it affects
        // every one of them.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, height);
        lp.setMargins(0, bottom_top, 0, 0);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        home.setLayoutParams(lp);
        msg.setLayoutParams(lp);
        account.setLayoutParams(lp);
        more.setLayoutParams(lp);
    }


    public void applyTitleButtonLayout(ImageButton home) {
        int width = (int) (density * context.getResources().getDimension(
                CommonUtils.getResourceId(context, "dimen", "title_button")));
        // Height fills the title bar; only the width is scaled.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        home.setLayoutParams(lp);
    }

    public void applyTitleRightButtonLayout(ImageButton home) {
        int width = (int) (density * context.getResources().getDimension(
                CommonUtils.getResourceId(context, "dimen", "title_button")));
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(width, ViewGroup.LayoutParams.MATCH_PARENT);
        lp.addRule(RelativeLayout.CENTER_VERTICAL);
        // The only difference from applyTitleButtonLayout is alignment to the parent's right edge.
        lp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        home.setLayoutParams(lp);
    }

    /**
     * 初始化相关参数
     */
    public ScreenAdapter() {
        designWidth = 640;
    }

    private static class Holder {

        /**
         * Created when Holder is first touched, i.e. on the first getInstance call; Java class
         * initialisation makes this creation happen once across threads without locks.
         */
        public final static ScreenAdapter INSTANCE = new ScreenAdapter();
    }
}
