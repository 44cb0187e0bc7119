/*
 * Holds one home-page brand recommendation: a brand id, an image code and URL, and a dataType and
 * condition pair. All of these are kept as raw strings from lower-case JSON keys.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 首页品牌推荐
 */
public class MarketRecomdBrandInfo extends BaseModel {
	private static final long serialVersionUID = 4302028866402684776L;

	@JSONField(name = "gid") 		// 品牌id
	public String gid;
	@JSONField(name = "gimgcode")	// 品牌编码
	public String gimgCode;
	@JSONField(name = "gimgurl")
	public String gimgUrl;
	/**
	 * dataType and condition are stored exactly as received. No values are checked or interpreted
	 * here.
	 */
	@JSONField(name = "datatype")
	public String dataType;
	@JSONField(name = "condition")
	public String condition;

	/**
	 * Labels each entry with its field name, not its JSON key.
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("gid:" + gid)
					.append(", gimgCode:" + gimgCode)
					.append(", gimgUrl:" + gimgUrl)
					.append(", dataType:" + dataType)
					.append(", condition:" + condition)
					.append("}")
					.toString();
	}
	
}
