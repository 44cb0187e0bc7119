/*
 * Holds a comment's state, text and grade as strings read from the IS_VALUATE, EVALUATE_CONTENT
 * and EVALUATE_GRADE keys; toString prints the three in braces.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 评价信息
 */
public class CommentInfo extends BaseModel {
	private static final long serialVersionUID = 515846237294885222L;
	/**
	 * 是否已评价
	 */
	@JSONField(name = "IS_VALUATE")
	public String isValuate;
	/**
	 * 评价信息
	 */
	@JSONField(name = "EVALUATE_CONTENT")
	public String message;
	/**
	 * 评价评级
	 */
	@JSONField(name = "EVALUATE_GRADE")
	public String grade;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("isValuate:" + isValuate);
		s.append(", message:" + message);
		// The grade is printed as received, since it is kept as a string.
		s.append(", grade:" + grade);
		s.append("}");
		return s.toString();
	}
}
