/*
 * Click handler that closes the order detail activity's popup window through dismissPopWindow and
 * does nothing else.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CancelClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissPopWindow();
    }
}
