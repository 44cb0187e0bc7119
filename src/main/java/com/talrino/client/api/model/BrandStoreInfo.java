/*
 * Holds a brand store's id and image URL, filled from the lowercase sid and simgurl keys; toString
 * prints both in braces.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 品牌店铺模型
 * 
 */
public class BrandStoreInfo extends BaseModel {
	private static final long serialVersionUID = 3767448499806351803L;
	@JSONField(name = "sid")
	public String sid;
	@JSONField(name = "simgurl")
	public String sImgUrl;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("sid:" + sid + ", ");
		s.append("sImgUrl:" + sImgUrl);
		s.append("}");
		return s.toString();
	}
}
