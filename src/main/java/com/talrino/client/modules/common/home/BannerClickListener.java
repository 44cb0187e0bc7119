/*
 * Click handler bound to one banner item; on click it hands its banner to the owning fragment's
 * handleBannerClick through the adapter's fragment reference.
 */
package com.talrino.client.modules.common.home;

import android.view.View;

import com.talrino.client.api.model.BannerInfo;

class BannerClickListener implements View.OnClickListener {

	final RecommendFragment.RecommendAdapter adapter;
	private final BannerInfo banner;

	BannerClickListener (RecommendFragment.RecommendAdapter adapeter, BannerInfo banner) {
		this.adapter = adapeter;
		this.banner = banner;
	}

	@Override
	public void onClick(View v) {
		adapter.fragment.handleBannerClick(banner);
	}

}
