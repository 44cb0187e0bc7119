/*
 * Turns an EditText into a tap-to-pick time field. The field cannot take focus for typing, starts
 * with the current time as HH:mm, and a tap opens a 24-hour TimePickerDialog. The picked hour and
 * minute are written into the shared Calendar, and the text is re-formatted from it. The dialog is
 * built once, on the parent activity when there is one, and its title and button labels come from
 * string resources named by strings.
 */
package com.eltelio.frame.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.TimePicker;

import com.eltelio.frame.util.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 本类是自定编辑框型的时间选择组件 获取当前时间 界面默认显示的是当前时间
 */
@SuppressLint("SimpleDateFormat")
public class CtmTimePicker extends EditText {

	private final String FORMAT_TYPE = "HH:mm";
	MyTimePickerDialog timePickerDialog = null;
	/**
	 * Formats only hour and minute, for example 14:05; the date part of the Calendar is never
	 * shown.
	 */
	DateFormat fmtDate = new SimpleDateFormat(FORMAT_TYPE);
	/**
	 * Shared by the initial text, the dialog's start time and onTimeSet, which updates it in
	 * place.
	 */
	Calendar dateAndTime = Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
	Activity mContext;
	EditText mSearchTimeView; // 编辑框控件

	/**
	 * 构造函数
	 * @param context
	 */
	public CtmTimePicker(Context context) {
		super(context);
		this.mContext = (Activity) context;
		// getParent is non-null only for an activity embedded in another; then the dialog is built
		// on that outer activity, otherwise on the given one.
		this.mContext = mContext.getParent();
		if(mContext==null){
			this.mContext = (Activity) context;
		}
		this.mSearchTimeView = this;
		initView(mSearchTimeView);
	}

	
	/**
	 * 构造函数
	 * @param context
	 */
	public CtmTimePicker(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		this.mContext = (Activity) context;
		this.mContext = mContext.getParent();
		if(mContext==null){
			this.mContext = (Activity) context;
		}
		this.mSearchTimeView = this;
		initView(mSearchTimeView);
	}

	/**
	 * 设计自身组件传送活动控制
	 * 
	 * @param context
	 */
	public void setActivity(Activity context) {
		// Only replaces the field; the dialog built in the constructor keeps the activity it was
		// created with.
		this.mContext = context;
	}

	@SuppressLint("SimpleDateFormat")
	private void initView(final EditText txtView) {

		this.setTypeface(Typeface.SANS_SERIF);
		// Not focusable, so no keyboard appears and taps go to the click listener.
		txtView.setFocusable(false);

		mSearchTimeView.setText(fmtDate.format(dateAndTime.getTime()));

		// Built once, starting at the hour and minute read at construction; the last argument
		// selects the 24-hour picker.
		timePickerDialog = new MyTimePickerDialog(mContext, 0, timeSetDialogListener,
				dateAndTime.get(Calendar.HOUR_OF_DAY),
				dateAndTime.get(Calendar.MINUTE), true);

		 txtView.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View view) {
				// A programmatic click on a field that is neither pressed nor focused does not
				// open the dialog.
				if (txtView.isFocused() || txtView.isPressed()) {
					timePickerDialog.show();
				}
			}
		});

	}

	/**
	 * 自定义日期控件
	 *
	 */
	class MyTimePickerDialog extends TimePickerDialog {
		public MyTimePickerDialog(Context context, int theme,
				OnTimeSetListener callBack, int hourOfDay, int minute,
				boolean is24HourView) {
			super(context, theme, callBack, hourOfDay, minute, is24HourView);
			// Reads mContext from the enclosing view, so it must be set before the dialog is
			// created, as both constructors do.
			setTitle(mContext.getText(CommonUtils.getResourceId(mContext,"string","choiceTime"))); // 标题
			// The dialog itself is the positive-button listener, which is how TimePickerDialog
			// passes the picked time to timeSetDialogListener.
			setButton(mContext.getText(CommonUtils.getResourceId(mContext,"string","confirm")), this); // 确认
			setButton2(mContext.getText(CommonUtils.getResourceId(mContext,"string","cancle")), new DialogInterface.OnClickListener() { // 取消
						@Override
						public void onClick(DialogInterface dialog, int which) {
							timePickerDialog.dismiss();
							return;
						}
					});
		}
	}

	/**
	 * 时间选择监听
	 */
	TimePickerDialog.OnTimeSetListener timeSetDialogListener = new TimePickerDialog.OnTimeSetListener() {
		@Override
		public void onTimeSet(TimePicker view, int hourOfDay, int minute) {

			// Only hour and minute change; the date part stays as it was at construction.
			dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
			dateAndTime.set(Calendar.MINUTE, minute);
			if (mSearchTimeView == null) {
				mSearchTimeView = new EditText(mContext);
			}
			mSearchTimeView.setText(fmtDate.format(dateAndTime.getTime()));
		}
	};
}
