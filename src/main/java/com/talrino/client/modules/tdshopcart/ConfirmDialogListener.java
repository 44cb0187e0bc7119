/*
 * Alert-dialog callback whose positive answer cancels the activity's order, passing the activity's
 * stored order id and number; negative and neutral answers do nothing.
 */
package com.talrino.client.modules.tdshopcart;

import android.app.Dialog;

import com.talrino.client.util.DialogUtils;

class ConfirmDialogListener implements DialogUtils.AlertCallback {
    final OrderDetailActivity activity;

    ConfirmDialogListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Dialog dialog) {
        activity.cancelOrder(activity.orderId, activity.orderNumber);
    }

    @Override
    public void onNegative(Dialog dialog) {
    }

    @Override
    public void onNeutral(Dialog dialog) {
    }

}
