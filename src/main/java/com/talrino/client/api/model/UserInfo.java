/*
 * Fastjson model of account data read from upper-case JSON keys, with counts and money amounts
 * kept as strings as received; getUserPushUniqueId turns a missing account id into a fixed
 * placeholder.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.eltelio.frame.util.StringUtils;

public class UserInfo extends BaseModel {
	private static final long serialVersionUID = 4152840214741490573L;

	@JSONField(name = "ACCOUNT_ID")
	public String accountId;

	@JSONField(name = "ORDER_ITEM_COUNT")
	public String orderItemCount;

	@JSONField(name = "ORDER_COUNT")
	public String orderCount;

	@JSONField(name = "FACE_VALUE")
	public String faceValue;

	@JSONField(name = "COUPON_PRICE")
	public String couponPrice;

	@JSONField(name = "TOKEN")
	public String token; // 接口调用令牌

	@JSONField(name = "MEMBER_ID")
	public String memberId; // 用户信息编号

	@JSONField(name = "USERNAME")
	public String userName; // 用户名称

	@JSONField(name = "SERVICE_AGREEMENT_MARK")
	public String serviceAgreement; // 网站签约nick

	/**
	 * Returns the literal string "NULL" when StringUtils.isEmpty reports accountId empty, so
	 * callers always get a non-null value; otherwise accountId comes back unchanged.
	 */
	public String getUserPushUniqueId() {
		return StringUtils.isEmpty(accountId) ? "NULL" : accountId;
	}

	/**
	 * couponPrice is not printed.
	 */
	@Override
	public String toString() {
		return new StringBuffer()
										 .append("{")
										 .append("accountId:" + accountId)
										 .append(", memberId:" + memberId)
										 .append(", userName:" + userName)
										 .append(", token:" + token)
										 .append(", orderCount:" + orderCount)
										 .append(", orderItemCount:" + orderItemCount)
										 .append(", faceValue:" + faceValue)
										 .append(", serviceAgreement:" + serviceAgreement)
										 .append("}").toString();
	}
}
