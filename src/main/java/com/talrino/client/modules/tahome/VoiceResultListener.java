/*
 * Handles a speech input result for the home fragment. Blank text only shows a toast. Otherwise it
 * dismisses locationHelper and then passes the text under the key "result" to its search.
 */
package com.talrino.client.modules.tahome;

import android.os.Bundle;

import com.talrino.client.logic.j.SpeechInput;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

/**
 * 语音输入结果监听器
 */
class VoiceResultListener implements SpeechInput.ResultCallback {
	final TabHomeFragment owner;
	

	/**
	 * 构造函数
	 */
	VoiceResultListener(TabHomeFragment tabHomeFragment) {
		owner = tabHomeFragment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResult(String text) {
		// A null or whitespace-only result counts as blank.
		if (StringUtils.isBlank(text)) {
			ToastUtils.showShortToast("您好像什么都没说喔");
		} else {
			owner.locationHelper.dismiss();
			Bundle b = new Bundle();
			b.putString("result", text);
			owner.locationHelper.search(b);
		}
	}
}
