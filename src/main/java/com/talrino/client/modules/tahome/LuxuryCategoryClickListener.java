/*
 * Handles a tap on a luxury list category tab. The tab's position is stored as current, and the
 * category adapter is redrawn so rows can reflect the new index. Then goods are requested for that
 * position and the category's levelId.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

import com.talrino.client.api.model.CategrayInfo;

/**
 * 奢侈品商品列表分类点击监听器
 */
class LuxuryCategoryClickListener implements View.OnClickListener {

    private final int position;
    private final CategrayInfo category;
    final LuxuryListActivity.CategoryAdapter adapter;

    LuxuryCategoryClickListener(
            LuxuryListActivity.CategoryAdapter adapter, int position, CategrayInfo category) {
        this.adapter = adapter;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // The index is set before the redraw, so a redraw that reads it sees the new value.
        adapter.owner.setCurrentIndex(this.position);
        adapter.notifyDataSetChanged();
        adapter.owner.requestGoods(true, this.position, this.category.levelId);
    }
}
