/*
 * Models a delivery address as read from upper-case JSON keys. It covers the consignee, phones,
 * province, city and county ids and names, street, postcode, and a default flag held as the text
 * "0" or "1". isDefault() turns that text into a boolean.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 收货地址信息
 */
public class ShippingAddrInfo extends BaseModel {
	private static final long serialVersionUID = -5823441427976213228L;

	/**
	 * The flag values held in the isDefault string field. Only ADDR_IS_DEFAULT_1 is tested by
	 * isDefault().
	 */
	public static final String ADDR_IS_DEFAULT_0 = "0";
	public static final String ADDR_IS_DEFAULT_1 = "1";

	@JSONField(name = "DELIVERY_ADDRESS_ID")
	public String addrId;
	@JSONField(name = "CONSIGNEE") 		// 收货人
	public String name;
	@JSONField(name = "MOBILE")			// 手机号
	public String mobile;
	@JSONField(name = "TELEPHONE")		// 座机号
	public String tel;
	@JSONField(name = "REGION_PROVINCE_ID")	// 省
	public String provinceId;
	@JSONField(name = "REGION_PROVINCE")
	public String provinceName;
	@JSONField(name = "REGION_CITY_ID")		// 市
	public String cityId;
	@JSONField(name = "REGION_CITY")
	public String cityName;
	/**
	 * The county-level region fills the area fields.
	 */
	@JSONField(name = "REGION_COUNTRY_ID")	// 县
	public String areaId;
	@JSONField(name = "REGION_COUNTRY")
	public String areaName;
	@JSONField(name = "ADDRESS")			// 详细地址
	public String addr;
	@JSONField(name = "POST_CODE")
	public String zip;
	@JSONField(name = "IS_DEFAULT")			// 是否为默认地址
	public String isDefault;

	/**
	 * Shares its name with the field, which Java allows. It returns true only when the field
	 * equals "1", ignoring case. So "0" gives false, and null also gives false, because
	 * equalsIgnoreCase(null) returns false.
	 */
	public boolean isDefault() {
		return ADDR_IS_DEFAULT_1.equalsIgnoreCase(isDefault) ? true : false;
	}

	/**
	 * Prints mobile, tel and zip after the address fields, an order that differs from the
	 * declaration order.
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("addrId:" + addrId)
					.append(", name:" + name)
					.append(", provinceId:" + provinceId)
					.append(", provinceName:" + provinceName)
					.append(", cityId:" + cityId)
					.append(", cityName:" + cityName)
					.append(", areaId:" + areaId)
					.append(", areaName:" + areaName)
					.append(", addr:" + addr)
					.append(", mobile:" + mobile)
					.append(", tel:" + tel)
					.append(", zip:" + zip)
					.append(", isDefault:" + isDefault)
					.append("}")
					.toString();
	}

}
