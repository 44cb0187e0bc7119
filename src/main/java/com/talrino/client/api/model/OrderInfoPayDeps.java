/*
 * Holds a checkout built from the shopping cart, where one order can hold several goods. It covers
 * the order code (key "orderId"), the shipping contact, the ShippingAddrInfo and DeliveryInfo
 * parts, a goods list, amounts as strings, seller details, and status and pay-type codes.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 从购物车结算（一个订单多种商品）
 */
public class OrderInfoPayDeps extends BaseModel {
	private static final long serialVersionUID = -644128389737974430L;
	
	// 以下为购物车结算
	@JSONField(name = "orderId")
	public String orderCode;
	@JSONField(name = "shipName")
	public String shipName;
	@JSONField(name = "shipMobile")
	public String shipMobile;
	@JSONField(name = "shipAddr")
	public String shipAddr;
	@JSONField(name = "remark")
	public String remark;
	@JSONField(name = "shippingaddr")
	public ShippingAddrInfo shippingAddr;
	@JSONField(name = "deliveryinfo")
	public DeliveryInfo deliveryInfo;
	@JSONField(name = "goods")
	public ArrayList<GoodsInfo> goods;
	/**
	 * Amounts such as goods_amount, order_price, freight and prefer_amount arrive as strings and
	 * are not combined here.
	 */
	@JSONField(name = "goods_amount")
	public String goodsAmount;
	@JSONField(name = "order_price")
	public String orderPrice;
	/**
	 * Starts at -1, so when no "orderStatus" key is sent the field keeps -1 rather than 0.
	 */
	@JSONField(name = "orderStatus")
	public int orderState = -1;
	/**
	 * Also starts at -1 when "orderPayType" is absent.
	 */
	@JSONField(name = "orderPayType")
	public int payType = -1;
	@JSONField(name = "pay_name")
	public String payName;
	@JSONField(name = "sellerid")
	public String sellerId;
	@JSONField(name = "sellername")
	public String sellerName;
	@JSONField(name = "freight")
	public String freight;
	@JSONField(name = "prefer_amount")
	public String preferAmount;
}
