/*
 * Models a brand entry with names, an image and an index letter. The same type also serves as a
 * group: indexTitle heads a dataList of further LuxuryBrandInfo entries, so one class can describe
 * both an indexed list and its items.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 品牌
 */
public class LuxuryBrandInfo extends BaseModel {
	private static final long serialVersionUID = -6087948231893565577L;
	
	@JSONField(name = "BRAND_ID")
	public String id;
	@JSONField(name = "BRAND_NAME")
	public String name;
	@JSONField(name = "BRAND_NAME_EN")
	public String nameEn;
	@JSONField(name = "BRAND_IMG_URL")
	public String imgUrl;
	@JSONField(name = "BRAND_EN")
	public String indexEn;
	
	// 其他
	@JSONField(name = "indexTitle")
	public String indexTitle;
	/**
	 * The list holds the same type, so entries can nest. Its toString is reached through
	 * ArrayList's toString for each element.
	 */
	@JSONField(name = "dataList")
	public ArrayList<LuxuryBrandInfo> dataList;
	
	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("id:" + id)
					.append(", name:" + name)
					.append(", nameEn:" + nameEn)
					.append(", imgUrl:" + imgUrl)
					.append(", indexEn:" + indexEn)
					.append(", indexTitle:" + indexTitle)
					.append(", dataList:" + dataList)
					.append("}")
					.toString();
	}
}
