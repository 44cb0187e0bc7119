/*
 * Builds image display options that cache on disk and show iv_bg_default both while an image loads
 * and when loading fails.
 */
package com.talrino.client.util;

import com.talrino.client.R;
import com.eltelio.frame.image.DisplayOptions;

public class DefaultImageOptions {

	public static DisplayOptions createDefault() {
		DisplayOptions.Builder builder = new DisplayOptions.Builder();
		builder.setCacheOnDisc(true);
		builder.setFailRes(R.drawable.iv_bg_default);
		builder.setLoadingRes(R.drawable.iv_bg_default);
		return builder.build2();
	}
}
