/*
 * Jumps the city list to a fixed row when an index entry is clicked, using the position captured
 * when the listener was made.
 */
package com.talrino.client.modules.common;

import android.view.View;

/**
 * 城市列表筛选
 *
 */
class IndexClickListener implements View.OnClickListener {
	
	final LocCityListActivity.IndexAdapter holder;
	private final int position;

	IndexClickListener(LocCityListActivity.IndexAdapter adt, int position) {
		this.holder = adt;
		this.position = position;
	}
	
	@Override
	public void onClick(View v) {
		if (holder.listView != null) {
			holder.listView.setSelection(position);
		}
	}
}
