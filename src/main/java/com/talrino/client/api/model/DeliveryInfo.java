/*
 * Holds one delivery person's record for an order, read from lowercase JSON keys; orderStateType
 * is taken from the type key, and no annotation maps the User field.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 配送员信息
 */
public class DeliveryInfo extends BaseModel {
	private static final long serialVersionUID = -494546558999388480L;
	@JSONField(name = "id")
	public String id;
	@JSONField(name = "operatorid")
	public String deliveryId;
	@JSONField(name = "telphone")
	public String telphone;
	@JSONField(name = "name")
	public String deliveryName;
	@JSONField(name = "delivery_type")
	public String deliveryType;
	@JSONField(name = "operator")
	public String operator;
	/**
	 * createTime lands in a long named update, which stays 0 when the key is missing.
	 */
	@JSONField(name = "createTime")
	public long update;
	@JSONField(name = "source")
	public String source;
	@JSONField(name = "job")
	public String jobNum;
	@JSONField(name = "orderId")
	public String orderId;
	@JSONField(name = "remark")
	public String remark;
	@JSONField(name = "des")
	public String des;
	@JSONField(name = "type")
	public int orderStateType; // 订单状态类型

	public User user;
}
