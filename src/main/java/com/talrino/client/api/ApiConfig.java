/*
 * Holds global request switches and the endpoint URLs for the client API. Each URL field is a base
 * address plus a fixed path. The static block fills them for the normal server when the class
 * loads, and setTestEnvironment, or its alias setTestEnv, reassigns every one at once for the
 * chosen server. Both bases come from system properties with local defaults, and the test one
 * defaults to the normal base plus test/.
 */
package com.talrino.client.api;

/**
 * Server addresses and request switches. The URL fields are not final: setTestEnvironment
 * rebuilds them at once, and ApiService reads them on every call.
 */
public class ApiConfig {

    // true: pages call the server through ApiService; false: they use the ApiClient test data
    public static boolean enabled = true;
    public static boolean useRemoteApi = true;
    public static boolean networkEnabled = true;
    public static boolean useApi = true;
    // true: the home menu comes from the server (TabHomeFragment)
    public static boolean menuFromServer = true;
    // true: login is checked by the server
    public static boolean serverLogin = true;
    // shows the test settings entry in MineFragment
    public static boolean testMode = true;
    public static boolean DEBUG = false;

    // 正式环境地址
    public static final String BASE_URL = System.getProperty("api.base.url", "http://127.0.0.1:8765/");
    // 测试环境地址
    public static final String TEST_BASE_URL = System.getProperty("api.test.base.url", BASE_URL + "test/");

    /**
     * These fields should be read at call time, since a copy taken earlier keeps pointing at the
     * old server after a switch.
     */
    public static String PLAIN_REQUEST;
    public static String USER_INFO;
    public static String USER_PROFILE;
    public static String COUPON_LIST;
    public static String SHIPPING_ADDRESS;
    public static String HOUSEKEEPER_INFO;
    public static String HOUSEKEEPER_ORDER;
    public static String CITY_LIST;
    public static String DISTRICT_LIST;
    public static String DETAILED_ORDER;
    public static String DETAILED_ORDER_EXTRAS;
    public static String ADDRESS_UPDATE;
    public static String CART_UPDATE;
    public static String CATEGORY_LIST;
    public static String GOODS_LIST;
    public static String GOODS_DETAIL;
    public static String ORDER_LIST;
    public static String ORDER_DETAIL;
    public static String CANCEL_ORDER;
    public static String PAY_ORDER;
    public static String ORDER_PAY;
    public static String CONFIRM_ORDER;
    public static String ORDER_REVIEW;
    public static String COUPON_DETAIL;
    public static String COUPON_REDEEM;
    public static String COUPON_USE;
    public static String RESERVATION_TIMES;
    public static String MESSAGES;
    public static String MESSAGE_READ;
    public static String PRODUCT_REVIEW;
    public static String FEEDBACK;
    public static String BANNERS;
    public static String LUXURY_BRANDS;
    public static String HOME_MENU;
    public static String LUXURY_BRAND_DETAIL;
    public static String PRICE_LIST;
    public static String UPDATE_FEEDBACK;
    public static String FEEDBACK_REPLY;
    public static String ACTIVITIES;
    public static String USER_ACCOUNT;
    public static String VERSION;
    public static String USER_AVATAR;

    static {
        // Must stay below BASE_URL and TEST_BASE_URL, which are read from system properties during
        // class initialisation; running this first would build every URL on a null base.
        setTestEnvironment(false);
    }

    /**
     * Alias that forwards unchanged.
     */
    public static void setTestEnv(boolean testEnv) {
        setTestEnvironment(testEnv);
    }

    /**
     * Switches every URL below to the test or the normal server.
     */
    public static void setTestEnvironment(boolean testEnv) {
        // Example with neither property set: USER_INFO becomes BASE_URL + "user/login", or
        // BASE_URL + "test/user/login" for the test server.
        String base = testEnv ? TEST_BASE_URL : BASE_URL;
        // PLAIN_REQUEST holds the SMS code path and USER_INFO the login path.
        PLAIN_REQUEST = base + "user/sms_code";
        USER_INFO = base + "user/login";
        USER_PROFILE = base + "user/profile";
        COUPON_LIST = base + "coupon/list";
        SHIPPING_ADDRESS = base + "address/list";
        HOUSEKEEPER_INFO = base + "housekeeper/info";
        HOUSEKEEPER_ORDER = base + "housekeeper/order";
        CITY_LIST = base + "area/city_list";
        DISTRICT_LIST = base + "area/district_list";
        // The two DETAILED_ORDER fields hold the address add and update paths, and ADDRESS_UPDATE
        // holds the set-default path.
        DETAILED_ORDER = base + "address/add";
        DETAILED_ORDER_EXTRAS = base + "address/update";
        ADDRESS_UPDATE = base + "address/set_default";
        CART_UPDATE = base + "cart/update";
        CATEGORY_LIST = base + "goods/category_list";
        GOODS_LIST = base + "goods/list";
        GOODS_DETAIL = base + "goods/detail";
        ORDER_LIST = base + "order/list";
        ORDER_DETAIL = base + "order/detail";
        CANCEL_ORDER = base + "order/cancel";
        // PAY_ORDER and ORDER_PAY differ: order/pay versus order/payment.
        PAY_ORDER = base + "order/pay";
        ORDER_PAY = base + "order/payment";
        CONFIRM_ORDER = base + "order/confirm";
        ORDER_REVIEW = base + "order/review";
        COUPON_DETAIL = base + "coupon/detail";
        COUPON_REDEEM = base + "coupon/redeem";
        COUPON_USE = base + "coupon/use";
        RESERVATION_TIMES = base + "reservation/times";
        MESSAGES = base + "message/list";
        MESSAGE_READ = base + "message/read";
        PRODUCT_REVIEW = base + "product/review";
        FEEDBACK = base + "feedback/list";
        BANNERS = base + "banner/list";
        LUXURY_BRANDS = base + "brand/list";
        HOME_MENU = base + "home/menu";
        LUXURY_BRAND_DETAIL = base + "brand/detail";
        PRICE_LIST = base + "price/list";
        UPDATE_FEEDBACK = base + "feedback/update";
        FEEDBACK_REPLY = base + "feedback/reply";
        ACTIVITIES = base + "activity/list";
        USER_ACCOUNT = base + "user/account";
        VERSION = base + "app/version";
        USER_AVATAR = base + "user/avatar";
    }
}
