/*
 * Android instrumentation tests that log results instead of asserting: one reads a JSON asset and
 * parses it with JsonUtil, one serializes a SellerOrderInfo with fastjson, and one logs and toasts
 * ApiClient test data. readAssetText and collectDeviceInfo are static helpers usable without a
 * test instance.
 */
package com.talrino.client.testing;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.test.AndroidTestCase;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.model.OrderParamsInfo;
import com.eltelio.frame.util.JsonUtil;
import com.eltelio.frame.util.ResourceUtil;
import com.eltelio.frame.util.ToastUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Map;

import org.json.JSONObject;

public class ApiDataTest extends AndroidTestCase {

	public void testEmpty() {
	}

	public void testAssetJson() {
		String jsonStr = readAssetText(getContext(), "apidata/test");
		Log.i("sq_app", "jsonStr: " + jsonStr);

		Log.i("sq_app", "map: " + JsonUtil.parse(jsonStr).toString());

	}

	public void testOrderParams() {
		// SellerOrderInfo is an inner class, so it is created through a new OrderParamsInfo
		// instance.
		OrderParamsInfo.SellerOrderInfo sellerOrderInfo = new OrderParamsInfo().new SellerOrderInfo();
		sellerOrderInfo.sellerId = "1111";
		sellerOrderInfo.sellerName = "朝阳店";

		String jsonStr = JSON.toJSONString(sellerOrderInfo);

		Log.i("sq_app", "jsonStr: " + jsonStr);

	}

	/**
	 * Reads an asset as UTF-8 and joins its lines with no separator, so lines "a" and "b" give
	 * "ab"; any IOException yields an empty string, and try-with-resources closes all three
	 * streams.
	 */
	public static String readAssetText(Context context, String jsonFileName) {
		String jsonStr = "";
		try (InputStream in = context.getResources().getAssets().open(jsonFileName);
				InputStreamReader isr = new InputStreamReader(in, "UTF-8");
				BufferedReader br = new BufferedReader(isr)) {
			String line = null;
			while ((line = br.readLine()) != null) {
				jsonStr += line;
			}
		} catch (IOException e) {
			e.printStackTrace();
			jsonStr = "";
		}
		return jsonStr;
	}

	/**
	 * Returns JSON text with mac and device_id keys, or null if any step throws, since device_Info
	 * is set only after the object is complete.
	 */
	public static String collectDeviceInfo(Context context) {
		String device_Info = null;
		try {
			JSONObject jsonObj = new JSONObject();
			TelephonyManager telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
			String device_id = telephonyManager.getDeviceId();

			WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
			String macAddress = wifiManager.getConnectionInfo().getMacAddress();

			jsonObj.put("mac", macAddress);

			// 优先使用设备号，其次 MAC 地址，最后 ANDROID_ID
			if (TextUtils.isEmpty(device_id)) {
				device_id = macAddress;
			}

			if (TextUtils.isEmpty(device_id)) {
				device_id = Settings.Secure.getString(context.getContentResolver(),
						Settings.Secure.ANDROID_ID);
			}

			jsonObj.put("device_id", device_id);
			
			Log.i("kuci", "device_info: " + jsonObj.toString());
			
			device_Info = jsonObj.toString();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return device_Info;
	}

	public void testApiMap() {
		// ResourceUtil.readAssetFile reads the same asset as testAssetJson; the map is reported
		// through both a toast and the log.
		Log.i("sq_app", "jsonStr: " + ResourceUtil.readAssetFile("apidata/test"));

		@SuppressWarnings("rawtypes")
		Map map = ApiClient.getInstance().getTestData();
		ToastUtils.showShortToast("map: " + map);
		Log.i("sq_app", "map: " + map);
	}

}
