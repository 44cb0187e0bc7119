/*
 * Holds a brand's id, title and image URL; the title reads the key spelled tilte, and the image
 * reads the upper-case IMGURL.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 品牌模型
 * 
 */
public class HomeBrandInfo extends BaseModel {
	private static final long serialVersionUID = -4071300351212280343L;
	@JSONField(name = "id")
	public String id;
	@JSONField(name = "tilte")
	public String tilte;
	@JSONField(name = "IMGURL")
	public String imgUrl;
}
