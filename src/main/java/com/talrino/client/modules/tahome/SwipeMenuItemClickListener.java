/*
 * Handles taps on feedback row swipe menu items. Index 0, the single delete item, looks up the
 * row's FeedBackInfo in the adapter's list and passes it to deleteFeedBack. Other indexes do
 * nothing.
 */
package com.talrino.client.modules.tahome;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talrino.client.api.model.FeedBackInfo;

import java.util.ArrayList;

/**
 * 反馈列表侧滑删除菜单点击监听器
 */
class SwipeMenuItemClickListener implements SwipeMenuListView.OnMenuItemClickListener {

    final FeedBackListActivity activity;

    SwipeMenuItemClickListener(FeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                ArrayList<FeedBackInfo> dataList = activity.feedBackAdapter.getItems();
                // A null or empty list skips the delete.
                if (dataList != null && !dataList.isEmpty()) {
                    activity.deleteFeedBack(dataList.get(position));
                }
                break;
        }
        // False leaves the menu click unconsumed, and SwipeMenuListView then closes the open menu.
        return false;
    }
}
