/*
 * Abstract TabActivity that builds a screen with an optional top panel above a bottom tab bar,
 * loading its layout, item view and animations by resource name through CommonUtils. onCreate sets
 * the layout and calls init, which finds the views and then runs the hooks in a fixed order:
 * initTopLayout, prepare, getTop and then the tab build. Subclasses supply each tab's indicator
 * view, id and content Intent by index. The top panel and the tab bar can each be slid out or in,
 * and a boolean flag per panel tracks its state.
 */
package com.eltelio.frame.custom.tabhost;

import android.app.TabActivity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import com.eltelio.frame.util.CommonUtils;

public abstract class BottomTabHostActivity extends TabActivity implements
		ITabItem {
	private Context mContext;
	private TabHost mTabHost;
	private LayoutInflater mLayoutflater;
	private TabWidget mTabWidget;

	private LinearLayout topLayout;
	/**
	 * Both panels start visible, so the first close call animates and the first open call is a
	 * no-op.
	 */
	private boolean isTopPanelOpen = true;
	private boolean isTabPanelOpen = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		// The layout is looked up by name at runtime and is expected to contain the view with id
		// tab_top that init uses as topLayout.
		setContentView(CommonUtils.getResourceId(mContext, "layout",
				"ctm_bottom_tabhost"));
		init();
	}

	/**
	 * 初始化
	 */
	protected void init() {
		// 获取 layoutInflater mTabHost mTabWidget topLayout
		mLayoutflater = getLayoutInflater();
		mTabHost = getTabHost();
		mTabWidget = getTabWidget();
		topLayout = (LinearLayout) findViewById(CommonUtils.getResourceId(
				mContext, "id", "tab_top"));
		initTopLayout(topLayout);

		// prepare runs before initTabSpec, so a subclass can set up data that getTabItemCount and
		// the per-index callbacks then read.
		prepare();
		initTop();
		initTabSpec();
	}

	private void initTop() {
		View top = getTop();
		// A null from getTop leaves topLayout empty.
		if (null != top) {
			topLayout.addView(top);
		}
	}

	/**
	 * topLayout可做自定义特殊处理
	 * 
	 * @param layout
	 */
	protected void initTopLayout(View layout) {

	}

	/**
	 * 初始化底部的TabSpec
	 */
	private void initTabSpec() {
		// 1. 创建tabItem 2. tab的id 3. intent
		int tabItemCount = getTabItemCount();
		// One tab is built for each index from 0 to count - 1. A count of zero adds no tabs.
		for (int i = 0; i < tabItemCount; i++) {
			View tabItemView = mLayoutflater.inflate(CommonUtils
					.getResourceId(mContext, "layout", "ctm_bottom_tab_item"),
					null);
			// A fresh view is inflated on every pass with no parent, and the subclass fills it in
			// before it becomes the tab indicator.
			setTabItemView(tabItemView, i);
			String tabItemId = getTabItemId(i);
			TabHost.TabSpec mTabSpec = mTabHost.newTabSpec(tabItemId);
			mTabSpec.setIndicator(tabItemView);
			mTabSpec.setContent(getTabItemIntent(i));
			// Tabs are indexed in the order they are added, so the tab built for index i is tab i
			// for setCurrentTab.
			mTabHost.addTab(mTabSpec);
		}
	}

	/**
	 * 是子类有可以在addtab之前处理的数据
	 */
	protected void prepare() {
		// do nothing
	}

	/**
	 * 返回自定义的top，为null时不添加
	 */
	protected View getTop() {
		return null;
	}

	protected int getTabCount() {
		// Counts the tabs actually added to the widget rather than calling getTabItemCount.
		return mTabHost.getTabWidget().getTabCount();
	}

	/**
	 * 设置tabItem的view
	 * 
	 * @param tabItemView
	 * @param index
	 * 
	 */
	protected abstract void setTabItemView(View tabItemView, int index);

	/**
	 * 获取tabItem的id
	 * 
	 * @param index
	 * @return
	 */
	protected abstract String getTabItemId(int index);

	/**
	 * 获取tabItem的Intent
	 * 
	 * @param index
	 * @return
	 */
	protected abstract Intent getTabItemIntent(int index);

	/**
	 * 设置tabItem的消息icon和text
	 * 
	 * @param tab
	 * @param index
	 */
	protected abstract void setTabMsgIcTv(TextView tab, int index);

	/**
	 * 获取tabItem的总数量
	 * 
	 * @return
	 */
	protected abstract int getTabItemCount();

	/**
	 * 设置当前的tab标签
	 * 
	 * @param currentTab
	 */
	protected void setCurrentTab(int currentTab) {
		mTabHost.setCurrentTab(currentTab);
	}

	protected void focusCurrentTab(int currentTab) {
		mTabWidget.focusCurrentTab(currentTab);
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 上部移出屏幕
	 */
	public void closeTopPanel() {
		// The flag makes a repeated close do nothing. The slide-out animation is started, and then
		// the view is set to GONE straight away.
		if (isTopPanelOpen) {
			isTopPanelOpen = false;
			topLayout.startAnimation(loadAnimation(mContext, CommonUtils
					.getResourceId(mContext, "anim", "push_top_out")));
			topLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * 上部移入屏幕
	 */
	public void openTopPanel() {
		if (!isTopPanelOpen) {
			isTopPanelOpen = true;
			topLayout.startAnimation(loadAnimation(mContext, CommonUtils
					.getResourceId(mContext, "anim", "push_top_in")));
			topLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换上部移出屏幕和移入屏幕
	 */
	public void doTopPanel() {
		if (isTopPanelOpen) {
			closeTopPanel();
		} else {
			openTopPanel();
		}
	}

	/**
	 * 下部移出屏幕
	 */
	public void closeTabPanel() {
		// Works like closeTopPanel, but on the tab bar and with the bottom animations.
		if (isTabPanelOpen) {
			isTabPanelOpen = false;
			mTabWidget.startAnimation(loadAnimation(mContext, CommonUtils
					.getResourceId(mContext, "anim", "push_bottom_out")));
			mTabWidget.setVisibility(View.GONE);
		}
	}

	/**
	 * 下部移入屏幕
	 */
	public void openTabPanel() {
		if (!isTabPanelOpen) {
			isTabPanelOpen = true;
			mTabWidget.startAnimation(loadAnimation(mContext, CommonUtils
					.getResourceId(mContext, "anim", "push_bottom_in")));
			mTabWidget.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * 切换下部移出屏幕和移入屏幕
	 */
	public void doTabPanel() {
		if (isTabPanelOpen) {
			closeTabPanel();
		} else {
			openTabPanel();
		}
	}

	/**
	 * Static wrapper so that callers can load animations through this class as well.
	 */
	public static Animation loadAnimation(Context context, int id) {
		return AnimationUtils.loadAnimation(context, id);
	}

	/**
	 * Empty by default. Subclasses override it to refresh their tab message views.
	 */
	@Override
	public void refreshTabMsgIcTv(Object... paras) {

	}
}
