/*
 * Wraps the Umeng MobclickAgent so that screens and actions are reported to analytics. Pages are
 * tracked in pairs: a start call when a screen shows and a matching end call when it hides, both
 * keyed by the same page name. recordEvent and recordEventWithParams report one event per call
 * under an event ID, such as the constants declared here. The start and end helpers guard against
 * null or empty input; the event helpers do not.
 */
package com.talrino.client.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.Fragment;

import com.umeng.analytics.MobclickAgent;
import com.eltelio.frame.util.StringUtils;

import java.util.HashMap;

/**
 * <b>简述</b><br/>
 * 统计次数工具类
 * <b>使用说明</b><br/>
 * 无
 */
public class AnalyticsHelper {

	// 统计首页切换的模块点击次数(menu_N_xxxxx)(N表示从"1"开始的连续递增的数字)
	public static final String MENU_JZXY           = "menu_1_jzxy";
	public static final String MENU_SCPXH          = "menu_2_scpxh";
	public static final String MENU_YTFW           = "menu_3_ytfw";
	public static final String MENU_JZXH           = "menu_4_jzxh";
	public static final String MENU_JJXD      = "menu_5_jjxd";
	public static final String MENU_CSQX         = "menu_6_csqx";

	// 统计支付品类(pay_type_xxx)(xxx表示微信、支付宝、礼券)
	public static final String PAY_TYPE_WXPAY  = "pay_type_wxPay";
	public static final String PAY_TYPE_ALIPAY = "pay_type_aliPay";
	public static final String PAY_TYPE_COUPON = "pay_type_coupon";

	// 统计订单提交次数（order_submit）
	public static final String ORDER_SUBMIT    = "order_submit";

	// 统计订单品类（order_goods_type）
	public static final String ORDER_GOODS_TYPE= "order_goods_type";

    /**
	 * 启动Activity页面
	 * @param activity
	 *            调用所在的Activity
	 * @param pageName
	 *            页面名
	 */
	public static void startPageWithName(Activity activity, String pageName) {
		// 统计页面
		if (!StringUtils.isEmpty(pageName)) {
			// A null or empty name skips only the page tracking, and the Activity duration call
			// below still runs. endPageWithName must get the same name for the page to be closed.
			MobclickAgent.onPageStart(pageName);
		}

		// 统计时长
		if (activity != null) {
			MobclickAgent.onResume(activity);
		}
	}

	/**
	 * 停止Activity页面
	 * @param activity
	 *            调用所在的Activity
	 * @param pageName
	 *            页面名
	 */
	public static void endPageWithName(Activity activity, String pageName) {
		// 统计页面
		if (!StringUtils.isEmpty(pageName)) {
			MobclickAgent.onPageEnd(pageName);
		}
		
		// 统计时长
		if (activity != null) {
			// onPause pairs with the onResume issued in startPageWithName, so both methods should
			// get the same Activity.
			MobclickAgent.onPause(activity);
		}
	}

	/**
	 * 启动Activity页面
	 * @param activity
	 */
	public static void startActivityPage(Activity activity) {
        if (activity != null) {
            // The page name is the fully qualified class name, so start and end match as long as
            // both get an instance of the same class.
            MobclickAgent.onPageStart(activity.getClass().getName());
        }
	}

	/**
	 * 停止Activity页面
	 * @param activity
	 */
    public static void endActivityPage(Activity activity) {
        if (activity != null) {
            MobclickAgent.onPageEnd(activity.getClass().getName());
        }
    }

    /**
     * 启动Fragment页面
     * @param fragment
     */
    public static void startFragmentPage(Fragment fragment) {
        if (fragment != null) {
            // Fragments are named the same way, so two instances of one Fragment subclass are
            // reported under one page name.
            MobclickAgent.onPageStart(fragment.getClass().getName());
        }
    }

    /**
     * 停止Fragment页面
     * @param fragment
     */
    public static void endFragmentPage(Fragment fragment) {
        if (fragment != null) {
            MobclickAgent.onPageEnd(fragment.getClass().getName());
        }
    }
	
	/**
	 * 统计页面或统计按钮点击次数。当次数加1。
	 * @param context
	 *            当前调用的Context
	 * @param eventId
     */
	public static void recordEvent(Context context, String eventId) {
        // Unlike the page helpers, nothing here checks context or eventId for null.
        MobclickAgent.onEvent(context, eventId);
	}
	
	/**
	 * 统计页面或统计按钮点击次数。当次数加1。<br/>
	 * 
	 * @param context
	 *            当前调用的Context
	 * @param eventId
	 * @param params
	 *            hashMap 参数MAP
	 */
	public static void recordEventWithParams(Context context, String eventId, HashMap params) {
		MobclickAgent.onEvent(context, eventId, params);
	}

}
