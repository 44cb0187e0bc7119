/*
 * Handler that answers message code 201 by reselecting the fragment's current tab, which reloads
 * that tab's list; every other code is ignored.
 */
package com.talrino.client.modules.tdshopcart;

import android.os.Handler;
import android.os.Message;

class RefreshHandler extends Handler {
    final OrderMainFragment fragment;

    RefreshHandler(OrderMainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 201:
                fragment.selectTab(fragment.currentTab, false);
                break;

            default:
                break;
        }
    }
}
