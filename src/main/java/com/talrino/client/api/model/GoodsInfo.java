/*
 * Holds one goods item as the server describes it, plus order and cart details, and doubles as a
 * container since goodsList nests more GoodsInfo. Fields mapped by JSONField come from upper-case
 * keys, while num, isCheckable and isCollected are client-side state with defaults 1, false and
 * false. BannerInfo extends this class and reuses its fields.
 */
package com.talrino.client.api.model;

import com.alibaba.fastjson.annotation.JSONField;

import java.util.ArrayList;

/**
 * 商品信息
 */
public class GoodsInfo extends BaseModel {
	private static final long serialVersionUID = 10496698114110419L;
	/**
	 * ID
	 */
	@JSONField(name = "GOODS_ID")
	public String goodsId;
	/**
	 * 品牌id
	 */
	@JSONField(name = "BRAND_ID")
	public String brandId;
	/**
	 * 类型id
	 */
	@JSONField(name = "GOODS_TYPE_ID")
	public String goodsTypeId;
	/**
	 * 类型名称
	 */
	@JSONField(name = "GOODS_TYPE_NAME")
	public String goodsTypeName;
	/**
	 * 分类id
	 */
	@JSONField(name = "GOODS_CATEGORY_ID")
	public String goodsCategoryId;
	/**
	 * 名字
	 */
	@JSONField(name = "GOODS_NAME")
	public String name;
	/**
	 * 短名字
	 */
	@JSONField(name = "GOODS_NAME_SHORT")
	public String nameShort;
	/**
	 * 价格
	 */
	@JSONField(name = "GOODS_PRICE")
	public String price;
	/**
	 * 费用单位
	 */
	@JSONField(name = "GOODS_FEE_UNIT")
	public String feeUnit;
	/**
	 * 描述
	 */
	@JSONField(name = "GOODS_DESC")
	public String goodsDesc;
	/**
	 * remark is filled from GOODS_MARK, separate from orderGoodsRemark, which reads
	 * ORDER_ITEM_GOODS_REMARK.
	 */
	@JSONField(name = "GOODS_MARK")
	public String remark;
	/**
	 * 图片地址
	 */
	@JSONField(name = "GOODS_IMG_URL")
	public String imgUrl;
	@JSONField(name = "ORDER_ITEM_COLOR")
	public String orderGoodsColors; // 商品颜色
	@JSONField(name = "ORDER_ITEM_ATTACHMENT_INFO")
	public String annex; // 附件
	@JSONField(name = "ORDER_ITEM_GOODS_REMARK")
	public String orderGoodsRemark; // 订单商品备注

	/**
	 * The cart quantity arrives as the string goodsNum and is kept apart from the int num below.
	 */
	@JSONField(name = "NUM")
	public String goodsNum; // 购物车所对应商品数量

	@JSONField(name = "goodsList")
	public ArrayList<GoodsInfo> goodsList; // 用于获取商品列表接口数据模型

	/**
	 * Starts at 1, so a fresh item counts as one unit before anything sets it.
	 */
	public int num = 1;
	public boolean isCheckable = false; // 目前是否处于可以选择的状态
	public boolean isCollected = false; // 是否已收藏

	@Override
	public String toString() {
		// The output omits goodsNum, num, annex, goodsList and both flags.
		StringBuffer s = new StringBuffer();
		s.append("{");
		s.append("goodsId:" + goodsId);
		s.append(", name:" + name);
		s.append(", imgUrl:" + imgUrl);
		s.append(", nameShort:" + nameShort);
		s.append(", brandId:" + brandId);
		s.append(", goodsTypeId:" + goodsTypeId);
		s.append(", goodsTypeName:" + goodsTypeName);
		s.append(", goodsCategoryId:" + goodsCategoryId);
		s.append(", price:" + price);
		s.append(", feeUnit:" + feeUnit);
		s.append(", goodsDesc:" + goodsDesc);
		s.append(", remark:" + remark);
		s.append(", orderGoodsColors:" + orderGoodsColors);
		s.append(", orderGoodsRemark:" + orderGoodsRemark);
		s.append("}");
		return s.toString();
	}
}
