/*
 * Holds a price-list category: its type id and name, renamed to title, its image, and an expand
 * flag.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 报价表
 */
public class PriceListInfo extends BaseModel {
	private static final long serialVersionUID = -8610313253843203905L;

	@JSONField(name = "GOODS_TYPE_ID")
	public String id;
	@JSONField(name = "GOODS_TYPE_NAME")
	public String title;
	@JSONField(name = "IMG_URL")
	public String imgurl;

	/**
	 * Starts collapsed (false). It has no annotation and is left out of toString.
	 */
	public boolean isMapExpand = false;

	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("id:" + id)
					.append(", title:" + title)
					.append(", imgurl:" + imgurl)
					.append("}")
					.toString();
	}
}
