/*
 * Error-view retry hook for MenuMyPrivateActivity. Every retry, whatever view or text it carries,
 * restarts loading through the owner.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class PrivateRetryListener implements BaseErrorView.OnRetryListener {

    final MenuMyPrivateActivity owner;

    PrivateRetryListener(MenuMyPrivateActivity a) {
        owner = a;
    }

    /**
     * Retries with loadKeepers(true), the same call as PrivateErrorRetryListener.
     */
    @Override
    public void onRetry(View v, String text) {
        owner.loadKeepers(true);
    }

}
