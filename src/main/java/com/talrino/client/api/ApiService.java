/*
 * Turns calls from the rest of the app into server requests. Each public method packs its string
 * arguments into a new RequestParams2 and hands it, with an ApiConfig endpoint and often a new
 * empty model object, to the request object that the inherited buildRequest returns. Callers share
 * the one instance from getInstance, and every request built through it receives the same
 * ResponseInfo held in response. Each method that sends anything first asks NetworkUtil whether a
 * network is available; if not, it shows a short toast and returns without using the
 * ResultCallback. No method returns a value, and the caller's requestType is passed through
 * unchanged to the send call.
 */
package com.talrino.client.api;

import java.io.File;

import com.talrino.client.R;
import com.talrino.client.api.model.ActivityInfo;
import com.talrino.client.api.model.BannerInfo;
import com.talrino.client.api.model.CategrayInfo;
import com.talrino.client.api.model.CityInfo;
import com.talrino.client.api.model.CouponInfo;
import com.talrino.client.api.model.FeedBackInfo;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.api.model.HomeMainMenuInfo;
import com.talrino.client.api.model.HouseKeeperInfo;
import com.talrino.client.api.model.LuxuryBrandInfo;
import com.talrino.client.api.model.OrderInfo;
import com.talrino.client.api.model.OrderPay;
import com.talrino.client.api.model.PriceListInfo;
import com.talrino.client.api.model.ReserTimesInfo;
import com.talrino.client.api.model.ShippingAddrInfo;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.api.model.VersionInfo;
import com.talrino.client.logic.message.MessageInfo;
import com.eltelio.frame.api.BaseApi;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.ToastUtils;

/**
 * Declares no constructor, so the default public one remains alongside getInstance. A separately
 * constructed instance would carry its own response object instead of sharing the singleton's.
 */
public class ApiService extends BaseApi {
    /**
     * Holds the instance that getInstance hands out. It stays null until the first getInstance
     * call.
     */
    private static ApiService apiService;

    /**
     * Passed to every buildRequest call in this class, so all requests made through one instance
     * share this single ResponseInfo rather than each getting its own. It is created once with the
     * instance and never reassigned.
     */
    private ResponseInfo response=new ResponseInfo();

    /**
     * Creates the instance on the first call and returns that same object on every later call. The
     * null check and the assignment are plain statements with no synchronization around them.
     */
    public static ApiService getInstance() {
        if (apiService == null) {
            apiService = new ApiService();
        }
        return apiService;
    }

