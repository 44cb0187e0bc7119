/*
 * Runs progress and version-check messages on the activity's handler thread. Message 0 shows the
 * activity's progress dialog if it exists and is hidden, 1 dismisses and drops it, and -1
 * dismisses it without dropping it. Message 999 hides progress and hands the VersionInfo in
 * msg.obj to the activity.
 */
package com.talrino.client.base;

import android.os.Handler;
import android.os.Message;

import com.talrino.client.api.model.VersionInfo;

class BaseActivityHandler extends Handler {
    final BaseActivity activity;

    BaseActivityHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0: {
            if (activity.progressDialog != null
                    && !activity.progressDialog.isShowing()) {
                activity.progressDialog.show();
            }
            break;
        }
        case 1: {
            if (activity.progressDialog != null
                    && activity.progressDialog.isShowing()) {
                activity.progressDialog.dismiss();
                // Nulling the field here means a later message 0 does nothing until the activity
                // sets a new dialog.
                activity.progressDialog = null;
            }
            break;
        }
        case 999: {
            activity.postHideProgress();
            VersionInfo vi = (VersionInfo) msg.obj;
            activity.handleVersionInfo(vi);
            break;
        }
        case -1: {
            if (activity.progressDialog != null) {
                activity.progressDialog.dismiss();
            }
            break;
        }
        }
    }
}
