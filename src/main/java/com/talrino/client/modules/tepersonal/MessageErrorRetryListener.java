/*
 * Lets the message screen's error view retry by rerunning MenuMessageActivity.initUncaughtHandler;
 * the view and text arguments are ignored.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class MessageErrorRetryListener implements BaseErrorView.OnRetryListener {

    final MenuMessageActivity activity;

    MessageErrorRetryListener(MenuMessageActivity mm) {
        activity = mm;
    }

    @Override
    public void onRetry(View v, String text) {
        activity.initUncaughtHandler();
    }
}
