/*
 * Forwards the retry tap from an error view to the city list screen, asking it to fetch cities
 * again and ignoring the view and code it receives.
 */
package com.talrino.client.modules.common;

import android.view.View;

import com.talrino.client.custom.loadstatus.BaseErrorView;

class CityRetryListener implements BaseErrorView.OnRetryListener {
	
	final LocCityListActivity activity;

	CityRetryListener(LocCityListActivity ctx) {
		this.activity = ctx;
	}
	
	@Override
	public void onRetry(View view, String code) {
		activity.fetchCities(true);
	}
}
