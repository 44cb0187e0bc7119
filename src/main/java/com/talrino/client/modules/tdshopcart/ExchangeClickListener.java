/*
 * Click handler for an exchange popup that reads a code and a captcha from two edit texts and,
 * when both are filled, requests payment with them.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;
import android.widget.EditText;

import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

class ExchangeClickListener implements View.OnClickListener {

    private final EditText captchaText;
    private final EditText codeText;
    final OrderDetailActivity activity;

    ExchangeClickListener(OrderDetailActivity activity, EditText codetext, EditText captchatext) {
        this.activity = activity;
        this.codeText = codetext;
        this.captchaText = captchatext;
    }

    @Override
    public void onClick(View view) {
        final String code = codeText.getText().toString();
        final String captcha = captchaText.getText().toString();
        // If either field is empty by StringUtils.isEmpty, a short toast is shown and the popup
        // stays open; otherwise the pay request is sent before the popup is dismissed.
        if (StringUtils.isEmpty(code) || StringUtils.isEmpty(captcha)) {
            ToastUtils.showShortToast("请输入兑换码或验证码！");
        } else {
            activity.requestPayOrder(code, captcha);
            activity.dismissPopWindow();
        }
    }
}
