/*
 * Click handler that dismisses the popup, hides the coupon button it was given and recomputes the
 * activity's price summary with a value of 0.0.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;
import android.widget.Button;

class HideButtonClickListener implements View.OnClickListener {

    private final Button couponButton;
    final OrderDetailActivity activity;

    HideButtonClickListener(OrderDetailActivity activity, Button couponbutton) {
        this.activity = activity;
        this.couponButton = couponbutton;
    }

    @Override
    public void onClick(View view) {
            activity.dismissPopWindow();
            couponButton.setVisibility(View.GONE);
            activity.refreshPriceSummary(0.0);
    }
}
