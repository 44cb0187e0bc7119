/*
 * Records one follow-up step on an order as a time string and a message.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 订单跟进操作内容
 */
public class OperateInfo extends BaseModel {
	private static final long serialVersionUID = 8197099682051478386L;

	/**
	 * The time is kept as the text sent, with no parsing into a date.
	 */
	@JSONField(name = "time")
	public String time;
	@JSONField(name = "msg")
	public String msg;

	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("time:" + time)
					.append(", msg:" + msg)
					.append("}")
					.toString();
	}

}
