/*
 * Models an order's full detail as parsed from upper-case JSON keys. It covers the buyer and
 * address, prices and coupon amounts as strings, status codes as ints, and times as longs. Nested
 * parts carry the change-tracking data: a second OrderInfo under "orderinfo", OperateInfo steps,
 * GoodsInfo line items, the housekeeper under "guanjiainfo" as a String, and a CommentInfo
 * evaluation.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 订单详情
 */
public class OrderInfo extends BaseModel {
	private static final long serialVersionUID = -1350076668206607019L;

	@JSONField(name = "MEMBER_ID")
	public String memberId;
	@JSONField(name = "ORDER_ID")
	public String orderId;
	@JSONField(name = "ORDER_NO")
	public String orderNo;
	@JSONField(name = "DELIVERY_ADDRESS_ID")
	public String deliveryId;
	@JSONField(name = "COUPON_CODE_ID")
	public String couponCodeId;
	@JSONField(name = "MEMBER_ADDRESS_CONSIGNEE")
	public String deliveryConsignee;
	@JSONField(name = "MEMBER_ADDRESS_INFO_1")
	public String addr;
	@JSONField(name = "MEMBER_ADDRESS_INFO_2")
	public String addrDetail;
	@JSONField(name = "MEMBER_ADDRESS_TELEPHONE")
	public String telephone;
	@JSONField(name = "SERVICE_IMG_URL")
	public String imgUrl;
	/**
	 * Kept as a long number, unlike addTime, which is text. If the key is missing, the value stays
	 * 0.
	 */
	@JSONField(name = "ORDER_TIME")
	public long orderTime;
	/**
	 * A primitive int, so a missing key leaves 0 rather than null.
	 */
	@JSONField(name = "ORDER_STATUS")
	public int orderStatus;
	/**
	 * Prices stay as strings; convert them before any sum, for example before comparing the total
	 * with the coupon and pay amounts.
	 */
	@JSONField(name = "ORDER_PAY_PRICE")
	public String orderPrice;
	@JSONField(name = "COUPON_PRICE")
	public String couponPrice;
	@JSONField(name = "ORDER_TOTAL_PRICE")
	public String totalPrice;
	@JSONField(name = "ORDER_NEED_PAY_PRICE")
	public String orderNeedPrice;
	/**
	 * Also a primitive that defaults to 0 when it is not sent.
	 */
	@JSONField(name = "PAY_STATUS")
	public int payStatus;
	@JSONField(name = "PAY_TYPE")
	public String payType;
	@JSONField(name = "ORDER_REMARK")
	public String remark;
	@JSONField(name = "ORDER_ITEM_COUNT")
	public int goodsNum;
	@JSONField(name = "ORDER_PICKUP_TYPE")
	public String pickUpType;
	@JSONField(name = "ORDER_PICKUP_DATE")
	public String pickUpDate;
	@JSONField(name = "ORDER_PICKUP_TIME")
	public String pickUpTime;
	@JSONField(name = "ADD_TIME")
	public String addTime;
	@JSONField(name = "IS_ENABLE")
	public String isEnable;
	@JSONField(name = "IS_GUANJIA_SUBMIT")
	public String isHouseKeeperSubmit;
	/**
	 * A long that stays 0 when there was no submission time in the JSON.
	 */
	@JSONField(name = "GUANJIA_SUBMIT_TIME")
	public long submitTime;
	@JSONField(name = "IS_VALUATE")
	public String isValuate;

	// 订单变更跟进
	@JSONField(name = "orderinfo")
	public OrderInfo orderInfo;
	/**
	 * A list of follow-up steps, filled from the key "operatetime".
	 */
	@JSONField(name = "operatetime")
	public ArrayList<OperateInfo> operatetime;
	
	// others
	@JSONField(name = "guanjiainfo")
	public String houseKeeper;
	/**
	 * Ordered items, each parsed as a GoodsInfo.
	 */
	@JSONField(name = "orderitem")
	public ArrayList<GoodsInfo> orderitem;
	@JSONField(name = "evaluate")
	public CommentInfo evaluate;

}
