/*
 * Forwards the search bar's three clicks to the home fragment: voice to startLocation, barcode to
 * onReady and text input to initBundle.
 */
package com.talrino.client.modules.tahome;

import com.talrino.client.modules.common.view.SearchInputBar;

/**
 * 搜索栏点击回调
 */
class SearchBarCallbackAdapter implements SearchInputBar.SearchBarClickListener {
	/**
	 * 首页
	 */
	final TabHomeFragment owner;

	/**
	 * 构造函数
	 * @param tabHomeFragment
	 */
	SearchBarCallbackAdapter(TabHomeFragment tabHomeFragment) {
		owner = tabHomeFragment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onVoiceClick() {
		owner.startLocation();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onBarCodeClick() {
		owner.onReady();

	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onInputClick() {
		owner.initBundle();

	}

}
