/*
 * Handles the home fragment's init message 101. It reloads the banners for the current city code,
 * then refills the brand and recommend containers in the header with new fragments, then calls
 * loadData2. Other message codes fall through and do nothing.
 */
package com.talrino.client.modules.tahome;

import android.os.Handler;
import android.os.Message;

import com.talrino.client.R;
import com.talrino.client.common.SqApplication;
import com.talrino.client.modules.common.home.BrandFragment;
import com.talrino.client.modules.common.home.RecommendFragment;

/**
 * 首页初始化消息处理
 */
class InitHandler extends Handler {
	final TabHomeFragment owner;

	/**
	 * 构造函数
	 * 
	 * @param tabHomeFragment
	 */
	InitHandler(TabHomeFragment tabHomeFragment) {
		owner = tabHomeFragment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case 101:
			owner.banner.loadBanners(SqApplication.cityCode, "1");
			// Each container is passed to clearContainer before a new fragment is added to it.
			owner.clearContainer(owner.headerView, R.id.brandContanier);
			BrandFragment brandFragment = new BrandFragment();
			owner.addFragmentWithAnim(R.id.brandContanier, brandFragment);
			owner.clearContainer(owner.headerView, R.id.recomdContanier);
			RecommendFragment recommendFragment = new RecommendFragment();
			owner.addFragmentWithAnim(R.id.recomdContanier, recommendFragment);
			owner.loadData2();
			break;

		}
	}

}
