/*
 * An uneditable text field that shows a date and time as "yyyy-MM-dd HH:mm" and, when tapped, asks
 * for a new value in two steps. The click opens the date dialog. Its listener parks year, month
 * and day in fields and opens the time dialog. The time listener then writes all five values into
 * the shared Calendar and rewrites the text. Both dialogs are built once in initView, starting
 * from the Calendar's value at construction. That Calendar, the formatter and the listeners are
 * field initializers, so they exist before the constructor body calls initView.
 */
package com.eltelio.frame.custom;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TimePicker;

import com.eltelio.frame.util.CommonUtils;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期/时间选择器
 */
@SuppressLint("SimpleDateFormat")
public class CtmDateTimePicker extends EditText{
	Activity mActivity ; 
	EditText mSearchTimeView ;
    private final String FORMAT_TYPE = "yyyy-MM-dd HH:mm";//所要显示的时间的格式
    public void setActivity(Activity activity){
    	this.mActivity = activity ;
    }
    
	public CtmDateTimePicker(Context context) {
		super(context);
		// A hosted activity reports its parent, and the dialogs are attached to that parent. A
		// context that is not an Activity fails this cast.
		mActivity = ((Activity)context).getParent();
		if(mActivity == null)
			mActivity = (Activity)context;
		// Must be set before initView, which writes the initial text through this field.
		mSearchTimeView = this ;
		initView(mSearchTimeView) ;
	}
	public CtmDateTimePicker(Context context, AttributeSet attrs){
		super(context, attrs);
		mActivity = ((Activity)context).getParent();
		
		if(mActivity == null)
			mActivity = (Activity)context;
		
		mSearchTimeView = this ;
		initView(mSearchTimeView) ;
		
		if(mActivity == null)
			mActivity = (Activity)context;
	}
	
    @SuppressLint("SimpleDateFormat") 
	DateFormat fmtDate = new SimpleDateFormat(FORMAT_TYPE);
    /**
     * Starts at the current moment and is the single value that the field text and the time
     * listener read and update.
     */
    Calendar dateAndTime=Calendar.getInstance(Locale.SIMPLIFIED_CHINESE);
    /**
     * Hold the chosen date between the two dialogs, so the Calendar changes only once a time is
     * also confirmed.
     */
    int mYear; 
    int mMonthOfYear; 
    int mDayOfMonth;
    MyDatePickerDialog datePickerDialog = null;
    MyTimePickerDialog timePickerDialog = null;
    
    @SuppressLint("SimpleDateFormat")
	private void initView(final EditText text){
    	text.setTypeface(Typeface.SANS_SERIF) ;
    	text.setSingleLine(true);
    	text.setTextColor(Color.parseColor("#FF6F6F6F"));
    	text.setTextSize(16);//设置字体大小
        // With focus disabled no keyboard appears, and a tap only triggers the click listener
        // below.
        text.setFocusable(false);//屏蔽掉输入框，实现单击事件，效果与下拉框一样
        // The field shows the current time until the user picks a value.
        mSearchTimeView.setText(fmtDate.format(dateAndTime.getTime()));//显示当前的时间
        //选择日期dialog
        datePickerDialog = new MyDatePickerDialog(mActivity, 0, dateSetDialogListener, dateAndTime.get(Calendar.YEAR), dateAndTime.get(Calendar.MONTH), dateAndTime.get(Calendar.DAY_OF_MONTH));
        //选择时间dialog
        timePickerDialog = new MyTimePickerDialog(mActivity, 0,
				timeSetDialogListener, dateAndTime.get(Calendar.HOUR_OF_DAY),
				dateAndTime.get(Calendar.MINUTE), true);
		text.setOnClickListener(new OnClickListener() {//单击事件
			@Override
			public void onClick(View v) {
				// Only a click made while the field is focused or pressed opens the date dialog.
				if (text.isFocused() || text.isPressed()) {
					datePickerDialog.show();
                } 
			}
		});
    }
    
	class MyDatePickerDialog extends DatePickerDialog{

		public MyDatePickerDialog(Context context, int theme,
				OnDateSetListener listener, int year, int monthOfYear,
				int dayOfMonth) {
			super(context, theme, listener, year, monthOfYear, dayOfMonth);
			// The title and button labels are looked up by resource name at run time through
			// CommonUtils.
			this.setTitle(mActivity.getText(CommonUtils.getResourceId(context, "string", "choiceDate")));
			// The positive button is routed to the dialog's own click handling, which reports the
			// picked date to dateSetDialogListener.
			this.setButton(mActivity.getText(CommonUtils.getResourceId(context, "string", "confirm")), this);
			// Cancel only dismisses the dialog, so no date is reported and the time dialog never
			// opens.
			this.setButton2(mActivity.getText(CommonUtils.getResourceId(context, "string", "cancle")), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					datePickerDialog.dismiss();
				}
			});
		}
	}
	class MyTimePickerDialog extends TimePickerDialog{

		public MyTimePickerDialog(Context context, int theme,
				OnTimeSetListener listener, int hourOfDay, int minute,
				boolean is24HourView) {
			super(context, theme, listener, hourOfDay, minute, is24HourView);
			this.setTitle(mActivity.getText(CommonUtils.getResourceId(context, "string", "choiceTime")));
			this.setButton(mActivity.getText(CommonUtils.getResourceId(context, "string", "confirm")), this);
			this.setButton2(mActivity.getText(CommonUtils.getResourceId(context, "string", "cancle")), new android.content.DialogInterface.OnClickListener() {
				@Override
				public void onClick(DialogInterface dialog, int which) {
					timePickerDialog.dismiss();
				}
			});
		}
	}
	/**
     * 选择日期dialog的监听器，得到点击事件
     */
    DatePickerDialog.OnDateSetListener dateSetDialogListener = new DatePickerDialog.OnDateSetListener(){
		@Override
		public void onDateSet(DatePicker view, int year, int monthOfYear,
				int dayOfMonth) {
            // monthOfYear is zero-based, matching Calendar.MONTH, so 0 is January and is stored
            // unchanged.
            mYear = year;//获得年，月，日
            mMonthOfYear = monthOfYear;
            mDayOfMonth = dayOfMonth;
       
            // Cancelling this time dialog discards the parked date, because nothing reaches the
            // Calendar until onTimeSet runs.
            timePickerDialog.show();//弹出选择时间的dialog
		}
    	
    };
    
    /**
     * 选择时间的dialog框监听器，得到点击事件
     */
    TimePickerDialog.OnTimeSetListener timeSetDialogListener = new TimePickerDialog.OnTimeSetListener(){
		@Override
		public void onTimeSet(TimePicker timePicker, int hourOfDay, int minute) {
            
            // All five fields are set on the shared Calendar, so it keeps the last full choice,
            // and seconds stay at their previous value.
            dateAndTime.set(Calendar.YEAR, mYear);
            dateAndTime.set(Calendar.MONTH, mMonthOfYear);
            dateAndTime.set(Calendar.DAY_OF_MONTH, mDayOfMonth);
            dateAndTime.set(Calendar.HOUR_OF_DAY, hourOfDay);
            dateAndTime.set(Calendar.MINUTE, minute);
            
            if(mSearchTimeView == null)
            	mSearchTimeView = new EditText(mActivity);
            
            // The format has no seconds, so only year to minute show in the field.
            mSearchTimeView.setText(fmtDate.format(dateAndTime.getTime()));      
		}
    };
    
}
