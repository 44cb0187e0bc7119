/*
 * Holds a shop page: a banner image, a list of product categories and a list of GoodsInfo.
 * CategoryInfo is nested so that each category id and name pair is parsed from "cid" and "cname".
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 店铺
 */
public class ShopInfo extends BaseModel {
	private static final long serialVersionUID = -7202239772777027340L;

	@JSONField(name = "imgurl")
	public String imgurl;
	@JSONField(name = "categories")
	public ArrayList<CategoryInfo> categories;
	@JSONField(name = "goods")
	public ArrayList<GoodsInfo> goods;

	/**
	 * Uses ArrayList's toString, which calls each CategoryInfo's and GoodsInfo's own toString.
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
				.append("imgurl:" + imgurl + ", ")
				.append("categories:" + categories + ", ")
				.append("goods:" + goods)
				.append("}")
				.toString();
	}


	/**
	 * A non-static inner class, so each instance is tied to an enclosing ShopInfo.
	 */
	public class CategoryInfo {
		@JSONField(name = "cid")
		public String categoryId;
		@JSONField(name = "cname")
		public String categoryName;


		/**
		 * Labels its entries with the JSON keys cid and cname, not with the field names.
		 */
		@Override
		public String toString() {
			return new StringBuffer("{")
					.append("cid:" + categoryId + ", ")
					.append("cname:" + categoryName)
					.append("}")
					.toString();
		}
	}
}
