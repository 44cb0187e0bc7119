/*
 * Shares a titled link with text and an image to one social platform through a single ShareAction
 * chain, reporting the outcome to the caller's listener.
 */
package com.talrino.client.logic.h;

import android.app.Activity;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareHelper {

	private static ShareHelper instance;

	public static ShareHelper getInstance() {
		if (instance == null) {
			instance = new ShareHelper();
		}
		return instance;
	}

	private Activity activity;

	public void share(Activity activity, SHARE_MEDIA share_media, String title, String desc, String url,
			String imgUrl, UMShareListener listener) {
		// The image is built from imgUrl with the application context rather than the activity
		// itself.
		new ShareAction(activity)
				.setPlatform(share_media)
				.setCallback(listener)
				.withTitle(title)
				.withText(desc)
				.withTargetUrl(url)
				.withMedia(new UMImage(activity.getApplicationContext(), imgUrl)).share();
	}
}
