/*
 * Handles taps on the message swipe menu. Index 0, the menu's only item, deletes the row's message
 * by passing its msgId to MenuMessageActivity.deleteMessage.
 */
package com.talrino.client.modules.tepersonal;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talrino.client.logic.message.MessageInfo;

import java.util.ArrayList;

class MessageMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final MenuMessageActivity activity;

    MessageMenuItemListener(MenuMessageActivity mm) {
        activity = mm;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                ArrayList<MessageInfo> datas = activity.messageAdapter.getMessages();
                // Null or empty adapter data skips the delete.
                if (datas != null && !datas.isEmpty()) {
                    MessageInfo mi = datas.get(position);
                    activity.deleteMessage(mi.msgId);
                }
                break;
        }
        // Returning false lets the library close the menu after the tap.
        return false;
    }
}
