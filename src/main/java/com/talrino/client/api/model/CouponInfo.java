/*
 * Holds one coupon, and can also act as a container whose effectlist and invalidlist carry further
 * CouponInfo entries. No toString override exists here, so printing uses Object's default form.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 优惠券
 * 
 */
public class CouponInfo extends BaseModel {
	private static final long serialVersionUID = -7892934999012502428L;
	@JSONField(name = "COUPON_ID")
	public String couponId;
	@JSONField(name = "COUPON_CODE_ID")
	public String couponCodeId;
	@JSONField(name = "CODE")
	public String code;
	/**
	 * COUPON_CLOSE maps onto startDate as a long, which stays 0 when the key is absent.
	 */
	@JSONField(name = "COUPON_CLOSE")
	public long startDate;
	@JSONField(name = "FACE_VALUE")
	public String faceValue;
	@JSONField(name = "IS_USED")
	public String isUsed;
	@JSONField(name = "IS_ENOUGH_PAY")
	public String isEnoughPay;
	@JSONField(name = "effectlist")
	public ArrayList<CouponInfo> effectlist;
	@JSONField(name = "invalidlist")
	public ArrayList<CouponInfo> invalidlist;
}
