/*
 * Holds a general image entry read from the gid, gimgurl, gimgcode, datatype and condition keys;
 * toString prints the five values in braces in declaration order.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 常规信息（图片，地址）
 */
public class GeneralInfo extends BaseModel {
	private static final long serialVersionUID = -4871640682897425167L;
	/**
	 * 图片id
	 */
	@JSONField(name = "gid")
	public String id;
	/**
	 * 图片地址
	 */
	@JSONField(name = "gimgurl")
	public String imgUrl;
	/**
	 * 图片编码
	 */
	@JSONField(name = "gimgcode")
	public String imgCode;
	/**
	 * 数据类型
	 */
	@JSONField(name = "datatype")
	public String dataType;
	/**
	 * 条件
	 */
	@JSONField(name = "condition")
	public String condition;

	@Override
	public String toString() {
		// Unset fields print as null, because concatenation turns a null String into that text.
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("id:" + id);
		s.append(", imgUrl:" + imgUrl);
		s.append(", imgCode:" + imgCode);
		s.append(", dataType:" + dataType);
		s.append(", condition:" + condition);
		s.append("}");
		return s.toString();
	}
}
