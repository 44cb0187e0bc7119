/*
 * Holds one feedback item with its reply: the submit time is a long read from ADD_TIME, the other
 * four fields are strings from upper-case keys, and toString prints all five.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 反馈信息
 */
public class FeedBackInfo extends BaseModel {
	private static final long serialVersionUID = -7968545932490582153L;
	@JSONField(name = "FEEDBACK_ID")
	public String id;
	/**
	 * time stays 0 when ADD_TIME is absent.
	 */
	@JSONField(name = "ADD_TIME")
	public long time;
	@JSONField(name = "CONTENT")
	public String message;
	@JSONField(name = "STATE")
	public String state;
	@JSONField(name = "RESPONSE_CONTENT")
	public String replyContent;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("id:" + id);
		s.append(", time:" + time);
		s.append(", message:" + message);
		s.append(", state:" + state);
		s.append(", replyContent:" + replyContent);
		s.append("}");
		return s.toString();
	}
}
