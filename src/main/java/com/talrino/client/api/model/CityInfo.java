/*
 * Holds a city or a group of cities: dataList nests more CityInfo entries under a grouping title
 * read from indexTitle, while isSelected and position are client-side fields not mapped from JSON.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 城市模型
 * 
 */
public class CityInfo extends BaseModel {
	private static final long serialVersionUID = 3045455279118052737L;
	@JSONField(name = "indexTitle")
	public String title;
	@JSONField(name = "AREA_EN")
	public String areaEn;
	@JSONField(name = "AREA_LEVEL_1_ID")
	public String provinceId;
	@JSONField(name = "AREA_LEVEL_1_NAME")
	public String provinceName;
	@JSONField(name = "AREA_ID")
	public String areaId;
	@JSONField(name = "AREA_NAME")
	public String areaName;
	@JSONField(name = "dataList")
	public ArrayList<CityInfo> dataList;
	public boolean isSelected = false;
	public int position;

	@Override
	public String toString() {
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("indexTitle:" + title);
		s.append(", areaEn:" + areaEn);
		s.append(", provinceId:" + provinceId);
		s.append(", provinceName:" + provinceName);
		s.append(", areaId:" + areaId);
		s.append(", areaName:" + areaName);
		// Prints nested entries through their own toString, so a group prints every city below it.
		s.append(", dataList:" + dataList);
		s.append("}");
		return s.toString();
	}
}
