/*
 * Holds a payment response. It carries one of two order forms, cart checkout under key "o" or
 * single-product checkout under "eor", plus WeChat Pay signing fields and an Alipay parameter
 * string.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

public class OrderPay extends BaseModel {
	private static final long serialVersionUID = 8812253568621421959L;

	@JSONField(name = "o") 
	public OrderInfoPayDeps orderDeps;
	@JSONField(name = "eor")
	public OrderInfoPayFull orderFull;
	// WeChat
	@JSONField(name = "noncestr")
	public String noncestr;
	@JSONField(name = "prepayid")
	public String prepayid;
	@JSONField(name = "partnerid")
	public String partnerid;
	@JSONField(name = "timestamp")
	public String timestamp;
	/**
	 * Named packageStr because package is a reserved word in Java. The annotation still maps it to
	 * the key "package".
	 */
	@JSONField(name = "package")
	public String packageStr;
	@JSONField(name = "appid")
	public String appid;
	/**
	 * Carried as received next to the other WeChat fields; it is not computed here.
	 */
	@JSONField(name = "sign")
	public String sign;
	// Alipay
	@JSONField(name = "zfbkey")
	public String alipayParams;
	
}
