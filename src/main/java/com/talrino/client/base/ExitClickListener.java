/*
 * Dismisses the dialog and, only when exitMode is 1, tells the analytics agent the process is
 * ending and then exits the VM; any other mode just closes the dialog.
 */
package com.talrino.client.base;

import android.content.DialogInterface;

import com.umeng.analytics.MobclickAgent;

class ExitClickListener implements DialogInterface.OnClickListener {
    final BaseActivity activity;
    private final int exitMode;

    ExitClickListener(BaseActivity activity, int exitMode) {
        this.activity = activity;
        this.exitMode = exitMode;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
        if (exitMode == 1) {
            MobclickAgent.onKillProcess(this.activity);
            System.exit(0);
        }
    }
}
