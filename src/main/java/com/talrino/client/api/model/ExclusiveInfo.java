/*
 * Holds a dedicated adviser's id, role, name, image URL and phone number from the
 * exclusive_-prefixed keys; toString prints them in a different order from the declarations.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 专属顾问信息
 * 
 */
public class ExclusiveInfo extends BaseModel {
	private static final long serialVersionUID = -1893205096909908477L;
	@JSONField(name = "exclusive_id")
	public String id;
	@JSONField(name = "exclusive_role")
	public String role;
	@JSONField(name = "exclusive_name")
	public String name;
	@JSONField(name = "exclusive_imgurl")
	public String imgurl;
	/**
	 * The phone number is kept as text, so it is never treated as a number.
	 */
	@JSONField(name = "exclusive_phone")
	public String phoneNo;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("id:" + id + ", ");
		s.append("imgurl:" + imgurl + ", ");
		s.append("name:" + name + ", ");
		s.append("role:" + role + ", ");
		s.append("phoneNo:" + phoneNo);
		s.append("}");
		return s.toString();
	}
}
