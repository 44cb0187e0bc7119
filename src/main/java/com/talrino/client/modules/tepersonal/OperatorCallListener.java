/*
 * Dials the operator's phone on click by building a StorageUtil on the owner's context, calling
 * prepare() and then dial() with owner.user.phone. The listener is attached only when the user is
 * non-null.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.eltelio.frame.util.StorageUtil;

class OperatorCallListener implements View.OnClickListener {

    final MenuOperatorInfoActivity owner;

    OperatorCallListener(MenuOperatorInfoActivity a) {
        owner = a;
    }

    @Override
    public void onClick(View v) {
        StorageUtil storageUtil = new StorageUtil(owner.context);
        storageUtil.prepare();
        storageUtil.dial(owner.user.phone);
    }

}
