/*
 * Shows a settings menu whose rows open the price list, the feedback list, a version check or an
 * exit confirmation, while the title bar's right button opens a capture screen for a result.
 */
package com.talrino.client.modules.tahome;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.util.DialogUtils;
import com.eltelio.frame.util.ActivityTransitions;

/**
 * 更多页面
 *
 */
public class MoreActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.sq_layout_more_activity);
		refresh();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this, getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this, getClass().getName());
	}

	@Override
	public void refresh() {
		attachContext(this);
		
		onResume2();
		onPause2();
		setTitle("更多");
		setTextRes(R.drawable.btn_ic_back);
		
		// The rows are wired in refresh, after setContentView in onCreate has put them in the
		// activity.
		findViewByIdInActivity(MoreActivity.this, R.id.priceListLl).setOnClickListener(this);
		findViewByIdInActivity(MoreActivity.this, R.id.feedbackLl).setOnClickListener(this);
		findViewByIdInActivity(MoreActivity.this, R.id.versionUpdateLl).setOnClickListener(this);
		findViewByIdInActivity(MoreActivity.this, R.id.exitLl).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// just use button back 
		case R.id.leftBtnIb:
			finish();
			ActivityTransitions.pageExitTransition(this);
			break;
			
		case R.id.rightBtn:
			clear();
			break;
		
		case R.id.priceListLl:
			// Both list screens are opened with no extras bundle.
			FeatureNavigator.openPriceList(this, null);
			break;
		
		case R.id.feedbackLl:
			FeatureNavigator.openFeedBackList(this, null);
			break;
		
		case R.id.versionUpdateLl:
			checkVersion(true);
			break;
		case R.id.exitLl:
			// Push is stopped only once the exit is confirmed (MoreExitDialogListener).
			DialogUtils.showAlertDialog(this, 2, getString(R.string.s_setting_exit_account_confirm),
					true, new MoreExitDialogListener(this));
			break;
		}
	}

	/**
	 * Starts the capture screen with request code 217 through the inherited activity field;
	 * onActivityResult here only passes the result on to the base class.
	 */
	private void clear() {
		FeatureNavigator.openCaptureForResult(activity, 217, null);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}
}
