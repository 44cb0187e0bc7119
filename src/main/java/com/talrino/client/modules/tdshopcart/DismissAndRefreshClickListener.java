/*
 * Click handler that first dismisses the activity's popup window and then calls
 * showUpdateIfNeeded, in that order.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;

class DismissAndRefreshClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    DismissAndRefreshClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissPopWindow();
        activity.showUpdateIfNeeded();
    }
}
