/*
 * A top bar that inflates the comn_layout_top layout into itself when constructed. It keeps a
 * reference to the leftTextTv view so callers can show or hide it. Both constructors run initView,
 * so the inflated children exist before any setter is called.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.R;

/**
 * 顶部
 */
public class CommonTopView extends RelativeLayout {

	private static final String TAG = "CommonTopView";

	private Context context;

	private LayoutInflater inflater;

	private View rootView;
		
	private TextView leftButtonView;
	
	private Button rightButton;

	private RelativeLayout titleBar;
	
	public CommonTopView(Context context) {
		super(context);
		this.context = context;
		initView();
	}

	public CommonTopView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;
		initView();
	}

	private void initView() {
		inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Inflating with this as the root attaches the layout's views as children of this
		// RelativeLayout.
		rootView = inflater.inflate(R.layout.comn_layout_top, this);
		this.setPadding(0, 0, 0, 0);
		// Replaces any layout params from XML with full parent width and content height, with no
		// bottom margin.
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		params.bottomMargin = 0;
		setLayoutParams(params);
		TextView title = (TextView) findViewById(R.id.centerTitle);				
		leftButtonView = (TextView) findViewById(R.id.leftTextTv);
	}
	
	public void reset() {
		
	}
	
	@Override
	public void setBackgroundResource(int resid) {
		rootView.setBackgroundResource(resid);
	}

	/**
	 * stat is passed straight to setVisibility, so it takes View.VISIBLE, View.INVISIBLE or
	 * View.GONE.
	 */
	public void setLeftBtnVisibility(int stat) {
		this.leftButtonView.setVisibility(stat);
	}

}
