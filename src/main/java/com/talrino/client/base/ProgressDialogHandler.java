/*
 * Drives the activity's contextProgressDialog by message: 0 shows it if hidden, 1 dismisses it if
 * showing, and -1 dismisses it unconditionally. Unlike message 1 in BaseActivityHandler, the
 * reference is kept, so the same dialog can be shown again.
 */
package com.talrino.client.base;

import android.os.Handler;
import android.os.Message;

class ProgressDialogHandler extends Handler {
    final BaseActivity activity;

    ProgressDialogHandler(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
        case 0: {
            if (this.activity.contextProgressDialog != null
                    && !this.activity.contextProgressDialog.isShowing()) {
                this.activity.contextProgressDialog.show();
            }
            break;
        }
        case 1: {
            if (this.activity.contextProgressDialog != null
                    && this.activity.contextProgressDialog.isShowing()) {
                this.activity.contextProgressDialog.dismiss();
            }
            break;
        }
        case -1: {
            if (this.activity.contextProgressDialog != null) {
                this.activity.contextProgressDialog.dismiss();
            }
            break;
        }
        }
    }

}
