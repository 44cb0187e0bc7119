/*
 * Swipe start and end callbacks for the feedback list, both empty, so swiping changes no state;
 * the activity reference is only stored.
 */
package com.talrino.client.modules.tahome;

import com.baoyz.swipemenulistview.SwipeMenuListView;

/**
 * 反馈列表侧滑状态监听器（空实现）
 */
class SwipeStateListener implements SwipeMenuListView.OnSwipeListener {

    final FeedBackListActivity activity;

    SwipeStateListener(FeedBackListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSwipeStart(int position) {
    }

    @Override
    public void onSwipeEnd(int position) {
    }
}
