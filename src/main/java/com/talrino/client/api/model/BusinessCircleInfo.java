/*
 * Holds one business circle read from the JSON keys named in its annotations, plus two client-side
 * fields: a linked CommunityInfo and an isMapExpand flag, which start as null and false.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

/**
 * 商圈模型
 * 
 */
public class BusinessCircleInfo extends BaseModel {
	private static final long serialVersionUID = 4858393043039396236L;
	@JSONField(name = "bid")
	public String id;
	@JSONField(name = "bname")
	public String name;
	@JSONField(name = "area")
	public String area;
	@JSONField(name = "imgurl")
	public String imgUrl;
	@JSONField(name = "city_code")
	public String cityCode;
	@JSONField(name = "cityname")
	public String cityName;
	/**
	 * Latitude and longitude are kept as strings, so any numeric use needs parsing first.
	 */
	@JSONField(name = "lat")
	public String lat;
	@JSONField(name = "lng")
	public String lng;
	public CommunityInfo communityInfo;
	public boolean isMapExpand = false;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("id:" + id);
		s.append(", name:" + name);
		s.append(", area:" + area);
		s.append(", imgUrl:" + imgUrl);
		s.append(", cityCode:" + cityCode);
		s.append(", cityName:" + cityName);
		s.append(", lat:" + lat);
		s.append(", lng:" + lng);
		// Prints the nested CommunityInfo through its own toString, or null when none is set.
		s.append(", communityInfo:" + communityInfo);
		s.append("}");
		return s.toString();
	}
}
