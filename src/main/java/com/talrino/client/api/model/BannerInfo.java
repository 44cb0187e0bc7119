/*
 * Models an advertising banner that also carries every GoodsInfo field, so a banner can describe a
 * product; its own fields map the AD_ID, PICTURE_URL, AD_TYPE and LINK_URL keys.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 广告信息
 * 
 */
public class BannerInfo extends GoodsInfo {
	private static final long serialVersionUID = -3093625012879767299L;
	/**
	 * 主键id
	 */
	@JSONField(name = "AD_ID")
	public String id;
	/**
	 * 图片地址
	 */
	@JSONField(name = "PICTURE_URL")
	public String imgUrl;
	/**
	 * 数据类型
	 */
	@JSONField(name = "AD_TYPE")
	public String dataType;
	/**
	 * 链接地址
	 */
	@JSONField(name = "LINK_URL")
	public String condition;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("AD_ID:" + id);
		s.append(", PICTURE_URL:" + imgUrl);
		s.append(", AD_TYPE:" + dataType);
		s.append(", LINK_URL:" + condition);
		s.append(", goodsId:" + goodsId);
		s.append(", name:" + name);
		// Both the PICTURE_URL and imgUrl entries print this class's imgUrl, since it hides the
		// inherited GoodsInfo.imgUrl field.
		s.append(", imgUrl:" + imgUrl);
		s.append(", nameShort:" + nameShort);
		s.append(", brandId:" + brandId);
		s.append(", goodsTypeId:" + goodsTypeId);
		s.append(", goodsCategoryId:" + goodsCategoryId);
		s.append(", price:" + price);
		s.append(", feeUnit:" + feeUnit);
		s.append(", goodsDesc:" + goodsDesc);
		s.append("}");
		return s.toString();
	}
}
