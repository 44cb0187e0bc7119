/*
 * Neutral-button click handler for alert dialogs that dismisses the dialog when dismissOnClick is
 * set and then calls onNeutral with it.
 */
package com.talrino.client.util;

import android.app.Dialog;
import android.view.View;

class AlertNeutralListener implements View.OnClickListener {
    private final boolean dismissOnClick;
    private final Dialog dialog;
    private final DialogUtils.AlertCallback listener;

    AlertNeutralListener(boolean dismissOnClick, Dialog dialog, DialogUtils.AlertCallback listener) {
        this.dismissOnClick = dismissOnClick;
        this.dialog = dialog;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Dismissal comes first, so the callback gets an already dismissed dialog; with a null
        // listener a click only dismisses.
        if (dismissOnClick) {
            dialog.dismiss();
        }
        if (listener != null) {
            listener.onNeutral(dialog);
        }
    }
}
