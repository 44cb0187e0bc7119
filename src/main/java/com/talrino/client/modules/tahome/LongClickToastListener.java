/*
 * Shows a short toast with the long-pressed row's position on the feedback list, e.g. "3 long
 * click" for position 3.
 */
package com.talrino.client.modules.tahome;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

/**
 * 反馈列表项长按提示监听器
 */
class LongClickToastListener implements AdapterView.OnItemLongClickListener {

    final FeedBackListActivity activity;

    LongClickToastListener(FeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> adapterView, View view,
                                   int position, long id) {
        Toast.makeText(activity.getApplicationContext(),
                position + " long click", Toast.LENGTH_SHORT).show();
        // False reports the long press as not consumed by this listener.
        return false;
    }
}
