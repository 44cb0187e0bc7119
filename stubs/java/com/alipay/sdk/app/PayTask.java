// Stand-in for the Alipay SDK (not available here): a billing stand-in with no Alipay behind it.
// pay() answers in the old Alipay result format, "user cancelled" (resultStatus 6001) unless a
// test sets paid; no Alipay account is found on the device.
package com.alipay.sdk.app;

import android.app.Activity;

public class PayTask {

    /** Test hook only: true makes pay() answer paid (resultStatus 9000). Production code never sets it. */
    public static boolean paid;

    public PayTask(Activity activity) {
    }

    public String pay(String orderInfo) {
        if (paid) {
            return "resultStatus={9000};memo={};result={" + orderInfo + "&success=\"true\"}";
        }
        return "resultStatus={6001};memo={用户中途取消};result={}";
    }

    public boolean checkAccountIfExist() {
        return false;
    }
}
