/*
 * Banner widget that stacks a ViewFlow pager with a CircleFlowIndicator in the bottom-right
 * corner. init creates both children with fixed ids and links the indicator to the pager, but
 * neither is added to the layout until setAdapter runs, so nothing shows before that call. When
 * built from XML, initStyle requests eleven custom attributes and pushes radius, colors, types,
 * the auto-flow flag and the time span into the children. The remaining public setters forward
 * directly to the pager or the indicator.
 */
package com.eltelio.frame.custom;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.RelativeLayout;

import com.eltelio.frame.config.ViewIds.Common;
import com.eltelio.frame.custom.twotop.CircleFlowIndicator;
import com.eltelio.frame.custom.twotop.ViewFlow;
import com.eltelio.frame.util.CommonUtils;

public class CtmBannerView extends RelativeLayout {

    private CircleFlowIndicator indicator;
    private ViewFlow bannerViewFlow;

    public CtmBannerView(Context context) {
        super(context);
        // The code-only constructor skips initStyle, so banners built in code keep the children's
        // own settings until the setters are called.
        init(context);
    }

    public CtmBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        initStyle(context, attrs);
    }

    public CtmBannerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        initStyle(context, attrs);
    }

    private void initStyle(Context context, AttributeSet attrs) {
        // 获取自定义属性
        TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {
                CommonUtils.getResourceId(context, "attr", "activeColor"),
                CommonUtils.getResourceId(context, "attr", "activeRadius"),
                CommonUtils.getResourceId(context, "attr", "activeType"),
                CommonUtils.getResourceId(context, "attr", "autoFlow"),
                CommonUtils.getResourceId(context, "attr", "centered"),
                CommonUtils.getResourceId(context, "attr", "circleSeparation"),
                CommonUtils.getResourceId(context, "attr", "fadeOut"),
                CommonUtils.getResourceId(context, "attr", "inactiveColor"),
                CommonUtils.getResourceId(context, "attr", "inactiveType"),
                CommonUtils.getResourceId(context, "attr", "radius"),
                CommonUtils.getResourceId(context, "attr", "timeSpan"), });
        // Values are read by their position in the array above.
        float activeRadius = typedArray.getDimension(1, 5);
        // The default 5 applies when the attribute is absent; getDimension returns the value in
        // pixels.
        indicator.setActiveRadius(activeRadius);

        float radius = typedArray.getDimension(9, 5);
        indicator.setRadius(radius);

        // Both colors default to opaque red (0xFFFF0000) when unset.
        int activeColor = typedArray.getColor(0, 0xFFFF0000);

        int inactiveColor = typedArray.getColor(7, 0xFFFF0000);

        // The active type defaults to 1 and the inactive type to 0, so the two dot states differ
        // in type by default.
        int activeType = typedArray.getInt(2, 1);

        int inactiveType = typedArray.getInt(8, 0);
        // The indicator keeps the active and inactive colors and types separately.
        indicator.setColors(activeColor, inactiveColor, activeType, inactiveType);

        boolean autoFlow = typedArray.getBoolean(3, true);
        // Auto-flow is on unless the XML turns it off; the flag reaches the pager during
        // construction, before setAdapter has supplied any pages.
        bannerViewFlow.startAutoFlowTimer(autoFlow);

        // Defaults to 1000 when unset.
        int timeSpan = typedArray.getInt(10, 1000);
        bannerViewFlow.setTimeSpan(timeSpan);
        // Releases the TypedArray; nothing may be read from it after this.
        typedArray.recycle();
    }

    private void init(Context context) {
        LayoutParams layoutParams = new LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        // The pager fills the whole banner; the indicator gets its own wrap-content params below.
        bannerViewFlow = new ViewFlow(context);
        // The fixed ids (101 and 102) let RelativeLayout rules and lookups refer to these
        // children; two banners in one hierarchy reuse the same ids.
        bannerViewFlow.setId(Common.FLOW_VIEW_ID);
        bannerViewFlow.setLayoutParams(layoutParams);

        LayoutParams indicatorLayoutParams = new LayoutParams(
                LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        indicator = new CircleFlowIndicator(context);
        indicator.setId(Common.INDICATOR_VIEW_ID);
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        indicatorLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        // Raw 5 px margins, not scaled for screen size.
        indicatorLayoutParams.setMargins(5, 5, 5, 5);
        indicator.setLayoutParams(indicatorLayoutParams);
        // Links the indicator to the pager before either one is attached to this layout.
        bannerViewFlow.setFlowIndicator(indicator);
    }

    public void setAdapter(BaseAdapter adapter) {
        bannerViewFlow.setAdapter(adapter);
        // The side buffer is set to the page count, e.g. 5 banners give 5; a later setSidebuffer
        // call overrides it.
        bannerViewFlow.setSideBuffer(adapter.getCount());
        // Adds the pager only on the first call; later calls just refresh the adapter.
        if (bannerViewFlow.getParent() == null) {
            // Adding the same view twice would throw, since a view can have only one parent.
            addView(bannerViewFlow);
            // The indicator goes over the pager, at the bottom right its layout params give it.
            addView(indicator);
        }
    }

    /*************** ViewFlow ******************/
    public void setTimeSpan(int timeSpan) {
        bannerViewFlow.setTimeSpan(timeSpan);
    }

    public void setSelection(int position) {
        bannerViewFlow.setSelection(position);
    }

    public void setAutoFlowTimer(boolean setAutoFlowTimer) {
        // Passes the flag straight to startAutoFlowTimer, the same call initStyle makes.
        bannerViewFlow.startAutoFlowTimer(setAutoFlowTimer);
    }

    public void setSidebuffer(int sidebuffer) {
        bannerViewFlow.setSideBuffer(sidebuffer);
    }

    /*************** CircleFlowIndicator ******************/
    public void setFillColor(int fillColor) {
        indicator.setFillColor(fillColor);
    }

    public void setStrokeColor(int strokeColor) {
        indicator.setStrokeColor(strokeColor);
    }

    public void setRadius(float radius) {
        indicator.setRadius(radius);
    }

    public void setActiveRadius(float activeRadius) {
        indicator.setActiveRadius(activeRadius);
    }

    public void setFadeOutTime(int fadeOutTime) {
        indicator.setFadeOutTime(fadeOutTime);
    }

    public void setCentered(boolean isCentred) {
        indicator.setCentered(isCentred);
    }

    public void setColors(int activeColor, int inactiveColor, int activeType,
                          int inactiveType) {
        indicator.setColors(activeColor, inactiveColor, activeType, inactiveType);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Replaces the height spec with AT_MOST of a very large value (Integer.MAX_VALUE >> 2 =
        // 536,870,911), so the banner's height comes from its children instead of the parent's
        // limit; the width spec passes through unchanged.
        super.onMeasure(widthMeasureSpec, View.MeasureSpec.makeMeasureSpec(
                Integer.MAX_VALUE >> 2, View.MeasureSpec.AT_MOST));
    }

}
