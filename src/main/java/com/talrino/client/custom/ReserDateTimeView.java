/*
 * Reservation date and time picker built from two wheels, one of day labels and one of time slots.
 * setOptions drives both: it builds three day labels and picks the slot list. updateDayWheel and
 * updateTimeWheel then load each wheel, reset it to the first item, swap in a fresh change
 * listener and record that first entry in pickupDate or pickupTime. A network reply for task 1 can
 * replace the slot wheel, and getDateTimeStr joins the recorded date and time with a space.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.ReserTimesInfo;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.custom.datetime.ArrayWheelAdapter;
import com.eltelio.frame.custom.datetime.WheelView;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.ToastUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class ReserDateTimeView extends LinearLayout implements ResultCallback {
	private Context context;
	LinearLayout timeLayout;
	LinearLayout dayLayout;

	int timeIndex;
	int dayIndex;
	private WheelTextAdapter dayAdapter;
	WheelView dayWheel = null;
	WheelView timeWheel = null;
	private DateWheelChangedListener dayChangedListener = null;
	private TimeWheelChangedListener timeChangedListener = null;

	String selectedDate = null;
	int selectedIndex = 0;
	boolean hasDays = true;
	boolean timeVisible = true;
	boolean dayVisible = true;
	boolean dayEnabled = true;
	boolean timeEnabled = true;

	SimpleDateFormat dayFormat = new SimpleDateFormat("yyyyMMdd ",
			Locale.getDefault());
	SimpleDateFormat monthFormat = new SimpleDateFormat("yyyyMM ",
			Locale.getDefault());
	SimpleDateFormat yearFormat = new SimpleDateFormat("yyyy ",
			Locale.getDefault());

	/**
	 * Holds yyyy-MM-dd values parallel to the day labels and is rebuilt on each buildDates call.
	 */
	String[] dates = null;
	String[] timeSlots = null;
	String pickupType = "1";
	/**
	 * Fallback slots used when setOptions gets no selected slots; a non-empty timeDefault passed
	 * there replaces them for later calls too.
	 */
	String[] defaultTimeSlots = { "09:00-11:00", "11:00-13:00", "13:00-15:00",
			"15:00-17:00", "17:00-19:00", "19:00-21:00" };
	String pickupDate = "", pickupTime = "";

	private final int taskId = 1;

	public ReserDateTimeView(Context context) {
		super(context);
		this.context = context;
		initViews();
		setupListeners();
	}

	public ReserDateTimeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initViews();
		setupListeners();
	}

	/**
	 * 获取即时预约配置，商户休息时间
	 * 
	 * @param shopId
	 */
	private void requestTimes(String shopId) {
		// Without a network the request is skipped and a toast is shown instead, so no onResult
		// follows.
		if (NetworkUtil.isNetworkAvailable()) {
			ApiService.getInstance().fetchReservationTimes(1,
					shopId, this);
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}

	@Override
	public void onResult(int taskId, int errorCode, String errorMsg,
			ResultHolder holder) {
		switch (taskId) {
		case 1:
			// On success the reply's isWork value is passed as the pickup type and its times as
			// the slots, so an isWork of "0" leaves pickupTime empty.
			if (BaseModel.isAvailable(errorCode)) {
				ReserTimesInfo data = (ReserTimesInfo) holder.getValue();
				if (data != null) {
					updateTimeWheel(data.isWork, data.times);
				}
			} else {
				ToastUtils.showShortToast(errorMsg);
			}
			break;
		default:
			break;
		}
	}

	private void initViews() {
		LayoutInflater factory = (LayoutInflater) getContext()
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View parentLayout = factory.inflate(R.layout.ctm_reser_datetime_view,
				this, true);
		dayWheel = (WheelView) parentLayout.findViewById(R.id.dayWheelView);
		// The day adapter is created empty and reused; updateDayWheel later fills it through
		// setItems.
		dayAdapter = new WheelTextAdapter(context);
		dayWheel.setViewAdapter(dayAdapter);

		timeWheel = (WheelView) parentLayout.findViewById(R.id.timeWheelView);

		dayLayout = (LinearLayout) parentLayout.findViewById(R.id.ll_day);
		timeLayout = (LinearLayout) parentLayout.findViewById(R.id.ll_time);
	}

	private void setupListeners() {

	}

	private void updateDayWheel(String[] options) {
		// Items are set even when options is null. The wheel reset and the pickupDate update run
		// only for a non-null array, which then needs at least one entry.
		dayAdapter.setItems(options);
		if (options != null) {
			int count = options.length;

			dayWheel.setCurrentItem(0);

			// The old listener is removed before the new one is added, so repeated loads don't
			// stack listeners on the wheel.
			if (dayChangedListener != null)
				dayWheel.removeChangingListener(dayChangedListener);
			dayChangedListener = new DateWheelChangedListener(this, count,
					options);
			dayWheel.addChangingListener(dayChangedListener);
			dayWheel.setVisibleItems(3);
			dayWheel.setCyclic(false);
			pickupDate = options[0];
		}
	}

	/**
	 * 
	 * @param timeSlots
	 *            服务时间段
	 * @param pickupType
	 *            取件方式
	 */
	void updateTimeWheel(final String pickupType,
			final String[] timeSlots) {
		// A new adapter is built on every call, whereas the day wheel reuses one.
		timeWheel.setViewAdapter(new WheelTextAdapter(context, timeSlots));
		if (timeSlots == null) {
			pickupTime = "";
		} else {
			int count = timeSlots.length;

			timeWheel.setCurrentItem(0);

			if (timeChangedListener != null)
				timeWheel.removeChangingListener(timeChangedListener);
			timeChangedListener = new TimeWheelChangedListener(this, count,
					timeSlots, pickupType);
			timeWheel.addChangingListener(timeChangedListener);
			timeWheel.setVisibleItems(3);
			timeWheel.setCyclic(false);
			pickupTime = timeSlots[0];
			// Pickup type "0" clears pickupTime even though the wheel still lists slots, so
			// getDateTimeStr then ends with a bare space.
			if ("0".equals(pickupType)) {
				pickupTime = "";
			}
		}
	}

	public void reload() {
		DaysRefreshTask task = new DaysRefreshTask(this);
		task.execute();
	}

	/**
	 * 设置服务时间，即时预约设置商户的
	 * 
	 * @param type
	 * @param timeSelected
	 */
	public void setOptions(String type, String[] timeSelected,
			String[] timeDefault) {
		pickupType = type;
		String[] days;
		// With selected slots the days start today and those slots are used; without them the days
		// start tomorrow and the default slots are used.
		if (isDayAvailable(type, timeSelected)) {
			days = buildDates(3, true);
			timeSlots = timeSelected;
		} else {
			days = buildDates(3, false);
			if (timeDefault != null && timeDefault.length > 0)
				defaultTimeSlots = timeDefault;
			timeSlots = defaultTimeSlots;
		}
		updateDayWheel(days);
		updateTimeWheel(type, timeSlots);
	}

	public void setDays(String[] days) {
		updateDayWheel(days);
	}

	/**
	 * 判断时间是否可用
	 * 
	 * @return
	 */
	private boolean isDayAvailable(final String type, String[] timeSelected) {
		// Only null is checked: an empty timeSelected still counts as available, and type is not
		// read.
		boolean sr = true;
		if (timeSelected == null) {
			hasDays = false;
			sr = false;
		} else {
			hasDays = true;
		}
		return sr;
	}

	public String getPickupDateType() {
		String sr = null;
		// Wheel positions 0 and 1 map to "0" and "1"; position 2 and any later one map to "2".
		switch (dayWheel.getCurrentItem()) {
		case 0:
			sr = "0";
			break;
		case 1:
			sr = "1";
			break;
		case 2:
			sr = "2";
			break;
		default:
			sr = "2";
			break;
		}
		return sr;
	}

	public String getPickupTimeStr() {
		return pickupTime;
	}

	/**
	 * 创建时间
	 * 
	 * @param size
	 * @return
	 */
	private String[] buildDates(int size, boolean isToday) {
		Calendar calendar = Calendar.getInstance();
		dates = new String[size];
		String[] dt = new String[size];
		// Example with isToday true on a Friday: the labels are today's date, then 周六 and 周日 for
		// the next two days. With isToday false the calendar advances first, so all three labels
		// start tomorrow.
		for (int i = 0; i < size; i++) {
			if (i == 0 && isToday) {
				dt[0] = "今天 " + padZero(2, (calendar.get(Calendar.MONTH) + 1))
						+ "-" + padZero(2, calendar.get(Calendar.DAY_OF_MONTH));
			} else {
				calendar.add(Calendar.DAY_OF_MONTH, 1);
				// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday), so subtracting 1 gives the 0
				// to 6 index weekdayName expects.
				String str = weekdayName(calendar.get(Calendar.DAY_OF_WEEK) - 1);
				dt[i] = str + " "
						+ padZero(2, (calendar.get(Calendar.MONTH) + 1)) + "-"
						+ padZero(2, calendar.get(Calendar.DAY_OF_MONTH));
			}
			// Records the same day as the label at index i, read after any advance of the
			// calendar.
			dates[i] = calendar.get(Calendar.YEAR) + "-"
					+ padZero(2, (calendar.get(Calendar.MONTH) + 1)) + "-"
					+ padZero(2, calendar.get(Calendar.DAY_OF_MONTH));
		}
		return dt;
	}

	private String weekdayName(int i) {
		String sr = null;
		switch (i) {
		case 0:
			sr = "周日";
			break;
		case 1:
			sr = "周一";
			break;
		case 2:
			sr = "周二";
			break;
		case 3:
			sr = "周三";
			break;
		case 4:
			sr = "周四";
			break;
		case 5:
			sr = "周五";
			break;
		case 6:
			sr = "周六";
			break;
		default:
			sr = "";
			break;
		}
		return sr;
	}

	public String getDateTimeStr() {
		return pickupDate + " " + pickupTime;
	}

	public void setSectionVisible(final boolean dayEnabled, boolean timeEnabled) {
		this.dayVisible = dayEnabled;
		this.timeVisible = timeEnabled;
		// These flags set visibility only; GONE removes a section from layout rather than just
		// hiding it.
		if (timeVisible) {
			timeLayout.setVisibility(View.VISIBLE);
		} else {
			timeLayout.setVisibility(View.GONE);
		}

		if (dayVisible) {
			dayLayout.setVisibility(View.VISIBLE);
		} else {
			dayLayout.setVisibility(View.GONE);
		}
	}

	public void setTouchEnabled(final boolean dayEnabled, boolean timeEnabled) {
		// A false flag leaves any listener attached by an earlier call in place.
		if (dayEnabled)
			dayWheel.setOnTouchListener(touchListener);
		if (timeEnabled)
			timeWheel.setOnTouchListener(touchListener);
	}

	/**
	 * Field initializers run before the constructor's own statements, so this listener exists
	 * before setTouchEnabled can attach it.
	 */
	OnTouchListener touchListener = new ReserDateTimeTouchListener(this);

	/**
	 * Wheel adapter over string labels in size 18 sans-serif text. setData is routed through
	 * setItems, so every data change also notifies the wheel.
	 */
	private class WheelTextAdapter extends ArrayWheelAdapter<String> {
		int currentIndex;
		private String[] items = null;

		@Override
		public void setData(Object[] data) {
			setItems((String[]) data);
		}

		/**
		 * Constructor
		 */
		public WheelTextAdapter(Context context) {
			super(context);

			setTextSize(18);
		}

		/**
		 * Constructor
		 */
		public WheelTextAdapter(Context context, String[] labels) {
			super(context, labels);
			setTextSize(18);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// Records the index most recently requested for rendering, which is not necessarily
			// the selected item.
			currentIndex = index;
			return super.getItem(index, cachedView, parent);
		}

		public void setItems(String[] labels) {
			super.setData(labels);
			items = null;
			items = labels;
			notifyDataChangedEvent();
		}

	}

	/**
	 * Prepends one zero only when the number is exactly one character short: padZero(2, 7) gives
	 * "07", padZero(2, 12) stays "12", and padZero(3, 7) stays "7".
	 */
	static public String padZero(int targetLength, int number) {
		String output = String.valueOf(number);
		switch (targetLength - output.length()) {
		case 0:
			break;
		case 1:
			output = "0" + output;
			break;
		default:
			;
		}
		return output;
	}

	/**
	 * 设置Wheel区域的背景颜色
	 */
	public void setWheelBackground(Drawable pdrawable) {
		// Applies to both wheel sections, while the inherited background setters below cover the
		// whole control.
		dayLayout.setBackground(pdrawable);
		timeLayout.setBackground(pdrawable);
	}

	/**
	 * 设置Wheel区域的背景颜色
	 */
	public void setWheelBackgroundColor(int pcolor) {
		dayLayout.setBackgroundColor(pcolor);
		timeLayout.setBackgroundColor(pcolor);
	}

	/**
	 * 设置Wheel区域的背景颜色
	 */
	public void setWheelBackgroundResource(int presid) {
		dayLayout.setBackgroundResource(presid);
		timeLayout.setBackgroundResource(presid);
	}

	/**
	 * 设置整个控件的背景颜色
	 */
	@Override
	public void setBackground(Drawable pdrawable) {
		super.setBackground(pdrawable);
	}

	/**
	 * 设置整个控件的背景颜色
	 */
	@Override
	public void setBackgroundColor(int pcolor) {
		super.setBackgroundColor(pcolor);
	}

	/**
	 * 设置整个控件的背景颜色
	 */
	@Override
	public void setBackgroundResource(int presid) {
		super.setBackgroundResource(presid);
	}

	private String defaultTimeType = "0";

}
