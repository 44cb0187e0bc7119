/*
 * Builds a spinner-like panel: a header TextView that opens a CtmSpinerPopWindow dropdown below it
 * when tapped, plus a FrameLayout body that callers fill with one view at a time. Each constructor
 * runs init, which inflates the layout into this RelativeLayout, wires the header and creates the
 * popup. Because of that, the setters that forward to the popup (adapter, item listener, width,
 * height) work right after construction. The context must be an Activity because init casts it.
 * The ListView in the layout is only handed out through getPanelLv, while dropdown items come from
 * the adapter given to setAdapter.
 */
package com.eltelio.frame.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.eltelio.frame.util.CommonUtils;

@SuppressWarnings("unused")
public class CtmSpinerPanelView extends RelativeLayout {
	/**
	 * Dialog 下拉列表框 
	 */
	private View view;
	/**
	 * Host activity, first set by the cast in init and replaced by initSpiner; the popup and the
	 * header click listener both use it.
	 */
	private Activity mContext;
	private LayoutInflater inflater;
	private TextView panelHeadTv;
	private FrameLayout panelBodyFlayout;
	private ListView spinerPanelLv;
	/**
	 * Created in init, so it is set once construction finishes.
	 */
	private CtmSpinerPopWindow spinerPopWindow;

	public CtmSpinerPanelView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public CtmSpinerPanelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public CtmSpinerPanelView(Context context) {
		super(context);
		init(context);

	}

	/**
	 * 初始化控件
	 * 
	 * @param context
	 */
	public void init(Context context) {
		// Throws ClassCastException for any context that is not an Activity.
		mContext = (Activity) context;
		inflater = LayoutInflater.from(context);
		// With this as root the inflated views are attached here and the call returns this view,
		// so the findViewById calls below search this layout.
		view = this.inflater.inflate(CommonUtils.getResourceId(context, "layout","ctm_spiner_panel_view"), this);
		panelHeadTv = (TextView) view.findViewById(CommonUtils.getResourceId(context, "id", "panelHeadTv"));
		panelHeadTv.setOnClickListener(new MyOnClickListener());
		panelBodyFlayout = (FrameLayout) view.findViewById(CommonUtils.getResourceId(context, "id", "panelBodyFlayout"));
		spinerPanelLv = (ListView) view.findViewById(CommonUtils.getResourceId(context, "id", "spinerPanelLv"));
		// Must run after mContext is set. It builds a new popup, so calling initSpiner again later
		// drops any adapter, listener or size set on the old one.
		initSpiner(mContext); //初始化Spiner列表
	}

	/**
	 * 初始化Spiner选择框
	 * 
	 * @param context
	 */
	public void initSpiner(Activity context) {
		this.mContext = context;
		spinerPopWindow = new CtmSpinerPopWindow(mContext);
	}
	
	/**
	 * The width set here is replaced on every header tap, which resizes the popup to the header
	 * width before showing it.
	 */
	public void setSpinerWidth(int width) {
		spinerPopWindow.setWidth(width);
	}
	
	public void setSpinerHeight(int height) {
		spinerPopWindow.setHeight(height);
	}

	/**
	 * 获取头部框对象
	 * 
	 * @return
	 */
	public TextView getText() {
		return panelHeadTv;
	}

	/**
	 * 获取头部框名称
	 * 
	 * @return
	 */
	public String getTextStr() {
		return panelHeadTv.getText().toString();
	}

	/**
	 * 获取内容部分FrameLayout对象
	 * 
	 * @return
	 */
	public FrameLayout getBodyFlayout() {
		return panelBodyFlayout;
	}

	/**
	 * 获取内容部分ListView对象
	 * 
	 * @return
	 */
	public ListView getPanelLv() {
		return spinerPanelLv;
	}

	/**
	 * 设置头部文本显示内容
	 * 
	 * @param text
	 */
	public void setText(String text) {
		panelHeadTv.setText(text);
	}

	/**
	 * 设置头部文本提示信息
	 * 
	 * @param text
	 */
	public void setHint(String text) {
		panelHeadTv.setHint(text);
	}

	/**
	 * 设置头部文本的提示文字颜色
	 * 
	 * @param clcolor
	 */
	public void setHintColor(int clcolor) {
		panelHeadTv.setHintTextColor(clcolor);
	}

	/**
	 * 设置头部文本大小
	 * 
	 * @param textsize
	 */
	public void setTextSize(int textsize) {
		panelHeadTv.setTextSize(textsize);
	}

	/**
	 * 设置头部文本框背景
	 * 
	 * @param background
	 */
	public void setBackground(int background) {
		panelHeadTv.setBackgroundResource(background);
	}

	/**
	 * 设置内容部分背景图片
	 * 
	 * @param background
	 */
	public void setBodyBacground(int background) {
		panelBodyFlayout.setBackgroundResource(background);
	}

	/**
	 * 设置是否可点击头部文本框
	 * 
	 * @param flag
	 */
	public void setClickable(boolean flag) {
		// Updates both this layout and the header, since the header carries the listener that
		// opens the dropdown.
		super.setClickable(flag);
		panelHeadTv.setClickable(flag);
	}

	/**
	 * 设置panel内容
	 * 
	 * @param v
	 */
	public void addBodyView(View v) { 
		// Removing earlier content first keeps a single child in the body, and the body is made
		// visible whatever its earlier visibility.
		panelBodyFlayout.removeAllViews();
		panelBodyFlayout.addView(v);
		panelBodyFlayout.setVisibility(View.VISIBLE);
	}
	
	/**
	 * Set Adapter to Spiner
	 * @param adapter
	 */
	public void setAdapter(BaseAdapter adapter) {
		spinerPopWindow.setAdapter(adapter);
	}
	
	/**
	 * Set Adapter to Spiner
	 * @param adapter
	 */
	public void setAdapter(ArrayAdapter<?> adapter) {
		// ArrayAdapter extends BaseAdapter, so this overload and the one above both reach the
		// popup's single BaseAdapter setter.
		spinerPopWindow.setAdapter(adapter);
	}
	
	/**
	 * Set OnItemClickListener to Spiner
	 * @param listener
	 */
	public void setOnItemClickListener(AdapterView.OnItemClickListener listener) {
		// The popup stores this listener and calls it only after it has dismissed itself.
		spinerPopWindow.setOnItemClickListener(listener);
	}

	class MyOnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// This listener is only attached to the header, so the id looked up here matches on
			// header taps.
			if (v.getId() == CommonUtils.getResourceId(mContext,"id","panelHeadTv")) {
				if (spinerPopWindow != null) {
					// Matches the dropdown to the header's current width before anchoring it below
					// the header; for example, a 480 px header gives a 480 px list.
					spinerPopWindow.setWidth(panelHeadTv.getWidth());
					spinerPopWindow.showAsDropDown(panelHeadTv);
				}
			}
		}
	}

}
