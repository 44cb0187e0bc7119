/*
 * Retry for the no-data view that MyMsgHandler sets up. It reloads whatever type the activity
 * currently shows, reading currentType at the time of the tap.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class MyMsgErrorRetryListener implements BaseErrorView.OnRetryListener {

    final MyMsgHandler handler;

    MyMsgErrorRetryListener(MyMsgHandler mm) {
        handler = mm;
    }

    @Override
    public void onRetry(View view, String text) {
        handler.activity.reloadByType(handler.activity.currentType);
    }
}
