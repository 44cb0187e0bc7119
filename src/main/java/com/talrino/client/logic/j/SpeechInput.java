/*
 * Runs iFlytek dictation through a RecognizerDialog and turns its stream of partial results into
 * one growing transcript. The two listener classes call back into handleResult and showToast. Each
 * result is stored under its sn key, the stored pieces are joined in arrival order, and the whole
 * text is pushed to an optional ResultCallback.
 */
package com.talrino.client.logic.j;

import android.app.Activity;
import android.os.Bundle;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.talrino.client.util.RecognitionResultParser;
import com.eltelio.frame.util.ToastUtils;

import java.util.HashMap;
import java.util.LinkedHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SpeechInput {

	private static final String TAG = "Speecher";

	private SpeechRecognizer recognizer;
	private RecognizerDialog dialog;
	/**
	 * LinkedHashMap keeps insertion order, so the joined text follows the order keys first
	 * arrived; a repeated key replaces its text in place.
	 */
	private HashMap<String, String> results = new LinkedHashMap<String, String>();

	private InitListener initListener = new SpeechInitListener(this);
	private RecognizerDialogListener dialogListener = new SpeechDialogListener(this);

	public SpeechInput(Activity activity) {
		init(activity);
	}

	private void init(Activity activity) {
		// SpeechUtility is set up before the recognizer and dialog are created from the same
		// activity.
		SpeechUtility.createUtility(activity, "appid=" + "YOUR_IFLYTEK_APP_ID");
		recognizer = SpeechRecognizer.createRecognizer(activity, initListener);
		dialog = new RecognizerDialog(activity, initListener);

		// These apply to dialog, which start() shows.
		dialog.setParameter("domain", "iat");
		dialog.setParameter("language", "zh_cn");
		dialog.setParameter("accent", "mandarin");
		dialog.setParameter("ptt", "0");
	}

	void showToast(String msg) {
		ToastUtils.showShortToast(msg);
	}

	public void start() {
		dialog.setListener(dialogListener);
		dialog.show();
	}

	public void dismiss() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	/**
	 * Called with the finished transcript's extras (the recognized text under "result"). The app has
	 * no search screen to open, so only the collected segments are dropped and the next input
	 * starts empty.
	 */
	public void search(Bundle extras) {
		// handleResult joins every stored piece, so without this the next dictation would begin
		// with the previous text.
		results.clear();
	}

	void handleResult(RecognizerResult results) {
		String text = RecognitionResultParser.extractText(results.getResultString());

		String sn = null;
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			// If parsing fails, sn stays null and every such result shares the one null key, each
			// replacing the last.
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}
		this.results.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		// Example: pieces "1"→"你好" and "2"→"世界" produce "你好世界"; a later piece under "2" changes
		// only the second half.
		for (String key : this.results.keySet()) {
			resultBuffer.append(this.results.get(key));
		}
		if (resultCallback != null) {
			resultCallback.onResult(resultBuffer.toString());
		}
	}

	private ResultCallback resultCallback;

	public void setResultCallback(ResultCallback call) {
		this.resultCallback = call;
	}

	public interface ResultCallback {
		void onResult(String result);
	}
}
