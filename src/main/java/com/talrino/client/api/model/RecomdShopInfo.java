/*
 * Holds a recommended shop as an id and an image URL, read from the keys "sid" and "simgurl".
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 店铺推荐
 */
public class RecomdShopInfo extends BaseModel {
	private static final long serialVersionUID = 4281714569759427455L;

	@JSONField(name = "sid")
	public String sid;
	@JSONField(name = "simgurl")
	public String simgUrl;

	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("sid:" + sid)
					.append(", simgUrl:" + simgUrl)
					.append("}")
					.toString();
	}
}
