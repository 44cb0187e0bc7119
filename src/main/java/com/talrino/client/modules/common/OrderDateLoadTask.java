/*
 * Copies the activity's pickup flag and pickup times into its date view, and does nothing when the
 * date view has not been set.
 */
package com.talrino.client.modules.common;

import com.eltelio.frame.task.BaseTask;

class OrderDateLoadTask  extends BaseTask {
	
	final OrderDateViewActivity activity;

	OrderDateLoadTask(OrderDateViewActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected void perform() {
		if (activity.dateView != null) {
			activity.dateView.setOptions(activity.todayPickupFlag, activity.pickupTimes, null);
		}
	}

}
