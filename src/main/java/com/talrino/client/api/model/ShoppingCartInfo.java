/*
 * Fastjson model of one seller's cart group: the businame, seller_id and goods keys fill the
 * seller fields and goods list, and two flags hold client-side selection state.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.List;

public class ShoppingCartInfo extends BaseModel {
	private static final long serialVersionUID = 1523772780507486470L;

	public boolean isCheckable = true; // 店铺前端多选按钮状态
	public boolean isChildClick = false;// 商品前端单选按钮状态

	@JSONField(name = "businame")
	public String sellerName;

	@JSONField(name = "seller_id")
	public String sellerId;

	@JSONField(name = "goods")
	public List<GoodsInfo> goods;// 商品集合

	@Override
	public String toString() {
		return new StringBuffer()
								 .append("{")
								 .append("sellerName:" + sellerName + ", ")
								 .append("goods:" + goods)
								 .append("}").toString();
	}
}
