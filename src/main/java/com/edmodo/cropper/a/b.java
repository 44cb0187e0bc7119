/*
 * Hit-tests a touch against a crop rectangle to pick the handle it grabs (a corner, an edge or the
 * center), and computes the offset from the touch to that handle so the handle can follow the
 * finger during a drag. The touch radius comes from a 24 dp constant converted to pixels for the
 * screen density. Corners are always tested first. Whether the center or an edge wins for a touch
 * just inside the rectangle depends on whether the overlay's guidelines are shown. The offset
 * method returns null when given a null handle.
 */
package com.edmodo.cropper.a;

import android.content.Context;
import android.util.Pair;
import android.util.TypedValue;

import com.edmodo.cropper.cropwindow.CropOverlayView;
import com.edmodo.cropper.cropwindow.handle.Handle;

/**
 * Static utility methods.
 */
public class b {

    /**
     * The radius of the touchable area around the handle, in dp.
     */
    private static final int a = 24;

    /**
     * Scales the 24 dp radius by the display density, so at a density of 2.0 the touchable radius
     * is 48 px.
     */
    public static float a(Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                b.a,
                context.getResources().getDisplayMetrics());
    }

    /**
     * Returns the handle at the touch point (x, y), or null if there is none.
     */
    public static Handle a(float x,
                           float y,
                           float left,
                           float top,
                           float right,
                           float bottom,
                           float touchRadius) {

        // Corner hit boxes are tested before anything else, so a touch within the radius of both
        // the top edge and the left edge resolves to TOP_LEFT rather than TOP or LEFT.
        if (a(x, y, left, top, touchRadius)) {
            return Handle.TOP_LEFT;
        } else if (a(x, y, right, top, touchRadius)) {
            return Handle.TOP_RIGHT;
        } else if (a(x, y, left, bottom, touchRadius)) {
            return Handle.BOTTOM_LEFT;
        } else if (a(x, y, right, bottom, touchRadius)) {
            return Handle.BOTTOM_RIGHT;
        } else if (c(x, y, left, top, right, bottom) && b()) {
            return Handle.CENTER;
        } else if (a(x, y, left, right, top, touchRadius)) {
            return Handle.TOP;
        } else if (a(x, y, left, right, bottom, touchRadius)) {
            return Handle.BOTTOM;
        } else if (b(x, y, left, top, bottom, touchRadius)) {
            return Handle.LEFT;
        } else if (b(x, y, right, top, bottom, touchRadius)) {
            return Handle.RIGHT;
        } else if (c(x, y, left, top, right, bottom) && !b()) {
            return Handle.CENTER;
        }

        // Reached when the touch is outside the rectangle and farther than the radius from every
        // edge and corner.
        return null;
    }

    /**
     * Offset from the touch point (x, y) to the given handle.
     */
    public static Pair<Float,Float> a(
            Handle handle, float x, float y, float left, float top, float right, float bottom) {

        // Stays null when no handle is given, so callers must check before reading the pair.
        Pair<Float,Float> delta = null;
        if (handle != null) {
            float deltaX = 0;
            float deltaY = 0;
            switch (handle) {
                case TOP_LEFT:
                    deltaX = left - x;
                    deltaY = top - y;
                    break;
                case TOP_RIGHT:
                    deltaX = right - x;
                    deltaY = top - y;
                    break;
                case BOTTOM_LEFT:
                    deltaX = left - x;
                    deltaY = bottom - y;
                    break;
                case BOTTOM_RIGHT:
                    deltaX = right - x;
                    deltaY = bottom - y;
                    break;
                case LEFT:
                    deltaX = left - x;
                    deltaY = 0;
                    break;
                case TOP:
                    deltaX = 0;
                    deltaY = top - y;
                    break;
                case RIGHT:
                    deltaX = right - x;
                    deltaY = 0;
                    break;
                case BOTTOM:
                    deltaX = 0;
                    deltaY = bottom - y;
                    break;
                // Dragging the whole window keeps the finger's offset from the center; e.g. rect
                // 0,0,100,100 and touch (40,30) give delta (10,20).
                case CENTER:
                    float offsetX = (left + right) / 2;
                    float offsetY = (top + bottom) / 2;
                    deltaX = offsetX - x;
                    deltaY = offsetY - y;
                    break;
                default:
                    break;
            }
            delta = new Pair<Float,Float>(deltaX, deltaY);
        }
        return delta;
    }

    /**
     * Square hit box, not a circle: each axis is checked separately against the radius, so a touch
     * at (left+r, top+r) still counts.
     */
    private static boolean a(float x, float y, float targetX, float targetY,
                             float touchRadius) {
        return Math.abs(x - targetX) <= touchRadius && Math.abs(y - targetY) <= touchRadius;
    }

    /**
     * Horizontal edge band: x strictly between left and right, and y within the radius of edgeY.
     * The strict bounds leave the exact corner columns to the corner test.
     */
    private static boolean a(float x, float y, float left, float right, float edgeY,
                             float touchRadius) {
        return x > left && x < right && Math.abs(y - edgeY) <= touchRadius;
    }

    /**
     * Vertical edge band, the same test with the axes swapped.
     */
    private static boolean b(float x, float y, float edgeX, float top, float bottom,
                             float touchRadius) {
        return Math.abs(x - edgeX) <= touchRadius && y > top && y < bottom;
    }

    /**
     * Strict inequalities, so a touch exactly on the border does not count as inside.
     */
    private static boolean c(float x, float y, float left, float top, float right,
                             float bottom) {
        return x > left && x < right && y > top && y < bottom;
    }

    /**
     * True when the overlay's guidelines are hidden; this decides whether CENTER is tried before
     * or after the edges.
     */
    private static boolean b() {
        return !CropOverlayView.showGuidelines();
    }
}
