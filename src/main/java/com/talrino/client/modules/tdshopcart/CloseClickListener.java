/*
 * Click handler that only asks the owning order detail activity to dismiss its popup window; the
 * clicked view is ignored.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;

class CloseClickListener implements View.OnClickListener {
    final OrderDetailActivity activity;

    CloseClickListener(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.dismissPopWindow();
    }
}
