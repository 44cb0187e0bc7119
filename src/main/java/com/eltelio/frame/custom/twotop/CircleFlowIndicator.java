package com.eltelio.frame.custom.twotop;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * A row of circles, one per page of the connected ViewFlow. The selected page is drawn with the
 * active paint (filled by default), the others with the inactive paint (stroked by default).
 */
public class CircleFlowIndicator extends View implements FlowIndicator {

    private static final int STYLE_STROKE = 0;

    private float radius = 4;
    private float activeRadius = 4;
    private boolean centered = false;
    private int fadeOutTime = 0;
    private int currentPosition = 0;
    private ViewFlow viewFlow;
    private final Paint paintActive = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintInactive = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Runnable fadeRunnable = new Runnable() {
        @Override
        public void run() {
            animate().alpha(0f).setDuration(fadeOutTime);
        }
    };

    public CircleFlowIndicator(Context context) {
        super(context);
        setColors(0xFFFFFFFF, 0x44FFFFFF, 1, STYLE_STROKE);
    }

    public CircleFlowIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        setColors(0xFFFFFFFF, 0x44FFFFFF, 1, STYLE_STROKE);
    }

    /**
     * Sets both colors; a type of 0 draws that kind of circle stroked, any other type filled.
     */
    public void setColors(int activeColor, int inactiveColor, int activeType, int inactiveType) {
        paintActive.setColor(activeColor);
        paintActive.setStyle(activeType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        paintInactive.setColor(inactiveColor);
        paintInactive.setStyle(inactiveType == STYLE_STROKE ? Paint.Style.STROKE : Paint.Style.FILL);
        invalidate();
    }

    /** Color of the active circle. */
    public void setFillColor(int color) {
        paintActive.setColor(color);
        invalidate();
    }

    /** Color of the inactive circles. */
    public void setStrokeColor(int color) {
        paintInactive.setColor(color);
        invalidate();
    }

    public void setRadius(float radius) {
        this.radius = radius;
        requestLayout();
    }

    public void setActiveRadius(float activeRadius) {
        this.activeRadius = activeRadius;
        requestLayout();
    }

    /** Centers the circles in the view instead of starting at the left padding. */
    public void setCentered(boolean centered) {
        this.centered = centered;
        invalidate();
    }

    /**
     * With a time above 0 the indicator fades out that many milliseconds after the pages last
     * moved, and shows again on the next move.
     */
    public void setFadeOutTime(int fadeOutTime) {
        this.fadeOutTime = fadeOutTime;
        resetFade();
    }

    @Override
    public void setViewFlow(ViewFlow view) {
        viewFlow = view;
        requestLayout();
    }

    @Override
    public void onSwitched(View view, int position) {
        currentPosition = position;
        requestLayout();
        invalidate();
        resetFade();
    }

    @Override
    public void onScrolled(int h, int v, int oldh, int oldv) {
        resetFade();
    }

    private void resetFade() {
        removeCallbacks(fadeRunnable);
        if (fadeOutTime > 0) {
            animate().cancel();
            setAlpha(1f);
            postDelayed(fadeRunnable, fadeOutTime);
        }
    }

    private int getCount() {
        return viewFlow == null ? 0 : viewFlow.getViewsCount();
    }

    /** Distance between two circle centers. */
    private float getStep() {
        return 3 * Math.max(radius, activeRadius);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        float max = Math.max(radius, activeRadius);
        int width = (int) (getPaddingLeft() + getPaddingRight() + getCount() * getStep() + 1);
        int height = (int) (getPaddingTop() + getPaddingBottom() + 2 * max + 2);
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int count = getCount();
        float step = getStep();
        float left = getPaddingLeft() + step / 2;
        if (centered) {
            left = (getWidth() - count * step) / 2 + step / 2;
        }
        float cy = getPaddingTop() + Math.max(radius, activeRadius) + 1;
        for (int i = 0; i < count; i++) {
            if (i == currentPosition) {
                canvas.drawCircle(left + i * step, cy, activeRadius, paintActive);
            } else {
                canvas.drawCircle(left + i * step, cy, radius, paintInactive);
            }
        }
    }
}
