/*
 * Click handler for the operator share view. It shows a short toast and does nothing else; the
 * owner field is not read.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.eltelio.frame.util.ToastUtils;

class OperatorShareListener implements View.OnClickListener {

    final MenuOperatorInfoActivity owner;

    OperatorShareListener(MenuOperatorInfoActivity a) {
        owner = a;
    }

    @Override
    public void onClick(View v) {
        ToastUtils.showShortToast("分享成功");
    }

}
