/*
 * Holds one goods category node; categoryList nests child CategrayInfo objects so a whole category
 * tree comes from a single JSON object, and isSelected is client-side state.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 类别模型
 * 
 */
public class CategrayInfo extends BaseModel {
	private static final long serialVersionUID = -4930480580544196914L;
	@JSONField(name = "GOODS_CATEGORY_ID")
	public String levelId;
	@JSONField(name = "GOODS_CATEGORY_NAME")
	public String levelName;
	@JSONField(name = "categoryList")
	public ArrayList<CategrayInfo> categoryList;
	public boolean isSelected = false;

	@Override
	public String toString() {
		// Prints only the id and name, leaving out the child categories.
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("levelId:" + levelId);
		s.append(", levelName:" + levelName);
		s.append("}");
		return s.toString();
	}
}
