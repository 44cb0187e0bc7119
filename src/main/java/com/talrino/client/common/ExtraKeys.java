/*
 * Names the keys under which screens put and read values in Intent extras, Bundles, broadcasts and
 * preferences, plus four request codes. A value is found only when writer and reader use the same
 * string, and matching is exact and case-sensitive. Two constants here with near-identical text
 * are therefore separate keys.
 */
package com.talrino.client.common;

/**
 * <b>简述</b><br/>
 * 提供通用的Extra Key
 * <b>功能</b><br/>
 * 1.提供通用的Extra Key
 * <p/>
 * <b>使用说明</b><br/>
 * 无
 */
public class ExtraKeys {
    public static final String HOME_MENU_ID_KEY         = "home_menu_id";
    /**
     * GOODS_CATEGORY_ID_KEY2 ("goods_category_id") and GOODS_CATEGRAY_ID_KEY ("goods_categray_id")
     * are different strings, so a value stored under one is not visible under the other.
     */
    public static final String GOODS_CATEGORY_ID_KEY2   = "goods_category_id";
    public static final String SEARCH_TYPE_KEY          = "search_type";
    public static final String SEARCH_FROM_KEY          = "search_from";
    public static final String KEY_WORDS_KEY            = "key_words";
    public static final String KEY_MENU_INDEX_KEY       = "key_menu_index";
    public static final String KEY_ACTIVITY_TYPE_KEY    = "key_activity_type";
    public static final String GOODS_CATEGRAY_ID_KEY    = "goods_categray_id";
    /**
     * The lowercase "goods_id" does not match CommonConstants.GOODS_ID_KEY ("GOODS_ID").
     */
    public static final String GOODS_ID_KEY2            = "goods_id";
    public static final String GOODS_IMGURL_KEY         = "goods_imgurl";
    public static final String SELLER_ID_KEY            = "seller_id";
    public static final String SELLER_GOODS_ID_KEY      = "seller_goodsid";
    public static final String BRANDS_SELLER_IMG_KEY    = "brands_seller_img";
    public static final String GOODS_REQUEST_TYPE_KEY   = "goods_request_type";
    public static final String GOODS_REQUEST_CONDITION_KEY = "goods_request_condition";
    /**
     * The stored text ends in "_r" although the name does not; only the string matters to Bundle
     * lookups.
     */
    public static final String GOODS_ACTIVITY_ENABLE_KEY = "goods_activity_enable_r";
    public static final String GOODS_ACTIVITY_TITLE_KEY = "goods_activity_title";
    public static final String GOODS_ACTIVITY_URL_KEY   = "goods_activity_url";

    public static final String SHOPPING_CART_LIST_KEY   = "shoppingcart_list";
    public static final String BUY_GOODS_LIST_KEY       = "buy_googs_list";
    public static final String ORDER_PAY_RESULT_FULL_KEY= "key_order_pay_result_full";
    public static final String ORDER_PAY_RESULT_DEPS_KEY= "key_order_pay_result_deps";
    public static final String ORDER_MAIN_BUNDLE_KEY    = "key_order_main_bundle";
    public static final String DEFAULT_SHIPPING_ADDR_KEY= "default_shipping_Addr";
    public static final String ORDER_ID_KEY             = "order_id";
    public static final String ORDER_NO_KEY             = "order_no";
    public static final String TAB_INDEX_KEY            = "tab_index";
    public static final String ORDERINFO_DETAIL_KEY     = "orderinfo_detail";
    public static final String IS_COUPON_CANUSE_KEY     = "is_coupon_canuse";
    public static final String COUPON_ID_KEY            = "coupon_id";
    /**
     * The stored text is "protorol_desc_type", so lookups must use this constant or that exact
     * string.
     */
    public static final String PROTOCOL_DESC_TYPE_KEY   = "protorol_desc_type";
    public static final String ALIPAY_KEYS_KEY          = "key_alipay_keys_zfb";
    public static final String ORDER_PICKUP_TYPE_KEY    = "key_order_pickup_type";
    public static final String ORDER_PICKUP_DATETIME_KEY= "key_order_pickup_datetime";
    public static final String ORDER_PICKUP_TIME_KEY    = "key_order_pickup_time";
    public static final String PICKUP_TIME_ARRAY_KEY    = "key_pickup_time_array";
    public static final String IS_TODAY_PICKUP_KEY      = "key_is_today_pickup";

    /**
     * SqApplication.sendRefreshBroadcast stores the int refresh code under this key. If the Bundle
     * passed along with it also holds this key, that Bundle's value replaces the code.
     */
    public static final String RECEIVER_REFRESH_CODE_KEY= "receiver_key_refreshcode";

    // 界面标识
    public static final int REQUEST_CODE_101            = 101;
    public static final int REQUEST_CODE_102            = 102;
    public static final int REQUEST_CODE_103            = 103;
    public static final int REQUEST_CODE_104            = 104;

    public static final String ORDER_TITLE_MENU_INDEX_KEY = "order_title_menu_index";
    public static final String ORDER_PAY_RESULT_KEY     = "order_pay_result";
    public static final String LOC_ENTRANCE_KEY         = "loc_entrance";
    public static final String IS_ORDER_ADDRESS_KEY     = "is_order_address";
    public static final String CITY_MAIN_KEY            = "city_main";
    public static final String CITY_OBJ_KEY             = "city_obj";
    /**
     * CITY_CODE_KEY2 and CITY_NAME_KEY2 hold the same text as CommonConstants.CITY_CODE_KEY and
     * CITY_NAME_KEY, so either name reaches the same entry.
     */
    public static final String CITY_CODE_KEY2           = "city_code";
    public static final String CITY_NAME_KEY2           = "city_name";
    public static final String BC_ID_KEY                = "bc_id";
    /**
     * Writer and reader must both go through this constant, since the text is "commounity_obj".
     */
    public static final String COMMUNITY_OBJ_KEY        = "commounity_obj";
    public static final String BUSINESS_CIRCLE_OBJ_KEY  = "businesscircleinfo_obj";
    public static final String ADDRESS_OBJECT_KEY       = "key_address_object";
    public static final String ADDRESS_EDITMODE_KEY     = "key_address_editmode";
    /**
     * SqApplication.initSettings reads this flag and TEST_ENV_KEY from the "setting" preferences
     * with a default of false, so both stay off until true is stored.
     */
    public static final String PRINT_LOG_KEY            = "key_setting_is_print_log";   // 判断是否强制打印日志
    public static final String TEST_ENV_KEY             = "key_setting_is_test_env";    // 判断是否为测试环境
    public static final String FOR_RESULT_CODE_KEY      = "key_for_result_code";
    public static final String IS_REFRESH_KEY           = "key_is_refresh";
    /**
     * RESULT_KEY2 is the lowercase "result", distinct from CommonConstants.RESULT_KEY ("RESULT").
     */
    public static final String RESULT_KEY2              = "result";
    public static final String SERIALIZABLE_KEY         = "serializable";
    public static final String OBJECT_KEY               = "object";
    public static final String STRING_ARRAY_KEY         = "string_array";
    public static final String BUNDLE_ARGS_KEY          = "bundle_args";
    public static final String CONDITION_KEY            = "condition";
    public static final String COMMENT_TYPE_KEY         = "comment_type";
    public static final String BRAND_ID_KEY             = "brand_id";
}
