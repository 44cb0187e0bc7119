/*
 * Toggles a goods row's check mark on each tap and keeps three places in step: the ImageView's
 * selected state, the goods' isCheckable flag, and the owning activity's selection through
 * updateSelectedGoods.
 */
package com.talrino.client.modules.tahome;

import android.view.View;
import android.widget.ImageView;

import com.talrino.client.api.model.GoodsInfo;

/**
 * 奢侈品商品列表选中框点击监听器
 */
class GoodsCheckListener implements View.OnClickListener {

    private final GoodsInfo goods;
    private final ImageView checkView;
    final LuxuryListActivity.GoodsAdapter adapter;

    GoodsCheckListener(LuxuryListActivity.GoodsAdapter adapter,
                                  ImageView checkView, GoodsInfo goods) {
        this.adapter = adapter;
        this.checkView = checkView;
        this.goods = goods;
    }

    @Override
    public void onClick(View v) {
        // The new state comes from the view, not from goods.isCheckable; e.g. an unselected view
        // becomes selected and true is stored and reported.
        boolean checked = this.checkView.isSelected();
        this.checkView.setSelected(!checked);
        this.goods.isCheckable = !checked;
        this.adapter.owner.updateSelectedGoods(this.goods, this.goods.isCheckable);
    }
}
