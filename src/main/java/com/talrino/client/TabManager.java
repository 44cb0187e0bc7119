/*
 * Drives tab switching from a RadioGroup. The constructor marks the first radio child selected and
 * listens for check changes. Each change runs selectTab, which commits an animated fragment
 * transaction for every tab, records the checked child's index and forwards it to the
 * TabSelectedCallback. The selected index is static, so it is shared by every instance and
 * survives the TabManager that SqMainActivity rebuilds on each refresh. Animation direction comes
 * from comparing a tab's index with that stored index.
 */
package com.talrino.client;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.talrino.client.base.BaseFragment;

import java.util.List;

public class TabManager implements RadioGroup.OnCheckedChangeListener {
	private List<BaseFragment> tabs;
	private RadioGroup tabGroup;
	/**
	 * Static, so a rebuilt TabManager starts from the previous selection rather than 0.
	 */
	private static int selectedIndex = 0;
	private SqMainActivity activity;
	private TabSelectedCallback selectionListener;

	public TabManager(SqMainActivity ctx, List<BaseFragment> tabs,
			RadioGroup radioGroup) {
		this.tabs = tabs;
		this.tabGroup = radioGroup;
		this.activity = ctx;

		radioGroup.clearCheck();
		radioGroup.getChildAt(0).setSelected(true);
		radioGroup.setOnCheckedChangeListener(this);
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		selectTab(group, checkedId, null);
	}

	/**
	 * Un-selects the previous child first. A checkedId that matches no child, such as -1 from
	 * clearCheck, leaves selectedIndex unchanged and skips the callback.
	 */
	public void selectTab(RadioGroup group, int checkedId, Object tab) {
		tabGroup.getChildAt(selectedIndex).setSelected(false);
		for (int i = 0; i < tabs.size(); i++) {
			FragmentTransaction t = beginTabTransaction(i);
			BaseFragment fragment = tabs.get(i);
			View radioButton = tabGroup.getChildAt(i);
			if (radioButton.getId() == checkedId) {
				fragment.onResume();
				t.commitAllowingStateLoss();
				selectedIndex = i;
				if (selectionListener != null) {
					selectionListener.onTabSelected(group, checkedId,
							selectedIndex, tab);
				}
			} else {
				fragment.onResume();
				t.commitAllowingStateLoss();
			}
		}
	}

	/**
	 * Shows the fragment at index and hides the rest, each in its own transaction, and marks only
	 * that radio child selected.
	 */
	private void updateTabVisibility(int index) {
		for (int i = 0; i < tabs.size(); i++) {
			Fragment fragment = tabs.get(i);
			FragmentTransaction t = beginTabTransaction(index);
			tabGroup.clearCheck();
			RadioButton radioButton = (RadioButton) tabGroup.getChildAt(i);
			if (index == i) {
				t.show(fragment);
				radioButton.setSelected(true);
			} else {
				t.hide(fragment);
				radioButton.setSelected(false);
			}
			t.commitAllowingStateLoss();
		}
	}

	private FragmentTransaction beginTabTransaction(int i) {
		FragmentTransaction t = activity.getSupportFragmentManager()
				.beginTransaction();
		// Indices above the stored selection slide in from the right, the rest from the left. For
		// example, with selectedIndex 0, tab 2 uses in_from_right and tab 0 uses out_to_right with
		// in_from_left.
		if (i > selectedIndex)
			t.setCustomAnimations(R.anim.in_from_right, R.anim.out_to_left);
		else
			t.setCustomAnimations(R.anim.out_to_right, R.anim.in_from_left);
		return t;
	}

	public int getSelectedIndex() {
		return selectedIndex;
	}

	public BaseFragment getSelectedFragment() {
		return tabs.get(selectedIndex);
	}

	public TabSelectedCallback getSelectionListener() {
		return selectionListener;
	}

	public void setSelectionListener(TabSelectedCallback selectionListener) {
		this.selectionListener = selectionListener;
	}

	interface TabSelectedCallback {
		void onTabSelected(RadioGroup group, int checkedId,
				int index, Object tab);
	}

}
