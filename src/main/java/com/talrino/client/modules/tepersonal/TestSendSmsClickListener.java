/*
 * Click listener that sends a request through ApiService's submitPlainRequest with fixed
 * arguments; TestSmsCallback receives the reply and is given this listener.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.api.ApiService;

class TestSendSmsClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestSendSmsClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ApiService.getInstance().submitPlainRequest(0,
                "13000000000", "1", new TestSmsCallback(this));
    }
}
