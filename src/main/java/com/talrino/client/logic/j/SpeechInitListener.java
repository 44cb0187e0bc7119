/*
 * Logs the speech engine's init code and shows it in a toast whenever it is anything other than 0.
 */
package com.talrino.client.logic.j;

import android.util.Log;

import com.iflytek.cloud.InitListener;

class SpeechInitListener implements InitListener {

	final SpeechInput owner;

	SpeechInitListener(SpeechInput that) {
		this.owner = that;
	}

	@Override
	public void onInit(int code) {
		Log.d("Speecher", "SpeechRecognizer init() code = " + code);
		if (code != 0) {
			owner.showToast("初始化失败，错误码：" + code);
		}
	}
}