    /**
     * Generic path for callers that build their own RequestParams2 and choose the URL and method
     * themselves. Unlike the helpers below, it sets no client type, and it forwards requestBody
     * untouched to sendRequestWithType.
     */
    public void sendRequest(int requestType, String url, int method, RequestParams2 params, Object requestBody, ResultCallback resultCallback) {
        // The check runs before any params are built, so an offline call costs nothing beyond the
        // toast. The same guard opens every sending method below.
        if (NetworkUtil.isNetworkAvailable()) {
            buildRequest(response, resultCallback).sendRequestWithType(requestType, url, method, params, requestBody);
        } else {
            // The toast is the only feedback on this branch: nothing is returned and
            // resultCallback is never invoked, so a caller waiting on it gets no failure signal.
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends three fields to ApiConfig.PLAIN_REQUEST via sendRequestType4: the fixed client type,
     * the token as session token, and userId as account. sendRequestType4, unlike sendRequestType1
     * and sendRequestType2, receives no model object.
     */
    public void submitPlainRequest(int requestType, String access_token, String userId, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            // A new RequestParams2 per call keeps one request's fields from carrying into the
            // next, since the only object shared across calls is response.
            RequestParams2 params = new RequestParams2();
            // Every builder here that creates its own params, except checkVersion, repeats this
            // same literal rather than sharing a constant, so a change has to be made in each
            // method.
            params.setClientType("02");
            params.setSessionToken(access_token);
            params.setAccount(userId);

            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.PLAIN_REQUEST, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }


    /**
     * The code fixes which argument goes to which field: account becomes the session token,
     * deviceId the mobile field and source the code field. A new, empty UserInfo goes to
     * sendRequestType2 with the params for ApiConfig.USER_INFO.
     */
    public void fetchUserInfo(int requestType, String account, String deviceId, String source, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setSessionToken(account);
            params.setMobile(deviceId);
            params.setCode(source);

            UserInfo userInfo = new UserInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.USER_INFO, params, userInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * userId is sent as the device id and userName as the session token. Otherwise this has the
     * same shape as fetchUserInfo, with a fresh UserInfo for ApiConfig.USER_PROFILE.
     */
    public void fetchUserProfile(int requestType, String userId, String userName, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(userId);
            params.setSessionToken(userName);

            UserInfo userInfo = new UserInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.USER_PROFILE, params, userInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }


    /**
     * Position, not name, decides the field: access_token goes to user id, userId to device id,
     * userName to session token, and the paging pair to start and end time. For example, pageNo
     * "1" and pageSize "20" are sent as start time "1" and end time "20". All are plain strings,
     * so swapped arguments still compile.
     */
    public void fetchCouponList(int requestType, String access_token, String userId, String userName, String pageNo, String pageSize, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");

            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setStartTime(pageNo);
            params.setEndTime(pageSize);

            CouponInfo couponInfo = new CouponInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.COUPON_LIST, params, couponInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Uses the same identity triple as fetchCouponList, but pageNo is carried in the address-id
     * field and pageSize in the remark field. A fresh ShippingAddrInfo goes to sendRequestType1
     * rather than sendRequestType2.
     */
    public void fetchShippingAddress(int requestType, String access_token, String userId, String userName, String pageNo, String pageSize, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");

            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setAddressId(pageNo);
            params.setRemark(pageSize);

            ShippingAddrInfo walletPayInfo = new ShippingAddrInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.SHIPPING_ADDRESS, params, walletPayInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends access_token as device id, userId as session token and userName as status to
     * ApiConfig.HOUSEKEEPER_INFO. A new HouseKeeperInfo goes to sendRequestType1.
     */
    public void fetchHouseKeeperInfo(int requestType, String access_token, String userId, String userName, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(access_token);
            params.setSessionToken(userId);
            params.setStatus(userName);
            HouseKeeperInfo walletPayInfo = new HouseKeeperInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.HOUSEKEEPER_INFO, params, walletPayInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Takes the fetchHouseKeeperInfo field set and adds status in the reason field. It posts
     * through sendRequestType4, so no model object accompanies the request and reply handling
     * rests with resultCallback.
     */
    public void submitHouseKeeperOrder(int requestType, String access_token, String userId, String userName, String status, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(access_token);
            params.setSessionToken(userId);
            params.setStatus(userName);
            params.setReason(status);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.HOUSEKEEPER_ORDER, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * The params carry only the client type. A new CityInfo accompanies the ApiConfig.CITY_LIST
     * request.
     */
    public void fetchCityList(int requestType, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");


            CityInfo cityInfo = new CityInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.CITY_LIST, params, cityInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * pageNo is sent as keyword and pageSize as sort type. The reply model is a CityInfo, the same
     * type fetchCityList uses, created inline for ApiConfig.DISTRICT_LIST.
     */
    public void fetchDistrictList(int requestType, String pageNo, String pageSize, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");

            params.setKeyword(pageNo);
            params.setSortType(pageSize);


            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.DISTRICT_LIST, params, new CityInfo());
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * The fifteen strings map onto fifteen params fields in argument order, so position decides
     * the field: cat_id, the sixth, becomes address id, sort becomes district id, braId the
     * receiver name and keyWord the detail address. The request goes to ApiConfig.DETAILED_ORDER
     * through sendRequestType4 with no model.
     */
    public void submitDetailedOrder(int requestType, String access_token, String userId, String userName, String pageNo, String pageSize
            , String cat_id, String sort, String days, String braId, String brandSeason, String keyWord, String filterAttr
            , String status, String note, String tag, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");

            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setProvinceId(pageNo);
            params.setCityId(pageSize);
            params.setAddressId(cat_id);
            params.setDistrictId(sort);
            params.setStreetId(days);
            params.setReceiverName(braId);
            params.setReceiverPhone(brandSeason);
            params.setDetailAddress(keyWord);
            params.setPostcode(filterAttr);
            params.setStatus(status);
            params.setNote(note);
            params.setTag(tag);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.DETAILED_ORDER, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Counterpart of submitDetailedOrder for ApiConfig.DETAILED_ORDER_EXTRAS with one extra
     * leading field: userId goes to page number, so every later field shifts by one. The address
     * block therefore runs from cat_id as province id to attrFilter as postcode, and priceFilter
     * lands in the detail address.
     */
    public void submitDetailedOrderWithExtras(int requestType, String userId, String userName, String account, String code, String cat_id, String sort, String days
            , String braId, String brandSeason, String keyWord, String filterAttr, String priceFilter, String attrFilter
            , String status, String note, String tag, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setPageNo(userId);
            params.setUserId(userName);
            params.setDeviceId(account);
            params.setSessionToken(code);
            params.setProvinceId(cat_id);
            params.setCityId(sort);
            params.setAddressId(days);
            params.setDistrictId(braId);
            params.setStreetId(brandSeason);
            params.setReceiverName(keyWord);
            params.setReceiverPhone(filterAttr);
            params.setDetailAddress(priceFilter);
            params.setPostcode(attrFilter);
            params.setStatus(status);
            params.setNote(note);
            params.setTag(tag);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.DETAILED_ORDER_EXTRAS, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Uses the four-field prefix of submitDetailedOrderWithExtras (page number, user id, device
     * id, session token). It then sends cat_id as address id and isGroup as remark, posted to
     * ApiConfig.ADDRESS_UPDATE with no model.
     */
    public void submitAddressUpdate(int requestType, String userId, String userName, String account, String code, String cat_id, String isGroup, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setPageNo(userId);
            params.setUserId(userName);
            params.setDeviceId(account);
            params.setSessionToken(code);
            params.setAddressId(cat_id);
            params.setRemark(isGroup);

            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.ADDRESS_UPDATE, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends only the client type and the four-field prefix that also opens submitAddressUpdate and
     * submitDetailedOrderWithExtras, posted to ApiConfig.CART_UPDATE.
     */
    public void submitCartUpdate(int requestType, String userId, String userName, String account, String code, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {

            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setPageNo(userId);
            params.setUserId(userName);
            params.setDeviceId(account);
            params.setSessionToken(code);

            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.CART_UPDATE, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * isGroup is the category id, and sort and days become the minimum and maximum price as
     * unparsed strings. This class passes on whatever range it is given, including a minimum above
     * the maximum. The reply model is a fresh CategrayInfo.
     */
    public void fetchCategoryList(int requestType, String isGroup, String sort, String days, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setCategoryId(isGroup);
            params.setPriceMin(sort);
            params.setPriceMax(days);

            CategrayInfo categrayInfo = new CategrayInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.CATEGORY_LIST, params, categrayInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Adds category as sort order to the fetchCategoryList fields. It targets ApiConfig.GOODS_LIST
     * with a new GoodsInfo.
     */
    public void fetchGoodsList(int requestType, String isGroup, String sort, String days, String category, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setCategoryId(isGroup);
            params.setPriceMin(sort);
            params.setPriceMax(days);
            params.setSortOrder(category);

            GoodsInfo goodsInfo = new GoodsInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.GOODS_LIST, params, goodsInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Builds exactly the params fetchGoodsList builds and differs only in sending them to
     * ApiConfig.GOODS_DETAIL. Keep the two in step when the field layout changes.
     */
    public void fetchGoodsDetail(int requestType, String isGroup, String sort, String days, String category, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setCategoryId(isGroup);
            params.setPriceMin(sort);
            params.setPriceMax(days);
            params.setSortOrder(category);

            GoodsInfo goodsInfo = new GoodsInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.GOODS_DETAIL, params, goodsInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * code is sent as order number and orderNo as pay type, so the argument named orderNo does not
     * reach the order-number field. A new OrderInfo goes to sendRequestType1.
     */
    public void fetchOrderList(int requestType, String access_token, String userId, String userName, String code, String orderNo, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");

            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setOrderNo(code);

            params.setPayType(orderNo);

            OrderInfo orderInfo = new OrderInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.ORDER_LIST, params, orderInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Uses the device-id, session-token, start-time, end-time layout shared with cancelOrder,
     * payOrder and confirmOrder. This one sends through sendRequestType2 with an OrderInfo to
     * ApiConfig.ORDER_DETAIL.
     */
    public void fetchOrderDetail(int requestType, String access_token, String userId, String userName, String pageNo, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(access_token);
            params.setSessionToken(userId);
            params.setStartTime(userName);
            params.setEndTime(pageNo);
            OrderInfo orderInfo = new OrderInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.ORDER_DETAIL, params, orderInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Posts the four-field order layout to ApiConfig.CANCEL_ORDER via sendRequestType4. The params
     * are identical to confirmOrder's, so only the endpoint distinguishes a cancel from a confirm.
     */
    public void cancelOrder(int requestType, String access_token, String userId, String userName, String pageNo, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(access_token);
            params.setSessionToken(userId);
            params.setStartTime(userName);
            params.setEndTime(pageNo);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.CANCEL_ORDER, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Same as cancelOrder plus cat_id as channel id, sent to ApiConfig.PAY_ORDER with no model
     * object.
     */
    public void payOrder(int requestType, String access_token, String userId, String userName, String pageNo, String cat_id, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(access_token);
            params.setSessionToken(userId);
            params.setStartTime(userName);
            params.setEndTime(pageNo);
            params.setChannelId(cat_id);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.PAY_ORDER, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Argument order and field order differ here: amount is the third argument but is set after
     * the times. So fetchOrderPayment(t, a, b, "99", c, d, e, cb) sends "99" as amount, c as start
     * time, d as end time and e as channel id. A new OrderPay goes with the ApiConfig.ORDER_PAY
     * request, whereas payOrder sends no model.
     */
    public void fetchOrderPayment(int requestType, String access_token, String userId, String amount, String userName, String pageNo, String cat_id, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(access_token);
            params.setSessionToken(userId);
            params.setStartTime(userName);
            params.setEndTime(pageNo);
            params.setAmount(amount);
            params.setChannelId(cat_id);
            OrderPay orderPay = new OrderPay();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.ORDER_PAY, params, orderPay);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends the same four-field order layout as cancelOrder, to ApiConfig.CONFIRM_ORDER.
     */
    public void confirmOrder(int requestType, String access_token, String userId, String userName, String pageNo, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(access_token);
            params.setSessionToken(userId);
            params.setStartTime(userName);
            params.setEndTime(pageNo);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.CONFIRM_ORDER, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * After device id and session token, userName becomes the time slot, pageNo the store id, and
     * cat_id and isGroup the latitude and longitude strings. The request goes to
     * ApiConfig.ORDER_REVIEW through sendRequestType4.
     */
    public void submitOrderReview(int requestType, String access_token, String userId, String userName, String pageNo, String cat_id, String isGroup, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(access_token);
            params.setSessionToken(userId);
            params.setTimeSlot(userName);
            params.setStoreId(pageNo);
            params.setLat(cat_id);
            params.setLng(isGroup);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.ORDER_REVIEW, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends the user-id, device-id, session-token triple, then pageNo as use date and cat_id as
     * use time. A fresh CouponInfo goes with the ApiConfig.COUPON_DETAIL request.
     */
    public void fetchCouponDetail(int requestType, String access_token, String userId, String userName, String pageNo, String cat_id, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setUseDate(pageNo);
            params.setUseTime(cat_id);
            CouponInfo couponInfo = new CouponInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.COUPON_DETAIL, params, couponInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Uses the same fields as submitCouponUse: the identity triple, start and end time, and
     * channel id. This one targets ApiConfig.COUPON_REDEEM through sendRequestType2 with a
     * CouponInfo, while submitCouponUse posts without a model.
     */
    public void fetchCouponRedeem(int requestType, String access_token, String userId, String userName, String pageNo, String pageSize, String cat_id, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setStartTime(pageNo);
            params.setEndTime(pageSize);
            params.setChannelId(cat_id);
            CouponInfo couponInfo = new CouponInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.COUPON_REDEEM, params, couponInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Shares the fetchCouponRedeem field layout but goes to ApiConfig.COUPON_USE via
     * sendRequestType4.
     */
    public void submitCouponUse(int requestType, String access_token, String userId, String userName, String pageNo, String pageSize, String cat_id, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setStartTime(pageNo);
            params.setEndTime(pageSize);
            params.setChannelId(cat_id);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.COUPON_USE, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends one value, isGroup, in the date field, in whatever format the caller supplies, since
     * nothing here parses or checks it. A fresh ReserTimesInfo goes with the
     * ApiConfig.RESERVATION_TIMES request.
     */
    public void fetchReservationTimes(int requestType, String isGroup, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDate(isGroup);
            ReserTimesInfo reserTimesInfo = new ReserTimesInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.RESERVATION_TIMES, params, reserTimesInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends the identity triple plus code as status to ApiConfig.MESSAGES. Its reply model is a
     * MessageInfo, the only model here taken from the message logic package rather than api.model.
     */
    public void fetchMessages(int requestType, String access_token, String userId, String userName, String code, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setStatus(code);
            params.setSessionToken(userName);

            MessageInfo messageInfo = new MessageInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.MESSAGES, params, messageInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Uses the same fields as fetchMessages plus isGroup as message id. The first identity
     * argument is named pageNo here but still lands in the user-id field. The request goes to
     * ApiConfig.MESSAGE_READ with sendRequestType4.
     */
    public void submitMessageRead(int requestType, String pageNo, String userId, String userName, String code, String isGroup, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setUserId(pageNo);
            params.setDeviceId(userId);
            params.setStatus(code);
            params.setSessionToken(userName);
            params.setMessageId(isGroup);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.MESSAGE_READ, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * The fourteen strings map onto fields in argument order. userId and userName become device id
     * and session token, account the rating, code the brand id, cat_id the size and isGroup the
     * color, and the rest go to the setters of the same name. All stay strings, so a rating such
     * as "5" is neither parsed nor bounded here.
     */
    public void submitProductReview(int requestType, String userId, String userName, String account, String code, String cat_id, String isGroup
            , String style, String count, String season, String material, String couponCode, String date, String quantity, String comment
            , ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setRating(account);
            params.setBrandId(code);
            params.setSize(cat_id);
            params.setColor(isGroup);
            params.setStyle(style);
            params.setCount(count);
            params.setSeason(season);
            params.setMaterial(material);
            params.setCouponCode(couponCode);
            params.setDate(date);
            params.setQuantity(quantity);
            params.setComment(comment);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.PRODUCT_REVIEW, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends userId as user id, userName as device id and account as session token, with no content
     * field. A new FeedBackInfo is the reply model for ApiConfig.FEEDBACK via sendRequestType1.
     */
    public void submitFeedback(int requestType, String userId, String userName, String account, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setUserId(userId);
            params.setDeviceId(userName);
            params.setSessionToken(account);
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.FEEDBACK, params, new FeedBackInfo());
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * isGroup becomes the category id and sort the page size. A fresh BannerInfo accompanies the
     * ApiConfig.BANNERS request.
     */
    public void fetchBanners(int requestType, String isGroup, String sort, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {

            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setCategoryId(isGroup);
            params.setPageSize(sort);

            BannerInfo bannerInfo = new BannerInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.BANNERS, params, bannerInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Only the category id varies. fetchLuxuryBrandDetail sends the same single field with the
     * same model type, but to ApiConfig.LUXURY_BRAND_DETAIL.
     */
    public void fetchLuxuryBrands(int requestType, String isGroup, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setCategoryId(isGroup);
            LuxuryBrandInfo luxuryBrandInfo = new LuxuryBrandInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.LUXURY_BRANDS, params, luxuryBrandInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends only the category id, with a HomeMainMenuInfo model for ApiConfig.HOME_MENU.
     */
    public void fetchHomeMenu(int requestType, String isGroup, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setCategoryId(isGroup);
            HomeMainMenuInfo homeMainMenuInfo = new HomeMainMenuInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.HOME_MENU, params, homeMainMenuInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Same params and model type as fetchLuxuryBrands, routed to the detail endpoint.
     */
    public void fetchLuxuryBrandDetail(int requestType, String isGroup, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setCategoryId(isGroup);

            LuxuryBrandInfo luxuryBrandInfo = new LuxuryBrandInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.LUXURY_BRAND_DETAIL, params, luxuryBrandInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Sends only the category id, with a PriceListInfo model for ApiConfig.PRICE_LIST.
     */
    public void fetchPriceList(int requestType, String isGroup, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setCategoryId(isGroup);

            PriceListInfo priceListInfo = new PriceListInfo();
            buildRequest(response, resultCallback).sendRequestType1(requestType, ApiConfig.PRICE_LIST, params, priceListInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Uses the same identity triple as submitFeedback plus code as reply content, posted to
     * ApiConfig.UPDATE_FEEDBACK without a model.
     */
    public void updateFeedback(int requestType, String userId, String userName, String account, String code, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");

            params.setUserId(userId);
            params.setDeviceId(userName);
            params.setSessionToken(account);

            params.setReplyContent(code);

            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.UPDATE_FEEDBACK,params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Uses the same identity fields as updateFeedback but puts code in the message-id field and
     * targets ApiConfig.FEEDBACK_REPLY.
     */
    public void submitFeedbackReply(int requestType, String userId, String userName, String account, String code, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setUserId(userId);
            params.setDeviceId(userName);
            params.setSessionToken(account);
            params.setMessageId(code);
            buildRequest(response, resultCallback).sendRequestType4(requestType, ApiConfig.FEEDBACK_REPLY,params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * categoryId is sent in the image field, actId as code and source as end time. A new
     * ActivityInfo goes with the ApiConfig.ACTIVITIES request through sendRequestType2.
     */
    public void fetchActivities(int requestType, String access_token, String userId, String userName, String categoryId, String actId, String source, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");

            params.setUserId(access_token);
            params.setDeviceId(userId);
            params.setSessionToken(userName);
            params.setImage(categoryId);
            params.setCode(actId);
            params.setEndTime(source);

            ActivityInfo activityInfo = new ActivityInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.ACTIVITIES, params, activityInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    public void unusedRequest(int pageNo, String idKey, String phoneKey, String verifyCodeKey, String verifyCode, String categoryIdKey, String categoryIdValue, String imageKey, String imageValue, String location, ResultCallback resultCallback) {
    }

    @Deprecated
    public void legacyRequest(int pageNo, String idKey, String verifyCodeKey, String verifyCode, String location, ResultCallback resultCallback) {
    }

    /**
     * Uploads the image file at location as the avatar of account idKey (a multipart form POST).
     */
    public void emptyRequest(int pageNo, String idKey, String location, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setAccount(idKey);
            // new File only wraps the path; nothing here checks that the file exists or is
            // readable. A null location makes the File constructor throw NullPointerException
            // before any request is built, and no toast is shown.
            params.setAvatarFile(new File(location));
            // pageNo is passed where the other methods pass requestType, so the caller's first
            // argument fills that role for this upload.
            buildRequest(response, resultCallback).sendRequestType4(pageNo, ApiConfig.USER_AVATAR, params);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * feedbackId and code carry pageNo and pageSize. A fresh UserInfo is the reply model for
     * ApiConfig.USER_ACCOUNT.
     */
    public void fetchUserAccount(int requestType, String pageNo, String pageSize, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setFeedbackId(pageNo);
            params.setCode(pageSize);

            UserInfo userInfo = new UserInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.USER_ACCOUNT, params, userInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    /**
     * Builds the same params, endpoint and model type as fetchUserAccount, so the two methods send
     * identical requests for identical arguments.
     */
    public void fetchUserDetail(int requestType, String pageNo, String pageSize, ResultCallback resultCallback) {
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setClientType("02");
            params.setFeedbackId(pageNo);
            params.setCode(pageSize);

            UserInfo userInfo = new UserInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.USER_ACCOUNT, params, userInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    // The version check is sent without a client type.
    public void checkVersion(int requestType, String pageNo, String pageSize, String bizCode, String bizType,String bizCode2,  ResultCallback resultCallback) {
        // The five strings go to title, content, avatar, nick and level in argument order. A fresh
        // VersionInfo is the reply model for ApiConfig.VERSION.
        if (NetworkUtil.isNetworkAvailable()) {
            RequestParams2 params = new RequestParams2();
            params.setTitle(pageNo);
            params.setContent(pageSize);
            params.setAvatar(bizCode);
            params.setNick(bizType);
            params.setLevel(bizCode2);

            VersionInfo versionInfo = new VersionInfo();
            buildRequest(response, resultCallback).sendRequestType2(requestType, ApiConfig.VERSION, params, versionInfo);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }
}
