// Stand-in for the baoyz SwipeMenuListView library (not available here): fills a row's menu.
package com.baoyz.swipemenulistview;

public interface SwipeMenuCreator {
    void create(SwipeMenu menu);
}
