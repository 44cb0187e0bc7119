package com.eltelio.frame.custom;

/**
 * Callbacks of CtmListView: pull down at the top and the "load more" footer.
 */
public interface IListViewListener {

    public void onRefresh();

    public void onLoadMore();
}
