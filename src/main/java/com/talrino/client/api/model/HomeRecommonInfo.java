/*
 * Holds one home-page recommendation read from JSON, made up of an id, a title and an image URL;
 * fastjson fills each public field from the JSON key named in its annotation.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 首页推荐
 */
public class HomeRecommonInfo extends BaseModel {
	private static final long serialVersionUID = 5590481333327219289L;

	@JSONField(name = "id")
	public String id;
	/**
	 * The key is matched exactly as "tilte", so the annotation must keep that spelling for this
	 * field to be filled.
	 */
	@JSONField(name = "tilte")
	public String tilte;
	@JSONField(name = "imgurl")
	public String imgurl;

	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("id:" + id)
					.append(", tilte:" + tilte)
					.append(", imgurl:" + imgurl)
					.append("}")
					.toString();
	}

}
