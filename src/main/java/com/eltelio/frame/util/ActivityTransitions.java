/*
 * Wraps animation loading and overridePendingTransition for activities, choosing the animations by
 * resource name through CommonUtils.getResourceId. pageBackTransition, pageEnterLeftTransition and
 * pageExitTransition all use the in_from_left and out_to_right pair. Only pageEnterRightTransition
 * uses in_from_right and out_to_left.
 */
package com.eltelio.frame.util;

import android.app.Activity;
import android.content.Context;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

/**
 * Activity的转场工具类
 */
public class ActivityTransitions {
	/**
	 * 加载动画
	 * 
	 * @param context
	 * @param resId 资源ID
	 * @return 动画实例
	 */
	public static Animation loadAnimation(Context context, int resId) {
		return AnimationUtils.loadAnimation(context, resId);
	}

	
	public static void pageBackTransition(Activity activity) {
		// Call right after startActivity or finish, since this applies to the pending transition.
		// A name that is not found resolves to 0, which gives no animation for that side.
		activity.overridePendingTransition(CommonUtils.getResourceId(activity, "anim", "in_from_left"),
				CommonUtils.getResourceId(activity, "anim", "out_to_right"));
	}

	/**
	 * 页面从左方进入
	 * 
	 * @param activity
	 */
	public static void pageEnterLeftTransition(Activity activity) {
		activity.overridePendingTransition(CommonUtils.getResourceId(activity, "anim", "in_from_left"),
				CommonUtils.getResourceId(activity, "anim", "out_to_right"));
	}

	/**
	 * 页面从右方进入
	 * 
	 * @param activity
	 */
	public static void pageEnterRightTransition(Activity activity) {
		activity.overridePendingTransition(CommonUtils.getResourceId(activity, "anim", "in_from_right"),
				CommonUtils.getResourceId(activity, "anim", "out_to_left"));
	}

	/**
	 * 页面退出时的 动画
	 * 
	 * @param activity
	 */
	public static void pageExitTransition(Activity activity) {
		activity.overridePendingTransition(CommonUtils.getResourceId(activity, "anim", "in_from_left"),
				CommonUtils.getResourceId(activity, "anim", "out_to_right"));
	}
}
