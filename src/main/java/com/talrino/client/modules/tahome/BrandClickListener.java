/*
 * Opens the luxury goods list for one brand when its row is tapped. It passes the owning page's
 * homeMenuId under "home_menu_id" and the brand's id under "brand_id" in a Bundle to
 * FeatureNavigator.openLuxuryList. A null brand makes the tap do nothing.
 */
package com.talrino.client.modules.tahome;

import android.os.Bundle;
import android.view.View;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.api.model.LuxuryBrandInfo;

/**
 * 品牌点击监听器，跳转到该品牌的商品列表
 */
class BrandClickListener implements View.OnClickListener {

    /**
     * May be null; the click is then ignored rather than opening an empty list.
     */
    private final LuxuryBrandInfo brand;
    final LuxuryBrandListActivity.BrandAdapter adapter;

    BrandClickListener(LuxuryBrandListActivity.BrandAdapter adapter, LuxuryBrandInfo brand) {
        this.adapter = adapter;
        this.brand = brand;
    }

    @Override
    public void onClick(View v) {
        if (this.brand != null) {
            Bundle bundle = new Bundle();
            bundle.putString("home_menu_id",
                    adapter.owner.homeMenuId);
            bundle.putString(
                    "brand_id", this.brand.id);
            FeatureNavigator.openLuxuryList(adapter.owner.activity,
                    bundle);
        }
    }
}
