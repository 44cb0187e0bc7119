/*
 * Holds a residential community's id and name from the id and name keys, with isSelected and
 * position kept on the client and defaulting to false and 0.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 小区模型
 * 
 */
public class CommunityInfo extends BaseModel {
	private static final long serialVersionUID = -6784237659684810310L;
	@JSONField(name = "id")
	public String id;
	@JSONField(name = "name")
	public String name;
	public boolean isSelected = false;
	public int position = 0;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("id:" + id + ", ");
		s.append("name:" + name);
		s.append("}");
		return s.toString();
	}
}
