/*
 * Task that, when run, passes the ReserDateTimeView's dates array back into its setDays method.
 */
package com.talrino.client.custom;

import com.eltelio.frame.task.BaseTask;

class DaysRefreshTask  extends BaseTask {
	@Override
	public void run() {
		view.setDays(view.dates);
	}
	
	DaysRefreshTask(final ReserDateTimeView paramReserDateTimeView)
	{
		view = paramReserDateTimeView;
	}
	
	final ReserDateTimeView view;
}
