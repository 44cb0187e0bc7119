/*
 * Handles a tap on a sub-city entry by recording the city as the list screen's selection and
 * asking that screen to show an update if needed.
 */
package com.talrino.client.modules.common;

import android.os.Bundle;
import android.view.View;

import com.talrino.client.api.model.CityInfo;

/**
 * 子城市
 *
 */
class SubCityClickListener implements View.OnClickListener {
	
	final LocCityListActivity.SubCityAdapter holder;
	private final CityInfo cityInfo;

	SubCityClickListener(LocCityListActivity.SubCityAdapter adt, CityInfo cityInfo) {
		this.holder = adt;
		this.cityInfo = cityInfo;
	}
	
	@Override
	public void onClick(View v) {
		// Assigned before the null check, so a null city clears the selection without calling
		// showUpdateIfNeeded.
		holder.activity.selectedCity = cityInfo;
		if (cityInfo != null) {
			Bundle bundle = new Bundle();
			bundle.putSerializable("city_obj", cityInfo);
			bundle.putString("city_code", cityInfo.areaId);
			bundle.putString("city_name", cityInfo.areaName);
			bundle.putString("loc_entrance", holder.activity.entrance);
			holder.activity.showUpdateIfNeeded();
		}
	}
}
