/*
 * Retry listener for an error view: every retry, whatever the view or loadType, calls the held
 * AddressManagerActivity's initProgressDialog.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class AddressRetryListener implements BaseErrorView.OnRetryListener {
    final AddressManagerActivity activity;

    AddressRetryListener(AddressManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRetry(View view, String loadType) {
        activity.initProgressDialog();
    }
}
