/*
 * Image-manager listener that closes the given dialog through the MenuSettingActivity and then
 * shows a toast. onLoadStart shows the cache-clear success string and onLoadError the failure
 * string. In both paths the dialog is dismissed before the toast appears.
 */
package com.talrino.client.modules.tepersonal;

import android.app.Dialog;

import com.talrino.client.R;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.util.ToastUtils;

class CacheClearCallback implements ImageManager2.ImageLoadListener {
    final MenuSettingActivity activity;
    private final Dialog dialog;

    CacheClearCallback(MenuSettingActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onLoadStart() {
        activity.dismissDialog(dialog);
        ToastUtils.showShortToastRes(R.string.s_user_cache_clear_success);
    }

    @Override
    public void onLoadError() {
        activity.dismissDialog(dialog);
        ToastUtils.showShortToastRes(R.string.s_user_cache_clear_fail);
    }
}
