/*
 * Reports the outcome of a share started by ShareOrderActivity: success, error and cancel each log
 * a line, show a toast naming the platform and finish that activity.
 */
package com.talrino.client.modules.common;

import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.eltelio.frame.util.ToastUtils;

class ShareResultListener implements UMShareListener {
	
	final ShareOrderActivity activity;

	ShareResultListener(ShareOrderActivity act) {
		this.activity = act;
	}

	@Override
	public void onResult(SHARE_MEDIA platform) {
		com.umeng.socialize.utils.Log.i("kuci", ">>>>>>>>>>>>> 晒单成功 <<<<<<<<<<<<<");
		// The toast text joins the platform's string form with the message, for example WEIXIN
		// followed by the success text.
		ToastUtils.showShortToast(platform + " 分享成功啦");
		activity.finish();
	}

	@Override
	public void onError(SHARE_MEDIA platform, Throwable t) {
		com.umeng.socialize.utils.Log.i("kuci", ">>>>>>>>>>>>> 晒单失败 <<<<<<<<<<<<<");
		ToastUtils.showShortToast(platform + " 分享失败啦");
		activity.finish();
	}

	@Override
	public void onCancel(SHARE_MEDIA platform) {
		com.umeng.socialize.utils.Log.i("kuci", ">>>>>>>>>>>>> 晒单取消 <<<<<<<<<<<<<");
		ToastUtils.showShortToast(platform + " 分享取消啦");
		activity.finish();
	}
}
