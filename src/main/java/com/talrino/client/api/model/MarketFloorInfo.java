/*
 * Represents a titled product floor: a heading plus its list of GoodsInfo parsed from "title" and
 * "goods".
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 带标题的商品楼层
 */
public class MarketFloorInfo extends BaseModel {
	private static final long serialVersionUID = -8819369016785930693L;

	@JSONField(name = "title")
	public String title;
	@JSONField(name = "goods")
	public ArrayList<GoodsInfo> goods;
	
}
