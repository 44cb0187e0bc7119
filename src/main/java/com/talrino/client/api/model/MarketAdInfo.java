/*
 * Wraps one advertised product, read from the JSON key "goods", as a single GoodsInfo.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告
 */
public class MarketAdInfo extends BaseModel {
	private static final long serialVersionUID = 2748530596544533781L;

	@JSONField(name = "goods")
	public GoodsInfo goods;

	/**
	 * Prints goods through GoodsInfo's own toString, or "null" when it is absent.
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("goods:" + goods)
					.append("}")
					.toString();
	}
	
}
