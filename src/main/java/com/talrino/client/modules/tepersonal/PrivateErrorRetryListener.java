package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class PrivateErrorRetryListener implements BaseErrorView.OnRetryListener {

    final MenuMyPrivateActivity owner;

    PrivateErrorRetryListener(MenuMyPrivateActivity a) {
        owner = a;
    }

    /**
     * Same call as PrivateRetryListener: loadKeepers(true), ignoring the view and text.
     */
    @Override
    public void onRetry(View v, String text) {
        owner.loadKeepers(true);
    }

}
