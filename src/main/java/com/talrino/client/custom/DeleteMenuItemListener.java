/*
 * Reacts to swipe-menu taps on the order list. Index 0 opens a confirmation alert whose callback
 * carries the tapped row position, and other indexes are ignored. It always returns false.
 */
package com.talrino.client.custom;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talrino.client.R;
import com.talrino.client.util.DialogUtils;

class DeleteMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {
	final CtmBaseOrderListView listView;

	DeleteMenuItemListener(final CtmBaseOrderListView listView) {
		this.listView = listView;
	}

	@Override
	public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
		switch (index) {
		case 0:
			// 删除
			String text = listView.activity.getString(R.string.s_dialog_delete_order);
			DialogUtils.showAlertDialog(listView.activity, 2, text, true,
					new DeleteConfirmCallback(this, position));
			break;
		default:
			break;
		}

		return false;
	}
}
