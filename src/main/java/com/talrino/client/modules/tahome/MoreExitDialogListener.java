package com.talrino.client.modules.tahome;

import android.app.Dialog;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.R;
import com.talrino.client.logic.UserSession;
import com.talrino.client.util.DialogUtils.AlertCallback;
import com.eltelio.frame.util.ToastUtils;

/**
 * "更多"页面退出登录弹框回调
 */
class MoreExitDialogListener implements AlertCallback {

    final MoreActivity activity;

    MoreExitDialogListener(MoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPositive(Dialog dialog) {
        // Only the positive button acts: push stops, a toast, then logout. Neutral and negative do
        // nothing here.
        JPushInterface.stopPush(activity.getApplicationContext());
        ToastUtils.showShortToastRes(R.string.exit_account);
        UserSession.getInstance().logout();
    }

    @Override
    public void onNeutral(Dialog dialog) {
    }

    @Override
    public void onNegative(Dialog dialog) {
    }
}
