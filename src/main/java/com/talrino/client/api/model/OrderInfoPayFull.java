/*
 * Holds the checkout reached from a product detail page, where one order holds one kind of
 * product. The order code comes from the key "relationId". It also carries seller and price
 * fields, status and pay-type codes, shipping and delivery parts, invoice details, a remark, and
 * the goods list. toString prints a subset of these for logging.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 从详情点付款进入结算（一个订单包含一种商品）
 */
public class OrderInfoPayFull extends BaseModel {
	private static final long serialVersionUID = -1350076668206607019L;

	// 以下为从详情点付款进入结算
	@JSONField(name = "relationId")
	public String orderCode;
	@JSONField(name = "sellerid")
	public String sellerId;
	@JSONField(name = "sellername")
	public String sellerName;
	@JSONField(name = "order_price")
	public String orderPrice;
	/**
	 * Defaults to -1, which stays in place when "orderStatus" is missing from the JSON.
	 */
	@JSONField(name = "orderStatus")
	public int orderState = -1;
	/**
	 * Defaults to -1 when "orderPayType" is not sent.
	 */
	@JSONField(name = "orderPayType")
	public int payType = -1;
	@JSONField(name = "shippingaddr")
	public ShippingAddrInfo shippingAddr;
	@JSONField(name = "deliveryinfo")
	public DeliveryInfo deliveryInfo;
	@JSONField(name = "pay_name")
	public String payName;
	/**
	 * Filled from the key spelled "invioce_msg"; the annotation must keep that spelling to match.
	 */
	@JSONField(name = "invioce_msg")
	public String invoiceMsg;
	@JSONField(name = "invoiceType")
	public String invoiceType;
	@JSONField(name = "invoiceTitle")
	public String invoiceTitle;
	@JSONField(name = "remark")
	public String remark;
	/**
	 * Shippable goods, each parsed as a GoodsInfo.
	 */
	@JSONField(name = "goods")
	public ArrayList<GoodsInfo> goods;
	@JSONField(name = "goods_amount")
	public String goodsAmount;
	@JSONField(name = "freight")
	public String freight;
	@JSONField(name = "prefer_amount")
	public String preferAmount;

	/**
	 * Prints orderCode under the label "orderId" and the invoice message under "invioceMsg". It
	 * leaves out payType, invoiceType and invoiceTitle. Nested objects print through their own
	 * toString.
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("sellerId:" + sellerId)
					.append(", sellerName:" + sellerName)
					.append(", orderId:" + orderCode)
					.append(", orderPrice:" + orderPrice)
					.append(", orderState:" + orderState)
					.append(", shippingAddr:" + shippingAddr)
					.append(", deliveryInfo:" + deliveryInfo)
					.append(", payName:" + payName)
					.append(", invioceMsg:" + invoiceMsg)
					.append(", remark:" + remark)
					.append(", goodsAmount:" + goodsAmount)
					.append(", freight:" + freight)
					.append(", preferAmount:" + preferAmount)
					.append(", goods:" + goods)
					.append("}")
					.toString();
	}
}
