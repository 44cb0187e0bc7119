/*
 * Applies a loaded message list, passed in msg.obj, to MenuMyMsgActivity on the handler's thread.
 * A non-empty list hides the load-status views, shows the right button and replaces the adapter's
 * items, while an empty or null list goes to the no-data branch.
 */
package com.talrino.client.modules.tepersonal;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

class MyMsgHandler extends Handler {

    final MenuMyMsgActivity activity;

    MyMsgHandler(MenuMyMsgActivity am) {
        activity = am;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        List<?> datas = (List<?>) msg.obj;
        if(datas != null && !datas.isEmpty()) {
            activity.loadStatusContainer.hideAll();
            activity.applyRightButtonVisibility(View.VISIBLE);

            // The what values 0 and 1 are handled the same way. Any other value leaves the
            // adapter's items unchanged, even though the status views are already hidden.
            switch (msg.what) {
                case 0:
                    if (activity.msgAdapter != null && datas != null) {
                        activity.msgAdapter.setItems((ArrayList) 
                        datas);
                    }
                    break;
                case 1:
                if(activity.msgAdapter != null && datas != null) {
                    activity.msgAdapter.setItems((ArrayList) datas);
                }
                break;
            }
        } else {
            // A null or empty list empties the rows and shows the no-data view with a retry.
            activity.applyRightButtonVisibility(View.INVISIBLE);
            if (activity.msgAdapter != null) {
                activity.msgAdapter.setItems(new ArrayList());
            }
            // The retry listener gets this handler so it can reach the activity and reload
            // currentType.
            activity.loadStatusContainer.showNoDataWithRetry(
                    new MyMsgErrorRetryListener(this));
        }
    }
}
