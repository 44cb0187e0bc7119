/*
 * Handles a click on a home menu item. Type "2" only shows a toast. Any other type opens a screen
 * chosen by serviceTypeId, carrying the menu id, and then reports the click.
 */
package com.talrino.client.modules.tahome;

import android.os.Bundle;
import android.view.View;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.api.model.HomeMainMenuInfo;
import com.eltelio.frame.util.ToastUtils;

/**
 * 菜单点击事件
 */
class MenuClickListener implements View.OnClickListener {
	/**
	 * 菜单适配器
	 */
	final TabHomeFragment.HomeMenuAdapter owner;
	/** 类型 */
	private final String menuType;
	/** 菜单信息 */
	private final HomeMainMenuInfo menuInfo;

	/**
	 * 构造函数
	 * @param adapter
	 *            菜单适配器
	 * @param type
	 *            类型
	 * @param homeMainMenuInfo 菜单信息
	 */
	MenuClickListener(TabHomeFragment.HomeMenuAdapter adapter, String type,
			HomeMainMenuInfo homeMainMenuInfo) {
		owner = adapter;
		menuType = type;
		menuInfo = homeMainMenuInfo;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onClick(View v) {
		if ("2".equals(menuType)) {
			ToastUtils.showShortToast("暂未开通相关服务！");
		} else {
			Bundle b = new Bundle();
			b.putString("home_menu_id", menuInfo.id);
			int index = menuInfo.serviceTypeId;
			// serviceTypeId 2 opens the luxury brand list. Every other value opens the refinement
			// list, which reads key_menu_index to pick its title, for example 3 gives 熨烫服务.
			switch (index) {
			case 2:
				FeatureNavigator.openLuxuryBrandList(owner.fragment.getActivity(), b);
				break;
			default:
				b.putInt("key_menu_index", index);
				FeatureNavigator.openRefinementList(owner.fragment.getActivity(), b);
				break;
			}
			// This runs for both screens, but never for type "2".
			owner.fragment.trackMenuClick(index);
		}

	}


}
