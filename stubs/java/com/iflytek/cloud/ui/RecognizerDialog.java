// Stand-in for the iFlytek speech SDK (not available here): there is no microphone, so show()
// hears nothing: it gives the listener one last result with no words and closes again.
package com.iflytek.cloud.ui;

import android.content.Context;

import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerResult;

import java.util.HashMap;

public class RecognizerDialog {
    private static final String NO_WORDS = "{\"sn\":1,\"ls\":true,\"bg\":0,\"ed\":0,\"ws\":[]}";

    private final HashMap<String, String> params = new HashMap<String, String>();
    private RecognizerDialogListener listener;
    private boolean showing;

    public RecognizerDialog(Context context, InitListener initListener) {
        if (initListener != null) {
            initListener.onInit(0);
        }
    }

    public void setParameter(String key, String value) {
        params.put(key, value);
    }

    public void setListener(RecognizerDialogListener listener) {
        this.listener = listener;
    }

    public void show() {
        showing = true;
        if (listener != null) {
            listener.onResult(new RecognizerResult(NO_WORDS), true);
        }
        dismiss();
    }

    public void dismiss() {
        showing = false;
    }

    public boolean isShowing() {
        return showing;
    }
}
