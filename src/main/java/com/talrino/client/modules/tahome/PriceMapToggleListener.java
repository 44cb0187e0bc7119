/*
 * Flips a price list row's map image between shown and hidden on each tap. The new state is copied
 * into info.isMapExpand, and the arrow's right-hand drawable changes with it. The view's
 * visibility, not the flag, decides which way the flip goes.
 */
package com.talrino.client.modules.tahome;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.model.PriceListInfo;

/**
 * 地图展开/收起状态切换监听器
 */
class PriceMapToggleListener implements View.OnClickListener {

    private final ImageView mapView;
    private final PriceListInfo info;
    private final TextView arrow;
    final PriceListActivity.PriceListAdapter adapter;

    PriceMapToggleListener(PriceListActivity.PriceListAdapter adapter,
                           ImageView mapView, PriceListInfo info, TextView arrow) {
        this.adapter = adapter;
        this.mapView = mapView;
        this.info = info;
        this.arrow = arrow;
    }

    @Override
    public void onClick(View v) {
        // Only VISIBLE counts as shown; INVISIBLE or GONE both lead to the expand branch.
        if (this.mapView.getVisibility() == View.VISIBLE) {
            this.mapView.setVisibility(View.GONE);
            this.info.isMapExpand = false;
            // Collapsed shows the up triangle and expanded shows the down triangle; the left, top
            // and bottom slots are all given R.color.transparent.
            this.arrow.setCompoundDrawablesWithIntrinsicBounds(
                    R.color.transparent, R.color.transparent,
                    R.drawable.ic_triangle_up, R.color.transparent);
        } else {
            this.mapView.setVisibility(View.VISIBLE);
            this.info.isMapExpand = true;
            this.arrow.setCompoundDrawablesWithIntrinsicBounds(
                    R.color.transparent, R.color.transparent,
                    R.drawable.ic_triangle_down, R.color.transparent);
        }
    }
}
