package com.talrino.client.modules.tepersonal;

import android.app.Dialog;

import com.talrino.client.util.DialogUtils;

/**
 * Confirmation-dialog callback bound to one list position. Only a positive answer acts, by asking
 * MenuMyMsgActivity to clear the messages for that position; the neutral and negative answers do
 * nothing.
 */
class MsgDialogCallback implements DialogUtils.AlertCallback {

    final MenuMyMsgActivity owner;

    /**
     * Captured when the dialog is created, so the callback acts on that index even if the list
     * changes before the user answers.
     */
    private final int position;

    MsgDialogCallback(MenuMyMsgActivity a, int p) {
        owner = a;
        position = p;
    }

    @Override
    public void onPositive(Dialog dialog) {
        owner.clearMessages(position);
    }

    @Override
    public void onNeutral(Dialog dialog) {
    }

    @Override
    public void onNegative(Dialog dialog) {

    }

}
