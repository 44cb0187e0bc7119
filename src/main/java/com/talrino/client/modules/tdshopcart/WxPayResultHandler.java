/*
 * Handles WeChat SDK callbacks for the order detail activity. Requests are only logged. A non-null
 * response is logged and then finishes the activity with result code 218 and no data, whatever its
 * error code, so a successful, failed or cancelled payment all end the same way.
 */
package com.talrino.client.modules.tdshopcart;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

import com.talrino.client.AppNavigator;
import com.eltelio.frame.util.Logger;

class WxPayResultHandler implements IWXAPIEventHandler {
    final OrderDetailActivity activity;

    WxPayResultHandler(OrderDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReq(BaseReq req) {
        Logger.debug("wxpay", ">>>>>>>>>>>>>>>>>>>>>>>>>>>> request");
        // A null request produces only the first log line.
        if (req != null) {
            Logger.debug("wxpay", ">>>>>>>>>>>>>>>>>>>>>>>>>>>> req:start");
            Logger.debug("wxpay", "resp type: "+ req.getType() + "\n "
                    + "checkArgs: " + req.checkArgs() + "\n "
                    + "openId: " + req.openId + "\n "
                    + "transaction: " + req.transaction);
            Logger.debug("wxpay", ">>>>>>>>>>>>>>>>>>>>>>>>>>>> req:end");
        }
    }

    @Override
    public void onResp(BaseResp resp) {
        Logger.debug("wxpay", "---------------------------> response");
        // A null response is logged but leaves the activity open.
        if (resp != null) {
            Logger.debug("wxpay", "---------------------------> resp:start");
            Logger.debug("wxpay", "resp errCode: "+ resp.errCode + "\n "
                    + "errStr: " + resp.errStr + "\n "
                    + "openId: " + resp.openId + "\n "
                    + "transaction: " + resp.transaction);
            Logger.debug("wxpay", "---------------------------> resp:end");
            // Result code 218 is the one OrderMainFragment checks for its order detail request.
            AppNavigator.finishWithResult(activity, 218, null);
        }
    }
}
