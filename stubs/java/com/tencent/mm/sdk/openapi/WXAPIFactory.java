// Stand-in for the WeChat SDK (not available here): a billing stand-in with no WeChat app behind
// it. sendReq answers the request the way WeChat does: it starts the app's
// <package>.wxapi.WXPayEntryActivity with the request's type, transaction and openId and the
// answer in the intent; handleIntent reads them back and calls onResp. The answer is "user
// cancelled" (errCode -2) unless a test sets paid.
package com.tencent.mm.sdk.openapi;

import android.content.Context;
import android.content.Intent;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

public class WXAPIFactory {

    /** Test hook only: true makes every answer paid (errCode 0). Production code never sets it. */
    public static boolean paid;

    public static IWXAPI createWXAPI(Context context, String appId) {
        return new StandInApi(context);
    }

    private static class StandInApi implements IWXAPI {
        private static final String TYPE = "_wxapi_command_type";
        private static final String ERR_CODE = "_wxapi_baseresp_errcode";
        private static final String TRANSACTION = "_wxapi_baseresp_transaction";
        private static final String OPEN_ID = "_wxapi_baseresp_openId";

        private final Context context;

        StandInApi(Context context) {
            this.context = context;
        }

        @Override
        public boolean sendReq(BaseReq req) {
            String pkg = context.getPackageName();
            Intent answer = new Intent().setClassName(pkg, pkg + ".wxapi.WXPayEntryActivity")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    .putExtra(TYPE, req.getType())
                    .putExtra(ERR_CODE, paid ? 0 : -2)
                    .putExtra(TRANSACTION, req.transaction)
                    .putExtra(OPEN_ID, req.openId);
            context.startActivity(answer);
            return true;
        }

        @Override
        public boolean handleIntent(Intent intent, IWXAPIEventHandler handler) {
            if (intent == null || !intent.hasExtra(TYPE)) {
                return false;
            }
            final int type = intent.getIntExtra(TYPE, 0);
            BaseResp resp = new BaseResp() {
                @Override
                public int getType() {
                    return type;
                }
            };
            resp.errCode = intent.getIntExtra(ERR_CODE, -2);
            resp.transaction = intent.getStringExtra(TRANSACTION);
            resp.openId = intent.getStringExtra(OPEN_ID);
            handler.onResp(resp);
            return true;
        }
    }
}
