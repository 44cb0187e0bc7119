/*
 * Handles taps on a goods row's plus button. It raises the shared goods count, which has no upper
 * bound, and writes the item into the activity's goods map so the list amount is recomputed. It
 * also raises the row's quantity field by one.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;
import android.widget.EditText;

import com.talrino.client.api.model.GoodsInfo;
import com.eltelio.frame.util.StringUtils;

class IncreaseGoodsClickListener implements View.OnClickListener {

    final OrderSubmitActivity.GoodsListAdapter owner;
    private final EditText quantityEtt;
    private final GoodsInfo goods;

    IncreaseGoodsClickListener(OrderSubmitActivity.GoodsListAdapter owner, GoodsInfo goods, EditText quantityEtt) {
        this.owner = owner;
        this.goods = goods;
        this.quantityEtt = quantityEtt;
    }

    @Override
    public void onClick(View v) {
        goods.num++;
        owner.activity.goodsMap.put(goods.goodsId, goods);
        owner.activity.updateGoodsListAmount(owner.activity.goodsMap);

        // The new text comes from the field's own value, not from goods.num, with 1 as the
        // default. Field "4" becomes "5".
        int quantity = StringUtils.parseIntOrDefault(quantityEtt.getText().toString(), 1);
        quantityEtt.setText(String.valueOf(++quantity));
    }
}
