/*
 * Gives the app one shared entry point for loading its model data: each getter reads text from a
 * path under apidata/ through ResourceUtil.readAssetFile and hands it to the inherited
 * parseResponse, along with two int arguments and an empty instance of the target model. Getters
 * whose result is cast to a list pass 1 as the second int, those returning one model pass 2, and
 * getTestData passes 5 for a map. The casts are unchecked. A result of another shape fails with
 * ClassCastException at the cast, while a list with wrong element types fails only where an
 * element is used. getAlipayInfo skips parsing and returns the raw text.
 */
package com.talrino.client.api;

import com.talrino.client.api.model.BannerInfo;
import com.talrino.client.api.model.BrandStoreInfo;
import com.talrino.client.api.model.BusinessCircleInfo;
import com.talrino.client.api.model.CategrayInfo;
import com.talrino.client.api.model.CityInfo;
import com.talrino.client.api.model.CommunityInfo;
import com.talrino.client.api.model.CouponInfo;
import com.talrino.client.api.model.DeliveryInfo;
import com.talrino.client.api.model.ExclusiveInfo;
import com.talrino.client.api.model.FeedBackInfo;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.api.model.HomeMainMenuInfo;
import com.talrino.client.api.model.HomeMarketGoodsInfo;
import com.talrino.client.api.model.HomeRecommonInfo;
import com.talrino.client.api.model.LuxuryBrandInfo;
import com.talrino.client.api.model.MarketFloorInfo;
import com.talrino.client.api.model.MarketTypeInfo;
import com.talrino.client.api.model.OrderInfo;
import com.talrino.client.api.model.OrderTrackInfo;
import com.talrino.client.api.model.PayTypeInfo;
import com.talrino.client.api.model.PriceListInfo;
import com.talrino.client.api.model.RecomdShopInfo;
import com.talrino.client.api.model.ShippingAddrInfo;
import com.talrino.client.api.model.ShopInfo;
import com.talrino.client.api.model.ShoppingCartInfo;
import com.talrino.client.api.model.UserInfo;
import com.eltelio.frame.api.BaseApi;
import com.eltelio.frame.util.ResourceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class ApiClient extends BaseApi {
	/**
	 * Holds the single client once getInstance has created it; it stays null until the first call.
	 */
	private static ApiClient instance;

	/**
	 * Creates the client lazily on the first call and returns that same object on every later
	 * call, so callers share one BaseApi instance and whatever state it holds.
	 */
	public static ApiClient getInstance() {
		if (instance == null)
			instance = new ApiClient();
		return instance;
	}

	/**
	 * 登录用户信息接口（用户登录）
	 */
	public UserInfo getLoginUserInfo() {
		// Builds one UserInfo rather than a list, hence the 2 as the second argument and the cast
		// to UserInfo.
		return (UserInfo) parseResponse(1, 2, ResourceUtil.readAssetFile("apidata/loginuserinfo"),
				new UserInfo());
	}

	/**
	 * 首页宫格程序入口接口
	 */
	public ArrayList<HomeMainMenuInfo> getHomeMainMenuList() {
		// The raw ArrayList cast lets the method return the generic list type; nothing checks that
		// the elements are HomeMainMenuInfo until a caller reads them.
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/homemainmenulist"),
				new HomeMainMenuInfo());
	}

	/**
	 * 首页推荐接口
	 */
	public ArrayList<HomeRecommonInfo> getHomeRecommonList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/homerecommonlist"),
				new HomeRecommonInfo());
	}

	/**
	 * 首页品牌接口
	 */
	public ArrayList<LuxuryBrandInfo> getHomeBrandList() {
		// Uses LuxuryBrandInfo as the element model, the same one getLuxuryBrandList uses, but
		// reads a different asset.
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/homebrandlist"),
				new LuxuryBrandInfo());
	}

	/**
	 * 首页推荐店铺接口
	 */
	public ArrayList<RecomdShopInfo> getRecomdShopList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/recomdshoplist"),
				new RecomdShopInfo());
	}
	
	/**
	 * 品牌店铺接口
	 */
	public ArrayList<BrandStoreInfo> getBrandStoreList() {
		// Reads the same asset as getRecomdShopList but passes BrandStoreInfo, so the same text is
		// turned into BrandStoreInfo elements instead.
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/recomdshoplist"),
				new BrandStoreInfo());
	}

	/**
	 * 首页类别下分类和类别品牌接口
	 */
	public CategrayInfo getCategray() {
		// Returns a single CategrayInfo whose nested categoryList carries the child categories, so
		// the whole tree comes from one asset.
		return (CategrayInfo) parseResponse(1, 2, ResourceUtil.readAssetFile("apidata/categraylist"),
				new CategrayInfo());
	}

	/**
	 * 入口广告接口
	 */
	public ArrayList<BannerInfo> getBannerList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/bannerlist"),
				new BannerInfo());
	}

	/**
	 * 热卖商品和精品商品接口
	 */
	public ArrayList<HomeMarketGoodsInfo> getMarketGoodsList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/marketgoods"),
				new HomeMarketGoodsInfo());
	}

	/**
	 * 商品列表接口
	 */
	public ArrayList<GoodsInfo> getGoodsList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/goodslist"),
				new GoodsInfo());
	}

	/**
	 * 店铺信息接口
	 */
	public ShopInfo getShopInfo() {
		// A single-object call like getLoginUserInfo: the second argument is 2 and the result is
		// cast to ShopInfo.
		return (ShopInfo) parseResponse(1, 2, ResourceUtil.readAssetFile("apidata/shopinfo"),
				new ShopInfo());
	}

	/**
	 * 商圈专属分类接口
	 */
	public ArrayList<MarketTypeInfo> getMarketTypeList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/markettypelist"),
				new MarketTypeInfo());
	}

	/**
	 * 商圈楼层接口
	 */
	public ArrayList<MarketFloorInfo> getMarketFloorList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/marketfloorlist"),
				new MarketFloorInfo());
	}

	/**
	 * 购物车接口
	 */
	public ArrayList<ShoppingCartInfo> getShoppingCartList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/shoppingcartlist"),
				new ShoppingCartInfo());
	}

	/**
	 * 订单跟踪轨迹接口
	 */
	public ArrayList<OrderTrackInfo> getOrderTrackList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/ordertracklist"),
				new OrderTrackInfo());
	}

	/**
	 * 价格列表接口
	 */
	public ArrayList<PriceListInfo> getPriceList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/pricelist"),
				new PriceListInfo());
	}

	/**
	 * 奢侈品牌接口
	 */
	public ArrayList<LuxuryBrandInfo> getLuxuryBrandList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/luxurybrandlist"),
				new LuxuryBrandInfo());
	}

	/**
	 * 城市接口
	 */
	public ArrayList<CityInfo> getCityList() {
		// Returns the top level of CityInfo entries; each entry may hold more CityInfo under its
		// dataList.
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/citylist"),
				new CityInfo());
	}

	/**
	 * 商圈接口
	 */
	public ArrayList<BusinessCircleInfo> getBusinessCircleList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/busicirclelist"),
				new BusinessCircleInfo());
	}

	/**
	 * 小区接口
	 */
	public ArrayList<CommunityInfo> getCommunityList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/communitylist"),
				new CommunityInfo());
	}

	public BrandStoreInfo getBrandStoreInfo() {
		// Reads brandstorelist as one BrandStoreInfo, while getBrandStoreList returns a list of
		// the same model from another asset.
		return (BrandStoreInfo) parseResponse(1, 2, ResourceUtil.readAssetFile("apidata/brandstorelist"),
				new BrandStoreInfo());
	}

	/**
	 * 专属客户经理接口
	 */
	public ArrayList<ExclusiveInfo> getExclusiveList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/exclusivelist"),
				new ExclusiveInfo());
	}

	public ArrayList<CouponInfo> getCouponList() {
		// Each CouponInfo returned here may itself hold effectlist and invalidlist sublists of
		// coupons.
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/couponlist"),
				new CouponInfo());
	}

	public ArrayList<DeliveryInfo> getDeliveryList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/deliverylist"),
				new DeliveryInfo());
	}

	public ArrayList<OrderInfo> getOrderList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/orderlist"),
				new OrderInfo());
	}
	
	public ArrayList<ShippingAddrInfo> getShippingAddrList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/shippingaddrlist"),
				new ShippingAddrInfo());
	}

	public ArrayList<FeedBackInfo> getFeedBackList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/feedbacklist"),
				new FeedBackInfo());
	}

	public ArrayList<PayTypeInfo> getPayTypeList() {
		return (ArrayList) parseResponse(1, 1, ResourceUtil.readAssetFile("apidata/paytypelist"),
				new PayTypeInfo());
	}

	/**
	 * 支付宝接口数据
	 */
	public String getAlipayInfo() {
		// Returns the asset text unchanged, with no parseResponse step, so the caller gets the raw
		// string.
		return ResourceUtil.readAssetFile("apidata/alipay");
	}

	public Map<String, Object> getTestData() {
		// Parses into a map using a HashMap as the template and 5 as the second argument; the raw
		// Map cast leaves key and value types unchecked.
		return (Map) parseResponse(1, 5, ResourceUtil.readAssetFile("apidata/test"),
				new HashMap());
	}
}
