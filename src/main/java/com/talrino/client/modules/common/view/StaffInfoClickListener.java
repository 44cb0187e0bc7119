/*
 * Click handler that reports the owner view's current user id to its OnStaffInfoBoxListener, doing
 * nothing when no listener is set.
 */
package com.talrino.client.modules.common.view;

import android.view.View;

class StaffInfoClickListener implements View.OnClickListener {

	final OrderStaffView owner;

	StaffInfoClickListener(OrderStaffView owner) {
		this.owner = owner;
	}

	@Override
	public void onClick(View v) {
		if (owner.listener != null) {
			owner.listener.onUserIdClick(owner.user.id);
		}
	}

}
