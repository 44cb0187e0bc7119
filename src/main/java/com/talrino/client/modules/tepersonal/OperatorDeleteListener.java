/*
 * Click listener that shows the short toast "删除成功" on each click, with no other action.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.eltelio.frame.util.ToastUtils;

class OperatorDeleteListener implements View.OnClickListener {
    final MenuOperatorInfoActivity activity;

    OperatorDeleteListener(MenuOperatorInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        ToastUtils.showShortToast("删除成功");
    }
}
