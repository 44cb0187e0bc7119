/*
 * Retry hook for the home tab's error view: it posts a Message with what = 101 to the fragment's
 * handler. That is the same code loadData posts, since 0x65 is 101.
 */
package com.talrino.client.modules.tahome;

import android.os.Message;
import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class HomeRetryListener implements BaseErrorView.OnRetryListener {

    final TabHomeFragment fragment;

    HomeRetryListener(TabHomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRetry(View view, String text) {
        Message msg = new Message();
        msg.what = 101;
        fragment.handler.sendMessage(msg);
    }
}
