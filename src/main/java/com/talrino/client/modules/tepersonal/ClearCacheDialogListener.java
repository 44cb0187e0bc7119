/*
 * Alert callback in which only the positive button acts, calling the MenuSettingActivity's
 * initProgressDialog; the neutral and negative callbacks return without doing anything.
 */
package com.talrino.client.modules.tepersonal;

import android.app.Dialog;

import com.talrino.client.util.DialogUtils;

class ClearCacheDialogListener implements DialogUtils.AlertCallback {
    final MenuSettingActivity activity;

    ClearCacheDialogListener(MenuSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Dialog dialog) {
        activity.initProgressDialog();
    }

    @Override
    public void onNeutral(Dialog dialog) {
        //not in using
    }

    @Override
    public void onNegative(Dialog dialog) {
        //not in using
    }
}
