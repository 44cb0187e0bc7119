/*
 * Three WheelViews are laid out in equal thirds. Each wheel's index maps to a value: year =
 * startYear + index, month = index + 1, day = index + 1. The view listens to the year and month
 * wheels, and any change there rebuilds the day wheel's labels for that month's length. getDate
 * turns the three indices back into a padded string.
 */
package com.eltelio.frame.custom.datetime;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.Calendar;

/**
 * Year, month and day wheels side by side, starting at today. getDate returns "yyyyMMdd".
 */
public class DateView extends LinearLayout implements OnWheelChangedListener {

    /** Years offered before and after the current one. */
    private static final int YEAR_RANGE = 50;

    private WheelView yearWheel;
    private WheelView monthWheel;
    private WheelView dayWheel;
    private ArrayWheelAdapter<String> dayAdapter;
    private int startYear;

    public DateView(Context context) {
        super(context);
        initViews(context);
    }

    public DateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    private void initViews(Context context) {
        setOrientation(HORIZONTAL);
        Calendar calendar = Calendar.getInstance();
        // Year item i shows startYear + i, with the current year in the middle.
        startYear = calendar.get(Calendar.YEAR) - YEAR_RANGE;
        // 2 × 50 + 1 = 101 labels, so index YEAR_RANGE is the current year.
        yearWheel = addWheel(context, new ArrayWheelAdapter<String>(context, labels(startYear, YEAR_RANGE * 2 + 1)));
        monthWheel = addWheel(context, new ArrayWheelAdapter<String>(context, labels(1, 12)));
        dayAdapter = new ArrayWheelAdapter<String>(context, labels(1, 31));
        dayWheel = addWheel(context, dayAdapter);
        yearWheel.setCurrentItem(YEAR_RANGE);
        // Calendar.MONTH is 0-based, matching the month wheel index directly.
        monthWheel.setCurrentItem(calendar.get(Calendar.MONTH));
        // Trims the day labels to this month's length before today's day is selected.
        updateDays();
        dayWheel.setCurrentItem(calendar.get(Calendar.DAY_OF_MONTH) - 1);
        // Listeners are added last, so the initial selections above do not call onChanged;
        // updateDays is called once explicitly instead.
        yearWheel.addChangingListener(this);
        monthWheel.addChangingListener(this);
    }

    private WheelView addWheel(Context context, ArrayWheelAdapter<String> adapter) {
        WheelView wheel = new WheelView(context);
        wheel.setViewAdapter(adapter);
        wheel.setVisibleItems(3);
        addView(wheel, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }

    /** count two-digit (or longer) labels counting up from first. */
    private static String[] labels(int first, int count) {
        String[] labels = new String[count];
        for (int i = 0; i < count; i++) {
            // Pads single digits: 7 gives "07", 12 gives "12".
            labels[i] = (first + i < 10 ? "0" : "") + (first + i);
        }
        return labels;
    }

    /**
     * Fits the day wheel to the chosen year and month, keeping the day where it still exists.
     */
    private void updateDays() {
        Calendar calendar = Calendar.getInstance();
        // Day 1 is set so the lenient Calendar cannot roll into the next month, as setting
        // February on the 31st would.
        calendar.set(startYear + yearWheel.getCurrentItem(), monthWheel.getCurrentItem(), 1);
        int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        dayAdapter.setData(labels(1, days));
        dayAdapter.notifyDataChangedEvent();
        // Clamps the day: with 31 selected, a 30-day month gives index 29, day 30.
        dayWheel.setCurrentItem(Math.min(dayWheel.getCurrentItem(), days - 1));
    }

    @Override
    public void onChanged(WheelView wheel, int oldValue, int newValue) {
        updateDays();
    }

    /**
     * 获取选择的日期，格式yyyyMMdd
     */
    public String getDate() {
        // With year index 50, month index 0 and day index 4, this gives startYear+50 followed by
        // "01" and "05".
        return (startYear + yearWheel.getCurrentItem()) + labels(monthWheel.getCurrentItem() + 1, 1)[0]
                + labels(dayWheel.getCurrentItem() + 1, 1)[0];
    }

    public void setWheelBackground(Drawable background) {
        yearWheel.setBackground(background);
        monthWheel.setBackground(background);
        dayWheel.setBackground(background);
    }

    public void setWheelBackgroundColor(int color) {
        yearWheel.setBackgroundColor(color);
        monthWheel.setBackgroundColor(color);
        dayWheel.setBackgroundColor(color);
    }

    public void setWheelBackgroundResource(int resid) {
        yearWheel.setBackgroundResource(resid);
        monthWheel.setBackgroundResource(resid);
        dayWheel.setBackgroundResource(resid);
    }
}
