/*
 * Offers two share targets for an activity record passed in the "serializable" extra. clear stores
 * the record, refresh wires the two share buttons and cancel, and onResume fetches the ShareHelper
 * instance the clicks use. Each share click either reports that sharing is unavailable or starts
 * the share with ShareResultListener as callback. In both cases it then closes this screen.
 */
package com.talrino.client.modules.common;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.model.ActivityInfo;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.logic.h.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

public class ShareOrderActivity extends BaseActivity {
	
	private final int defaultValue = 1;
	private Activity activity3;

	private ShareHelper shareHelper;
	private TextView shareWxText;
	private TextView shareWxPyqText;
	
	private ActivityInfo activityInfo;
	
	/**
	 * Created with the field, so it holds this activity from the start; it finishes the activity
	 * again when the share reports back.
	 */
	UMShareListener shareListener = new ShareResultListener(this);

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.comn_share_order_activity);
		clear();
		refresh();
	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this, this.getClass().getName());
		// Clicks use this field, so it must be set before any button is tapped; onResume runs
		// before the screen takes input.
		shareHelper = ShareHelper.getInstance();
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this, this.getClass().getName());
	}

	public void clear() {
		activity3 = this;
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			activityInfo = (ActivityInfo) bundle.getSerializable("serializable");
		}
	}
	
	@Override
	public void refresh() {
		this.attachContext(this);
		shareWxText = (TextView) findViewByIdInActivity(this, R.id.shareToWXTv);
		shareWxText.setOnClickListener(this);
		shareWxPyqText = (TextView) findViewByIdInActivity(this, R.id.shareToWXPyqTv);
		shareWxPyqText.setOnClickListener(this);
		findViewByIdInActivity(this, R.id.cancleBtn).setOnClickListener(this);
	}
	
	/**
	 * Does not call the superclass; it only closes the loading dialog if one exists.
	 */
	@Override
	public void onResult(int requestCode, int resultCode, String tips, ResultHolder result) {
		if (loadingDialog != null) {
			loadingDialog.dismiss();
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
			case R.id.shareToWXTv: {
				// A null record makes the tap do nothing. A missing URL or image shows the
				// unavailable toast instead of sharing, while the title and description may still
				// be empty.
				if (activityInfo != null) {
					String title = activityInfo.title;
					String actUrl = activityInfo.actUrl;
					String shareImg = activityInfo.shareImg;
					String actDesc = activityInfo.actDesc;
					if (StringUtils.isEmpty(actUrl) || StringUtils.isEmpty(shareImg)) {
						ToastUtils.showShortToast("暂时无法晒单！");
						this.finish();
					} else {
						shareHelper.share(activity3, SHARE_MEDIA.WEIXIN, title, actDesc, actUrl, shareImg, shareListener);
						this.finish();
					}
				}
				break;
			}
			case R.id.shareToWXPyqTv: {
				if (activityInfo != null) {
					String title = activityInfo.title;
					String actUrl = activityInfo.actUrl;
					String shareImg = activityInfo.shareImg;
					String actDesc = activityInfo.actDesc;
					if (StringUtils.isEmpty(actUrl) || StringUtils.isEmpty(shareImg)) {
						ToastUtils.showShortToast("暂时无法晒单！");
						this.finish();
					} else {
						// Same steps as the WEIXIN button, only with the WEIXIN_CIRCLE target.
						shareHelper.share(activity3, SHARE_MEDIA.WEIXIN_CIRCLE, title, actDesc, actUrl, shareImg, shareListener);
						this.finish();
					}
				}
				break;
			}
		}
	}
	
}
