/*
 * Handles a tap on a refinement list category tab. The tab's position is selected as the current
 * page, and the category adapter is redrawn. Then goods are loaded for that position and the
 * category's levelId.
 */
package com.talrino.client.modules.tahome;

import android.view.View;

import com.talrino.client.api.model.CategrayInfo;

/**
 * 精选列表分类点击监听器
 */
class RefinementCategoryClickListener implements View.OnClickListener {

    private final int position;
    private final CategrayInfo category;
    final RefinementListActivity.CategoryAdapter adapter;

    RefinementCategoryClickListener(
            RefinementListActivity.CategoryAdapter adapter, int position, CategrayInfo category) {
        this.adapter = adapter;
        this.position = position;
        this.category = category;
    }

    @Override
    public void onClick(View v) {
        // Selecting before the redraw means a getView that reads the current page sees the new
        // one.
        this.adapter.owner.selectPage(this.position);
        this.adapter.notifyDataSetChanged();
        this.adapter.owner.loadGoods(true, this.position, this.category.levelId);
    }
}
