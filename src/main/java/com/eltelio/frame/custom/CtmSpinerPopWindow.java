/*
 * Shows a list in a focusable popup and forwards item taps. init inflates the popup layout, sets
 * it as content with wrap-content width, 300 px height and a transparent background, and registers
 * this object as the ListView's item listener. A tap closes the popup first, then passes the same
 * arguments to the listener given to setOnItemClickListener, if there is one.
 */
package com.eltelio.frame.custom;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.eltelio.frame.util.CommonUtils;

/**
 * SpinerPopWindow for view panel
 */
@SuppressWarnings("unused")
public class CtmSpinerPopWindow extends PopupWindow implements AdapterView.OnItemClickListener {

	private Activity mContext;
	private ListView mListView;
	private AdapterView.OnItemClickListener listener;
	private View view;

	/**
	 * Re-runs init with the new activity and inflates a new content view, so an adapter or
	 * background set before this call does not carry over; the item listener field is kept.
	 */
	public void setActivity(Activity context) {
		this.mContext = context;
		init();
	}

	public CtmSpinerPopWindow(Activity context) {
		super(context);
		mContext = context;
		init();
	}

	/**
	 * init
	 */
	@SuppressWarnings("deprecation")
	private void init() {
		view = LayoutInflater.from(mContext).inflate(CommonUtils.getResourceId(mContext,"layout","ctm_spiner_popwindow"), null);
		setContentView(view);
		setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
		setHeight(300);
		setFocusable(true);
		// A fully transparent ColorDrawable (alpha 0), so only the inflated view's own background
		// shows.
		ColorDrawable dw = new ColorDrawable(0x00);
		setBackgroundDrawable(dw);
		mListView = (ListView) view.findViewById(CommonUtils.getResourceId(mContext,"id","spinerPpwLv"));
		mListView.setOnItemClickListener(this);
	}

	public void setAdapter(BaseAdapter adapter) {
		mListView.setAdapter(adapter);
	}
	
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		this.listener = listener;
	}

	/**
	 * Applies to the inflated content view, not to the window background set in init.
	 */
	public void setBackgroundResource(int resid) {
		view.setBackgroundResource(resid);
	}
	
	@SuppressWarnings("deprecation")
	public void setBackground(Drawable drawable) {
		view.setBackground(drawable);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
		// Dismissing before the callback means the listener runs with the popup already closed.
		dismiss();
		if (listener != null) {
			listener.onItemClick(parent, view, pos, id);
		}
	}

}
