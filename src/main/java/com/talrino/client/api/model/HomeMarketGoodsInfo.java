/*
 * Holds one home-page market section: its id, type and image, plus the goods list under the goods
 * key. toString prints the nested goods through GoodsInfo's toString.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 首页热卖和精品商品
 *
 */
public class HomeMarketGoodsInfo extends BaseModel {
    private static final long serialVersionUID = -5533764469341928350L;
    @JSONField(name = "id")
    public String marketId;
    @JSONField(name = "market_type")
    public String marketType;
    @JSONField(name = "imgurl")
    public String imgUrl;
    @JSONField(name = "goods")
    public ArrayList<GoodsInfo> goods;

    @Override
    public String toString() {
        StringBuffer s = new StringBuffer();
        s.append("{");
        s.append("imgUrl:" + imgUrl + ", ");
        s.append("marketId:" + marketId + ", ");
        s.append("marketType:" + marketType + ", ");
        // Prints null when no goods were set, and otherwise the list's own bracketed form.
        s.append("goods:" + goods);
        s.append("}");
        return s.toString();
    }
}
