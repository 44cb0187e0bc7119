/*
 * Holds one point of an order's tracking path as latitude and longitude from "lat" and "lon". It
 * can turn that point into a Baidu Maps LatLng.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;
import com.baidu.mapapi.model.LatLng;

/**
 * 订单轨迹跟进
 */
public class OrderTrackInfo extends BaseModel {
	private static final long serialVersionUID = 7727840251751015255L;

	@JSONField(name = "lat")
	public double latitude;
	@JSONField(name = "lon")
	public double longitude;

	/**
	 * Builds a new LatLng on every call, latitude first. Unset coordinates give (0.0, 0.0).
	 */
	public LatLng getLatLng() {
		return new LatLng(latitude, longitude);
	}
}
