/*
 * On click, fetches the Alipay info string from ApiClient and passes it, with the TestActivity as
 * context, to AliPayCenter's pay exactly as returned.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.api.ApiClient;
import com.talrino.client.logic.crypto.AliPayCenter;

class ShareOrderClickListener implements View.OnClickListener {
    final TestActivity activity;

    ShareOrderClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        String info = ApiClient.getInstance().getAlipayInfo();
        // 支付宝支付
        AliPayCenter.getInstance().pay(activity, info);
    }
}
