/*
 * Holds a market's id, name and type from JSON. The key "id" maps to marketId.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 市场类型
 */
public class MarketTypeInfo extends BaseModel {
	private static final long serialVersionUID = -5132456314645143004L;

	@JSONField(name = "id")
	public String marketId;
	@JSONField(name = "market_name")
	public String marketName;
	@JSONField(name = "market_type")
	public String marketType;

	/**
	 * Prints marketType before marketName, which is the reverse of the declaration order.
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("marketId:" + marketId)
					.append(", marketType:" + marketType)
					.append(", marketName:" + marketName)
					.append("}")
					.toString();
	}

}
