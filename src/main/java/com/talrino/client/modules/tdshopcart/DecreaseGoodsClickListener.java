/*
 * Handles taps on a goods row's minus button. It lowers the shared goods count, which never drops
 * below 1, and writes the item back into the activity's goods map so the list amount is
 * recomputed. It then lowers the row's quantity field separately, also never below 1.
 */
package com.talrino.client.modules.tdshopcart;

import android.view.View;
import android.widget.EditText;

import com.talrino.client.api.model.GoodsInfo;
import com.eltelio.frame.util.StringUtils;

class DecreaseGoodsClickListener implements View.OnClickListener {

    final OrderSubmitActivity.GoodsListAdapter owner;
    private final EditText quantityEtt;
    private final GoodsInfo goods;

    DecreaseGoodsClickListener(OrderSubmitActivity.GoodsListAdapter owner, GoodsInfo goods, EditText quantityEtt) {
        this.owner = owner;
        this.goods = goods;
        this.quantityEtt = quantityEtt;
    }

    @Override
    public void onClick(View v) {
        // At 1 the count is left as is, but the map update and total recomputation still run.
        if (goods.num > 1) {
            goods.num--;
        }
        owner.activity.goodsMap.put(goods.goodsId, goods);
        owner.activity.updateGoodsListAmount(owner.activity.goodsMap);

        // The shown number is read from the field's text, not from goods.num, with 1 as the
        // default. Field "3" becomes "2", and field "1" stays "1".
        int quantity = StringUtils.parseIntOrDefault(quantityEtt.getText().toString(), 1);
        if (quantity > 1) {
            quantityEtt.setText(String.valueOf(--quantity));
        } else {
            quantityEtt.setText("1");
        }
    }
}
