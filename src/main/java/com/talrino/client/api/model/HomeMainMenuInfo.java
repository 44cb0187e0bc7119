/*
 * Holds one entry of the home menu grid, read from goods-type keys; serviceTypeId is kept as an
 * int while the other four fields stay strings.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 菜单模型
 * 
 */
public class HomeMainMenuInfo extends BaseModel {
	private static final long serialVersionUID = 5590481333327219289L;
	@JSONField(name = "GOODS_TYPE_ID")
	public String id;
	@JSONField(name = "GOODS_TYPE_NAME")
	public String tilte;
	@JSONField(name = "GOODS_TYPE_STATUS")
	public String status;
	@JSONField(name = "GOODS_IMG_URL")
	public String imgurl;
	/**
	 * serviceTypeId is 0 when SERVICE_TYPE_ID is absent, since an int cannot be null.
	 */
	@JSONField(name = "SERVICE_TYPE_ID")
	public int serviceTypeId;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("id:" + id);
		s.append(", tilte:" + tilte);
		s.append(", status:" + status);
		s.append(", imgurl:" + imgurl);
		s.append(", serviceTypeId:" + serviceTypeId);
		s.append("}");
		return s.toString();
	}
}
