/*
 * SpeechInput result callback that shows each result string in a short toast prefixed with "result
 * -> ", e.g. "result -> hello".
 */
package com.talrino.client.modules.tepersonal;

import com.talrino.client.logic.j.SpeechInput;
import com.eltelio.frame.util.ToastUtils;

class LoginResultLogListener implements SpeechInput.ResultCallback {
    final TestActivity activity;

    LoginResultLogListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(String result) {
        ToastUtils.showShortToast("result -> " + result);
    }
}
