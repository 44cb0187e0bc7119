/*
 * Result callback that toasts the status and the message as "status - msg", e.g. status 0 and "ok"
 * give "0 - ok"; the api id and data are not read.
 */
package com.talrino.client.modules.tepersonal;

import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ToastUtils;

class TestSmsCallback implements ResultCallback {
    final TestSendSmsClickListener parentListener;

    TestSmsCallback(TestSendSmsClickListener listener) {
        this.parentListener = listener;
    }

    @Override
    public void onResult(int api_id, int status, String msg, ResultHolder data) {
        ToastUtils.showShortToast("" + status + " - " + msg);
    }
}
