/*
 * Collects the parameters for placing an order. Top-level fields give the user id, ip, totals,
 * discount, pay type, channel, status, freight, cost, invoice settings and commission, all as
 * strings. sellerOrder maps a String key to lists of SellerOrderInfo. One SellerOrderInfo type
 * describes both a seller's sub-order and, through sellerOrderProducts, each product in it.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;
import java.util.Map;

/**
 * 下单参数
 */
public class OrderParamsInfo extends BaseModel {
	private static final long serialVersionUID = 8882702640882603529L;

	@JSONField(name = "uid")
	public String uid;
	@JSONField(name = "ip")
	public String ip;
	/**
	 * Each map value is a list, so one key can group several seller orders.
	 */
	@JSONField(name = "sellerOrder")
	public Map<String, ArrayList<SellerOrderInfo>> sellerOrder;
	@JSONField(name = "total_amount")
	public String totalAmount;
	@JSONField(name = "discount")
	public String discount;
	@JSONField(name = "order_pay_type")
	public String orderPaytype;
	/**
	 * The key is "order_chenel" exactly as written, so the annotation must keep that spelling.
	 */
	@JSONField(name = "order_chenel")
	public String orderChenel;
	@JSONField(name = "order_status")
	public String orderStatus;
	@JSONField(name = "final_amount")
	public String finalAmount;
	@JSONField(name = "order_member_memo")
	public String orderMemberMemo;
	@JSONField(name = "const_freight")
	public String constFreight;
	@JSONField(name = "cost_amount")
	public String costAmount;
	@JSONField(name = "is_invoice")
	public String isInvoice;
	@JSONField(name = "invoice_title")
	public String invoiceTitle;
	@JSONField(name = "invoice_type")
	public String invoiceType;
	@JSONField(name = "invoice_type_detail")
	public String invoiceTypeDetail;
	@JSONField(name = "commission")
	public String commission;

	/**
	 * A non-static inner class, so each instance belongs to an enclosing OrderParamsInfo. Outside
	 * code creates one with outer.new SellerOrderInfo(). The fields down to cost_payment describe
	 * a seller's sub-order: amounts, status, shipping contact and address, and scores.
	 */
	public class SellerOrderInfo {
		@JSONField(name = "mark_text")
		public String markText;
		@JSONField(name = "sellerid")
		public String sellerId;
		@JSONField(name = "sellername")
		public String sellerName;
		@JSONField(name = "total_amount")
		public String totalAmount;
		@JSONField(name = "pmt_order")
		public String pmtOrder;
		@JSONField(name = "pmt_goods")
		public String pmtGoods;
		@JSONField(name = "cost_freight")
		public String costFreight;
		@JSONField(name = "final_amount")
		public String finalAmount;
		@JSONField(name = "cost_amount")
		public String costAmount;
		@JSONField(name = "discount")
		public String discount;
		@JSONField(name = "status")
		public String status;
		@JSONField(name = "pay_status")
		public String payStatus;
		@JSONField(name = "ship_type")
		public String shipType;
		@JSONField(name = "ship_time")
		public String shipTime;
		@JSONField(name = "ship_name")
		public String shipName;
		@JSONField(name = "ship_tel")
		public String shipTel;
		@JSONField(name = "ship_mobile")
		public String shipMobile;
		@JSONField(name = "ship_area")
		public String shipArea;
		@JSONField(name = "ship_village")
		public String shipVillage;
		@JSONField(name = "ship_addr")
		public String shipAddr;
		@JSONField(name = "ship_email")
		public String shipEmail;
		@JSONField(name = "ship_zip")
		public String shipZip;
		@JSONField(name = "memo")
		public String memo;
		/**
		 * Filled from the key "goods_totel_amt", which differs in spelling from the field name.
		 */
		@JSONField(name = "goods_totel_amt")
		public String goodsTotalAmount;
		@JSONField(name = "score_u")
		public String scoreU;
		@JSONField(name = "score_s")
		public String scoreS;
		@JSONField(name = "cost_payment")
		public String costPayment;

		/**
		 * Lists the products of a seller order using the same type. For these entries the gid,
		 * gname, score, weight, price and num fields are the ones that carry data.
		 */
		@JSONField(name = "sellerOrderProduct")
		public ArrayList<SellerOrderInfo> sellerOrderProducts;
		@JSONField(name = "gid")
		public String gid;
		@JSONField(name = "gname")
		public String goodsName;
		@JSONField(name = "score")
		public String score;
		@JSONField(name = "weight")
		public String weight;
		@JSONField(name = "price")
		public String price;
		/**
		 * The only numeric field in the class. It is a primitive, so an absent "num" leaves 0.
		 */
		@JSONField(name = "num")
		public int num;
	}
}
