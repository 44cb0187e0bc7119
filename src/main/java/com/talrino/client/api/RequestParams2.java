/*
 * Collects the named form fields of ApiService requests. A caller creates one object and calls
 * only the setters for the fields that request needs; each setter stores its value right away
 * through the inherited putString or putFile. build() therefore has no work left, and the base
 * class reads the stored pairs when it sends the request. Every value except the avatar file is
 * text, so numbers, coordinates and times are formatted by the caller.
 */
package com.talrino.client.api;

import java.io.File;

import com.eltelio.frame.http.BaseRequestParams;

/**
 * Form parameters of ApiService. Each setter puts its value under the setter name without "set"
 * (first letter lower-cased); a null value is left out.
 */
public class RequestParams2 extends BaseRequestParams {

    /**
     * The setters have already put every value.
     */
    @Override
    public void build() {
    }

    /**
     * Each key matches the setter name exactly, so renaming a key here changes the field name the
     * server receives.
     */
    public void setAccount(String account) {
        putString("account", account);
    }

    public void setAddressId(String addressId) {
        putString("addressId", addressId);
    }

    /**
     * The string is handed to putString unchanged, so the caller fixes the number format; for
     * example, "12.50" is sent as typed.
     */
    public void setAmount(String amount) {
        putString("amount", amount);
    }

    /**
     * Sets a text field named avatar; the image file itself goes through setAvatarFile under a
     * separate key.
     */
    public void setAvatar(String avatar) {
        putString("avatar", avatar);
    }

    /**
     * The only setter that takes a File, and the only one that stores through putFile instead of
     * putString.
     */
    public void setAvatarFile(File avatarFile) {
        putFile("avatarFile", avatarFile);
    }

    public void setBrandId(String brandId) {
        putString("brandId", brandId);
    }

    public void setCategoryId(String categoryId) {
        putString("categoryId", categoryId);
    }

    public void setChannelId(String channelId) {
        putString("channelId", channelId);
    }

    /**
     * provinceId, cityId, districtId and streetId are separate keys, so each level of an address
     * is set by its own call.
     */
    public void setCityId(String cityId) {
        putString("cityId", cityId);
    }

    public void setClientType(String clientType) {
        putString("clientType", clientType);
    }

    public void setCode(String code) {
        putString("code", code);
    }

    public void setColor(String color) {
        putString("color", color);
    }

    public void setComment(String comment) {
        putString("comment", comment);
    }

    public void setContent(String content) {
        putString("content", content);
    }

    public void setCount(String count) {
        putString("count", count);
    }

    public void setCouponCode(String couponCode) {
        putString("couponCode", couponCode);
    }

    public void setDate(String date) {
        putString("date", date);
    }

    public void setDetailAddress(String detailAddress) {
        putString("detailAddress", detailAddress);
    }

    public void setDeviceId(String deviceId) {
        putString("deviceId", deviceId);
    }

    public void setDistrictId(String districtId) {
        putString("districtId", districtId);
    }

    public void setEndTime(String endTime) {
        putString("endTime", endTime);
    }

    public void setFeedbackId(String feedbackId) {
        putString("feedbackId", feedbackId);
    }

    public void setImage(String image) {
        putString("image", image);
    }

    public void setKeyword(String keyword) {
        putString("keyword", keyword);
    }

    /**
     * Latitude and longitude are sent as strings under lat and lng; the caller chooses the
     * precision.
     */
    public void setLat(String lat) {
        putString("lat", lat);
    }

    public void setLevel(String level) {
        putString("level", level);
    }

    public void setLng(String lng) {
        putString("lng", lng);
    }

    public void setMaterial(String material) {
        putString("material", material);
    }

    public void setMessageId(String messageId) {
        putString("messageId", messageId);
    }

    public void setMobile(String mobile) {
        putString("mobile", mobile);
    }

    public void setNick(String nick) {
        putString("nick", nick);
    }

    public void setNote(String note) {
        putString("note", note);
    }

    public void setOrderNo(String orderNo) {
        putString("orderNo", orderNo);
    }

    /**
     * pageNo and pageSize are independent keys, so a paged request sets both.
     */
    public void setPageNo(String pageNo) {
        putString("pageNo", pageNo);
    }

    public void setPageSize(String pageSize) {
        putString("pageSize", pageSize);
    }

    public void setPayType(String payType) {
        putString("payType", payType);
    }

    public void setPostcode(String postcode) {
        putString("postcode", postcode);
    }

    /**
     * priceMin and priceMax are separate fields, and either may be left unset by not calling its
     * setter.
     */
    public void setPriceMax(String priceMax) {
        putString("priceMax", priceMax);
    }

    public void setPriceMin(String priceMin) {
        putString("priceMin", priceMin);
    }

    public void setProvinceId(String provinceId) {
        putString("provinceId", provinceId);
    }

    public void setQuantity(String quantity) {
        putString("quantity", quantity);
    }

    public void setRating(String rating) {
        putString("rating", rating);
    }

    public void setReason(String reason) {
        putString("reason", reason);
    }

    public void setReceiverName(String receiverName) {
        putString("receiverName", receiverName);
    }

    public void setReceiverPhone(String receiverPhone) {
        putString("receiverPhone", receiverPhone);
    }

    public void setRemark(String remark) {
        putString("remark", remark);
    }

    public void setReplyContent(String replyContent) {
        putString("replyContent", replyContent);
    }

    public void setSeason(String season) {
        putString("season", season);
    }

    /**
     * Sent as an ordinary form field like every other value here, not as a header.
     */
    public void setSessionToken(String sessionToken) {
        putString("sessionToken", sessionToken);
    }

    public void setSize(String size) {
        putString("size", size);
    }

    public void setSortOrder(String sortOrder) {
        putString("sortOrder", sortOrder);
    }

    public void setSortType(String sortType) {
        putString("sortType", sortType);
    }

    /**
     * startTime and endTime are plain strings, so their format is whatever the caller passes.
     */
    public void setStartTime(String startTime) {
        putString("startTime", startTime);
    }

    public void setStatus(String status) {
        putString("status", status);
    }

    public void setStoreId(String storeId) {
        putString("storeId", storeId);
    }

    public void setStreetId(String streetId) {
        putString("streetId", streetId);
    }

    public void setStyle(String style) {
        putString("style", style);
    }

    public void setTag(String tag) {
        putString("tag", tag);
    }

    public void setTimeSlot(String timeSlot) {
        putString("timeSlot", timeSlot);
    }

    public void setTitle(String title) {
        putString("title", title);
    }

    public void setUseDate(String useDate) {
        putString("useDate", useDate);
    }

    public void setUseTime(String useTime) {
        putString("useTime", useTime);
    }

    public void setUserId(String userId) {
        putString("userId", userId);
    }
}
