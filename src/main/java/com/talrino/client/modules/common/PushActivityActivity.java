/*
 * Shows a pop-up style promotion whose look and buttons depend on the "key_activity_type" extra.
 * clear reads the type and the matching payload from the "serializable" extra. refresh finds the
 * views and sizes the background panel, and onStart applies that type's images and visibility.
 * Clicks either close the screen or, for type 5, hand the payload on to the share order screen.
 */
package com.talrino.client.modules.common;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.api.model.ActivityInfo;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.eltelio.frame.util.ScreenUtil;
import com.eltelio.frame.util.StringUtils;

public class PushActivityActivity extends BaseActivity {
	
	private RelativeLayout bgPanel;
	
	private LinearLayout redInfoPanel;
	private TextView redInfoLabel;
	private TextView redMoneyText;
	private ImageView cancelBtn;
	private ImageView knowBtn;
	
	private UserInfo userInfo;
	private ActivityInfo activityInfo;

	private String activityType;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comn_push_activity_view_activity);
		clear();
		refresh();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		initUncaughtHandler();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this, this.getClass().getName());
	}

	public void clear() {
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			activityType = bundle.getString("key_activity_type");
			if ("1".equals(activityType)) {
				// Both types read the same "serializable" key but cast it to different models, so
				// the sender must match the payload to the type.
				userInfo = (UserInfo) bundle.getSerializable("serializable");
			} else if ("5".equals(activityType)) {
				activityInfo = (ActivityInfo) bundle.getSerializable("serializable");
			}
		}
	}
	
	@Override
	public void refresh() {
		bgPanel = (RelativeLayout) findViewByIdInActivity(this, R.id.activityBgPanel);
		redInfoPanel = (LinearLayout) findViewByIdInActivity(this, R.id.redInfoPanel);
		redInfoLabel = (TextView) findViewByIdInActivity(this, R.id.redInfoLable2);
		redMoneyText = (TextView) findViewByIdInActivity(this, R.id.redMoneyTv);
		cancelBtn = (ImageView) findViewByIdInActivity(this, R.id.cancleBtn);
		cancelBtn.setOnClickListener(this);
		knowBtn = (ImageView) findViewByIdInActivity(this, R.id.iKnowBtn);
		knowBtn.setOnClickListener(this);

		// The panel keeps the background image's proportions: a 1080 pixel wide screen gives (1080
		// - 30) * 33 / 32 = 1082 after integer division.
		int width = ScreenUtil.getScreenWidth(this);
		// 高度按背景图比例随宽度缩放
		int height = (width - 30) * 33 / 32;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) bgPanel.getLayoutParams();
		params.width = width;
		params.height = height;
		bgPanel.setLayoutParams(params);
		
	}
	
	private void initUncaughtHandler() {
		// Runs from onStart, so these resources are set again each time the screen becomes
		// visible; types other than 1 and 5 keep the layout defaults.
		if ("1".equals(activityType)) {
			bgPanel.setBackgroundResource(R.drawable.activity_bg_main);
			redInfoPanel.setVisibility(View.VISIBLE);
			redInfoLabel.setVisibility(View.VISIBLE);
			knowBtn.setImageResource(R.drawable.activity_btn_ic_iknow);
			if (userInfo != null) {
				redMoneyText.setText(StringUtils.formatPrice(userInfo.couponPrice));
			}
		} else if ("5".equals(activityType)) {
			// INVISIBLE rather than GONE keeps the space of the hidden panels, so the rest of the
			// layout does not shift.
			redInfoPanel.setVisibility(View.INVISIBLE);
			redInfoLabel.setVisibility(View.INVISIBLE);
			bgPanel.setBackgroundResource(R.drawable.activity_bg_share_order);
			knowBtn.setImageResource(R.drawable.activity_btn_ic_share_order);
		}
	}
	
	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch(v.getId()) {
			case R.id.cancleBtn: {
				this.finish();
				break;
			}
			case R.id.iKnowBtn: {
				// Type 5 forwards the payload under the same keys this screen reads, then closes
				// so back does not return here; other types ignore this button.
				if ("1".equals(activityType)) {
					this.finish();
				} else if ("5".equals(activityType)) {
					Bundle bundle = new Bundle();
					bundle.putString("key_activity_type", "5");
					bundle.putSerializable("serializable", activityInfo);
					FeatureNavigator.openShareOrder(this, bundle);
					this.finish();
				}
				break;
			}
		}
	}

}
