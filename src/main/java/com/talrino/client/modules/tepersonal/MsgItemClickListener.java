/*
 * Click handler for one message row. It marks the message read in memory, refreshes the adapter so
 * the row updates at once, and saves the change on a background task. Privilege messages that did
 * not come from an order also show a toast.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.logic.message.MessageInfo;
import com.eltelio.frame.task.TaskExecutor;
import com.eltelio.frame.util.ToastUtils;

class MsgItemClickListener implements View.OnClickListener {

    final MenuMyMsgActivity.MsgAdapter adapter;

    private final MessageInfo message;

    MsgItemClickListener(MenuMyMsgActivity.MsgAdapter a, MessageInfo m) {
        adapter = a;
        message = m;
    }

    @Override
    public void onClick(View v) {
        // Set in memory before notifyDataSetChanged so the row redraws as read immediately. The
        // save below runs later, on another thread.
        message.isRead = 1;
        adapter.notifyDataSetChanged();
        TaskExecutor.execute(new MsgMarkReadTask(this, message));
        if (!message.isFromOrder() && message.isFromPrivilege()) {
            ToastUtils.showShortToast("进入优惠消息页面");
        }
    }

}
