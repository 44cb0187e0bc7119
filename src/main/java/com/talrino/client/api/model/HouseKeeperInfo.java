/*
 * Describes one housekeeper profile parsed by fastjson from upper-case JSON keys. Every value,
 * counts included, is kept as a String. toString prints the fields for logging.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 我的管家
 */
public class HouseKeeperInfo extends BaseModel {
	private static final long serialVersionUID = -4424952437443770175L;

	/**
	 * Both "GUANJIA_ID" here and "GUAMJIA_ID" on hsId are separate keys, and each fills only its
	 * own field.
	 */
	@JSONField(name = "GUANJIA_ID")
	public String id;
	@JSONField(name = "NAME")
	public String name;
	@JSONField(name = "SEX")
	public String sex;
	@JSONField(name = "PHONE")
	public String phoneNo;
	@JSONField(name = "EXAMINE")
	public String examine;
	@JSONField(name = "AREA_LEVEL_1")
	public String areaLevel1;
	@JSONField(name = "AREA_LEVEL_2")
	public String areaLevel2;
	@JSONField(name = "AREA_LEVEL_3")
	public String areaLevel3;
	@JSONField(name = "DETAIL_ADDRESS")
	public String detailAddress;
	/**
	 * Order counts arrive as text, so a caller must parse them before doing arithmetic.
	 */
	@JSONField(name = "HISTORY_ORDER_NUM")
	public String historyOrderNum;
	@JSONField(name = "ORDER_COUNT")
	public String orderCount;
	@JSONField(name = "IMAGE_URL")
	public String imgUrl;

	@JSONField(name = "GUAMJIA_ID")
	public String hsId;

	/**
	 * Most entries are labelled with their JSON key. imgUrl is labelled with its field name, and
	 * hsId is not printed. A missing value prints as "null".
	 */
	@Override
	public String toString() {
		return new StringBuffer("{")
					.append("GUANJIA_ID:" + id)
					.append(", NAME:" + name)
					.append(", SEX:" + sex)
					.append(", PHONE:" + phoneNo)
					.append(", EXAMINE:" + examine)
					.append(", AREA_LEVEL_1:" + areaLevel1)
					.append(", AREA_LEVEL_2:" + areaLevel2)
					.append(", AREA_LEVEL_3:" + areaLevel3)
					.append(", DETAIL_ADDRESS:" + detailAddress)
					.append(", HISTORY_ORDER_NUM:" + historyOrderNum)
					.append(", ORDER_COUNT:" + orderCount)
					.append(", imgUrl:" + imgUrl)
					.append("}")
					.toString();
	}
}
