/*
 * Holds one activity entry, whose fields fastjson fills from the upper-case JSON keys named in
 * each JSONField annotation; toString lists the five values in a brace-wrapped line.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 活动信息
 */
public class ActivityInfo extends BaseModel {
	private static final long serialVersionUID = -4102874208936379621L;
	@JSONField(name = "ACTIVITY_TITLE")
	public String title;
	@JSONField(name = "WEIXIN_IMG")
	public String shareImg;
	@JSONField(name = "ACTIVITY_IMG")
	public String actImg;
	@JSONField(name = "ACTIVITY_URL")
	public String actUrl;
	@JSONField(name = "ACTIVITY_DESC")
	public String actDesc;

	@Override
	public String toString() {
		// Prints null for any field the JSON did not supply, because concatenation turns a null
		// String into that text.
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("title: " + title);
		s.append(", shareImg: " + shareImg);
		s.append(", actImg: " + actImg);
		s.append(", actUrl: " + actUrl);
		s.append(", actDesc: " + actDesc);
		s.append("}");
		return s.toString();
	}
}
