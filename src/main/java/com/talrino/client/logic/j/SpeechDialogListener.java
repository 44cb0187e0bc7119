/*
 * Passes the dictation dialog's events back to its SpeechInput: each result, partial or final, is
 * logged and handed to handleResult, and an error becomes a toast.
 */
package com.talrino.client.logic.j;

import android.util.Log;

import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.ui.RecognizerDialogListener;

class SpeechDialogListener implements RecognizerDialogListener {

	final SpeechInput owner;

	SpeechDialogListener(SpeechInput that) {
		this.owner = that;
	}

	@Override
	public void onResult(RecognizerResult results, boolean isLast) {
		Log.d("Speecher", results.getResultString());
		owner.handleResult(results);
	}

	@Override
	public void onError(SpeechError error) {
		owner.showToast(error.getPlainDescription(true));
	}
}
