/*
 * Starts a WeChat in-app payment using the payment fields carried by an OrderPay. getInstance
 * first creates the shared IWXAPI with the application context and AppKeys.WX_APP_ID, then creates
 * the singleton. pay copies the OrderPay fields into a PayReq and sends it through that api.
 */
package com.talrino.client.logic.pay2;

import android.app.Activity;
import android.content.Context;

import com.talrino.client.api.model.OrderPay;
import com.talrino.client.logic.AppKeys;
import com.talrino.client.util.Logger;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.eltelio.frame.App;

public class WeChatPay {

    public static WeChatPay instance;

    public static IWXAPI api = null;

    /**
     * pay needs api to be set, and this first call sets it. Any later call to initApi replaces the
     * shared api.
     */
    public static WeChatPay getInstance() {
        if (instance == null) {
            initApi(App.getInstance());
            instance = new WeChatPay();
        }
        return instance;
    }

    public static void initApi(Context context) {
        api = WXAPIFactory.createWXAPI(context, AppKeys.WX_APP_ID);
    }

    public void pay(Activity activity, OrderPay orderPay,
            IWXAPIEventHandler wxApiHandler) {

        // A null order returns without sending anything.
        if (null == orderPay) {
            return;
        }
        PayReq request = new PayReq();
        request.appId = orderPay.appid;
        request.partnerId = orderPay.partnerid;
        request.prepayId = orderPay.prepayid;
        request.nonceStr = orderPay.noncestr;
        request.timeStamp = orderPay.timestamp;
        request.packageValue = orderPay.packageStr;
        request.sign = orderPay.sign;
        request.extData = "app data";

        Logger.info("kuci", "微信支付参数：" + request.toString());

        // Hands the request to the WeChat SDK and returns without waiting for the payment result.
        api.sendReq(request);
    }

}
