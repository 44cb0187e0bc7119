/*
 * Long-press handler for order rows that does nothing and returns false, so the long click is not
 * consumed.
 */
package com.talrino.client.custom;

import android.view.View;
import android.widget.AdapterView;

class OrderLongClickListener implements AdapterView.OnItemLongClickListener {
	final CtmBaseOrderListView listView;

	OrderLongClickListener(final CtmBaseOrderListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onItemLongClick(AdapterView<?> parent, final View view,
			int position, final long id) {
		return false;
	}
}
