/*
 * Receives the outcome messages from the Alipay tasks: code 1 carries a payment result string,
 * which is parsed and turned into a toast, a log line and a success or failure call on
 * AliPayCenter; code 2 carries the account check result, which is only logged.
 */
package com.talrino.client.logic.crypto;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import com.talrino.client.util.Logger;
import com.eltelio.frame.util.ToastUtils;

class PayResultHandler extends Handler {
    final AliPayCenter center;

    PayResultHandler(AliPayCenter center) {
        this.center = center;
    }

    @Override
    public void handleMessage(Message msg) {
		switch (msg.what) {
		case 1: {
			// A null result shows a short toast and returns without calling the center, so neither
			// success nor failure is reported.
			if (msg.obj == null) {
				ToastUtils.showShortToast("支付失败！");
				return;
			}
			AlipayResult payResult = new AlipayResult((String) msg.obj);
			// 支付宝返回此次支付结果及加签，建议对支付宝签名信息拿签约时支付宝提供的公钥做验签
			payResult.parse();
			String resultStatus = payResult.getResultStatus();
			// 判断resultStatus 为“9000”则代表支付成功，具体状态码代表含义可参考接口文档
			if (TextUtils.equals(resultStatus, "9000")) {
				ToastUtils.showLongToast("支付成功");
				Logger.debug("AliPayCenter", "alipay-支付成功");
                center.notifySuccess();
			} else {
				// 判断resultStatus 为非“9000”则代表可能支付失败
				// “8000”代表支付结果因为支付渠道原因或者系统原因还在等待支付结果确认，最终交易是否成功以服务端异步通知为准（小概率状态）
				if (TextUtils.equals(resultStatus, "8000")) {
					ToastUtils.showLongToast("支付结果确认中");
					Logger.debug("AliPayCenter", "alipay-支付结果确认中");
                    // A still-pending payment goes through notifyFailure, told apart from a real
                    // failure only by its reason text.
                    center.notifyFailure("支付结果确认中");
				} else {
					ToastUtils.showLongToast("支付失败");
					Logger.debug("AliPayCenter", "alipay-支付失败");
                    center.notifyFailure("支付失败");
				}
			}
			break;
		}
		case 2: {
			Logger.debug("AliPayCenter", "alipay-检查结果为：" + msg.obj);
			break;
		}
		default:
            break;
		}
	}
}
