/*
 * Opens the luxury goods list for one brand when its grid cell is tapped, passing an empty
 * home_menu_id and the brand id in a Bundle. Each instance is bound to a single brand at
 * construction, and getView makes a fresh one per bind, so a recycled cell opens the brand it
 * currently shows.
 */
package com.talrino.client.modules.common.home;

import android.os.Bundle;
import android.view.View;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.api.model.LuxuryBrandInfo;

class BrandClickListener implements View.OnClickListener {
  final BrandFragment.BrandAdapter adapter;
  private final LuxuryBrandInfo brand;
  
      BrandClickListener(BrandFragment.BrandAdapter brandadapter, LuxuryBrandInfo brandInfo)
      {
      super();
      adapter = brandadapter;
      brand = brandInfo;
      }
      @Override
      public void onClick(View v)
      {
          Bundle data = new Bundle();
          data.putString("home_menu_id", "");
          data.putString("brand_id", brand.id);

          FeatureNavigator.openLuxuryList(adapter.getFragment().getActivity(), data);
      }
  }
