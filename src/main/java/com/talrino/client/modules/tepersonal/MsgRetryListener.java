/*
 * Error-view retry for MenuMyMsgActivity. It reloads whichever type currentType holds, 0 or 1 as
 * set by the two load tasks, ignoring the view and text arguments.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class MsgRetryListener implements BaseErrorView.OnRetryListener {

    final MenuMyMsgActivity owner;

    MsgRetryListener(MenuMyMsgActivity a) {
        owner = a;
    }

    @Override
    public void onRetry(View v, String text) {
        owner.reloadByType(owner.currentType);
    }

}
