package com.talrino.client.modules.common.home;

import android.view.View;

import com.talrino.client.base.BaseFragment;

/**
 * Keeps the content view for ContentHolder. Show and hide do nothing until setContentView supplies
 * one; hide uses GONE.
 */
public abstract class BaseRecommendFragment extends BaseFragment implements
		ContentHolder {
	protected View contentView;

	/**
	 * Sets up the fragment's views once they exist; each subclass calls it from onCreateView.
	 */
	public abstract void viewReady();

	@Override
	public void setContentView(View view) {
		contentView = view;
	}

	@Override
	public void showContent() {
		if (null != contentView) {
			contentView.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void hideContent() {
		if (null != contentView) {
			contentView.setVisibility(View.GONE);
		}
	}
}
