/*
 * Alert callback whose positive button toasts the exit_account string, calls UserSession's logout
 * and then the activity's initUncaughtHandler, in that order. The toast shows before logout runs;
 * neutral and negative do nothing.
 */
package com.talrino.client.modules.tepersonal;

import android.app.Dialog;

import com.talrino.client.R;
import com.talrino.client.logic.UserSession;
import com.talrino.client.util.DialogUtils;
import com.eltelio.frame.util.ToastUtils;

class ExitAccountDialogListener implements DialogUtils.AlertCallback {
    final MenuSettingActivity activity;

    ExitAccountDialogListener(MenuSettingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Dialog dialog) {
        ToastUtils.showShortToastRes(R.string.exit_account);
        UserSession.getInstance().logout();
        activity.initUncaughtHandler();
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
