/*
 * Callback that TabManager calls after a radio child is checked. It clears the group's check state
 * and marks only the child at the chosen index selected, printing and skipping any failure for a
 * child. It then hands the index to SqMainActivity.showTab to switch containers.
 */
package com.talrino.client;

import android.widget.RadioGroup;

class TabSelectionHandler implements TabManager.TabSelectedCallback {
	final SqMainActivity activity;

	TabSelectionHandler(SqMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabSelected(RadioGroup group, int value, int index,
			Object tab) {
		activity.showUpdateIfNeeded();

		for (int i = 0; i < SqMainActivity.tabPages.size(); i++) {
			try {
				if (i == index) {
					activity.tabGroup.getChildAt(i).setSelected(true);
				} else {
					activity.tabGroup.getChildAt(i).setSelected(false);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		activity.showTab(index);
	}
}
