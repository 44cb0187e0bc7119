/*
 * Static helpers that open this app's screens by building an explicit Intent for an Activity
 * class, merging the caller's Bundle into it, and starting it from an Activity or a Fragment.
 * Launches check the Activity or Fragment first, and launches started from an Activity or Fragment
 * play the right-side enter transition afterwards. Finishing a screen or reopening the main screen
 * plays the exit transition instead. For-result launches also put keyStartForResult as true, so
 * the opened screen can tell it is expected to answer through finishWithResult.
 * forceLogoutIfExpired compares the clock with a fixed deadline and, once it has passed, shows a
 * dialog whose ExitOnConfirmListener ends the process.
 */
package com.talrino.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.talrino.client.modules.common.LocCityListActivity;
import com.talrino.client.modules.tdshopcart.OrderCommentActivity;
import com.talrino.client.modules.tdshopcart.OrderDetailActivity;
import com.talrino.client.modules.tepersonal.AddressAddActivity;
import com.talrino.client.modules.tepersonal.AddressAreaActivity;
import com.talrino.client.modules.tepersonal.AddressManagerActivity;
import com.talrino.client.modules.tepersonal.AgreementActivity;
import com.talrino.client.modules.tepersonal.InvitePrizesActivity;
import com.talrino.client.modules.tepersonal.LoginActivity;
import com.talrino.client.modules.tepersonal.MenuAboutUsActivity;
import com.talrino.client.modules.tepersonal.MenuMyCouponActivity;
import com.talrino.client.modules.tepersonal.MenuMyMsgActivity;
import com.talrino.client.modules.tepersonal.MenuMyPrivateActivity;
import com.talrino.client.modules.tepersonal.MenuSettingActivity;
import com.talrino.client.modules.tepersonal.MenuUsingHelpActivity;
import com.talrino.client.modules.tepersonal.TestActivity;
import com.talrino.client.modules.tepersonal.TestConfigActivity;
import com.talrino.client.util.DialogUtils;
import com.eltelio.frame.util.ActivityTransitions;
import com.zxing.activity.CaptureActivity;

import java.util.Calendar;

/**
 * App页面导航控制类
 */
public class AppNavigator {

	/*
	 * ============================================================
	 * 全局常量
	 * ============================================================
	 */
	/** Bundle标识 - 启动时是否需要等待返回(通常用于判断是否有结果返回) */
	public static final String keyStartForResult = "key_start_4_result";
	/** Bundle标识 - 订单/用户操作标识 */
	public static final String keyOrderOperateUser = "key_order_operate_user";
	/** Bundle标识 - 个人信息编辑提示信息 */
	public static final String keyUserEditTip = "key_user_edit_tip";

	/*
	 * ============================================================
	 * 私有辅助方法
	 * ============================================================
	 */
	/** 合并Bundle至Intent */
	private static void attachExtras(Intent intent, Bundle extras) {
		// A null bundle is skipped, so every public opener accepts null extras and then starts the
		// target with no added data. A null intent is skipped the same way.
		if (intent != null && extras != null) {
			intent.putExtras(extras);
		}
	}

	/** 进入activity后的过渡动画处理 */
	private static void wrapUpActivity(Activity activity) {
		// Played on the launching activity right after startActivity or startActivityForResult in
		// each launcher here.
		ActivityTransitions.pageEnterRightTransition(activity);
	}

	/** 关闭activity时的过渡动画处理 */
	public static void closeActivity(Activity activity) {
		// Public so that screens can play the same exit transition after finishing themselves.
		// finishWithResult and openMainActivity call it after their own work.
		ActivityTransitions.pageExitTransition(activity);
	}

	/** 校验Fragment的有效性 */
	private static void checkFragmentAttached(Fragment fragment) {
		// A fragment that is null or not yet added to an activity is rejected with
		// NullPointerException. fragment.startActivityForResult needs a host activity to route the
		// request through.
		if (fragment == null || !fragment.isAdded()) {
			throw new NullPointerException("fragment is null.");
		} else if (!(fragment instanceof Fragment)) {
			throw new IllegalArgumentException("fragment must be Fragment instance.");
		}
	}

	/** 校验Activity的有效性 */
	private static void checkActivity(Activity activity) {
		// A null activity throws NullPointerException here, before any Intent is built or started.
		if (activity == null) {
			throw new NullPointerException("activity is null.");
		} else if (!(activity instanceof Activity)) {
			throw new IllegalArgumentException("activity must be Activity instance.");
		}
	}

	/** 启动一个Activity类：以无返回的方式 [内部方法] */
	private static void launchActivity(Activity activity, Class<?> cls, Bundle extras) {
		checkActivity(activity);
		Intent intent = new Intent(activity, cls);
		attachExtras(intent, extras);
		// Started with no request code, so a setResult call in the opened screen never reaches
		// this caller.
		activity.startActivity(intent);
		wrapUpActivity(activity);
	}

	/** 启动Activity类：以 FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TOP 方式 (无返回) [内部方法] */
	@SuppressWarnings("unused")
	private static void launchFromContext(Context context, Class<?> cls, Bundle extras) {
		Intent intent = new Intent(context, cls);
		// This launcher takes any Context, including a service or the application.
		// FLAG_ACTIVITY_NEW_TASK is what Android requires to start an activity from outside an
		// activity. FLAG_ACTIVITY_CLEAR_TOP finishes the activities above an existing instance of
		// the target in that task. No transition is played, because there may be no Activity to
		// apply it to.
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
		attachExtras(intent, extras);
		context.startActivity(intent);
	}

	/** 启动一个Activity类：以等待返回的方式 [内部方法] */
	private static void launchActivityForResult(Activity activity, Class<?> cls, int requestCode, Bundle extras) {
		checkActivity(activity);
		Intent intent = new Intent(activity, cls);
		// Set before attachExtras, so a caller bundle that carries the same key replaces this true
		// value.
		intent.putExtra(keyStartForResult, true); // 标记是需要返回的
		attachExtras(intent, extras);
		// The result comes back to this activity's onActivityResult with the same requestCode,
		// which lets the caller tell apart the screens it opened.
		activity.startActivityForResult(intent, requestCode);
		wrapUpActivity(activity);
	}

	/** 启动一个Activity类：以等待返回的方式 [Fragment内部方法] */
	private static void launchFragmentForResult(Activity activity, Fragment fragment, Class<?> cls, int requestCode,
			Bundle extras) {
		// Only the fragment is validated here. The activity serves as the Intent context and
		// receives the transition.
		checkFragmentAttached(fragment);
		Intent intent = new Intent(activity, cls);
		intent.putExtra(keyStartForResult, true); // 标记是需要返回的
		attachExtras(intent, extras);
		// Started through the fragment, so the result is dispatched to that fragment's
		// onActivityResult with the requestCode given here.
		fragment.startActivityForResult(intent, requestCode);
		wrapUpActivity(activity);
	}

	/*
	 * ============================================================
	 * public
	 * ============================================================
	 */
	/** 退出，并把结果带回 */
	public static void finishWithResult(Activity activity, int resultCode, Bundle extras) {
		checkActivity(activity);
		// An empty Intent carries only the extras back. With null extras, the caller still
		// receives a non-null Intent that holds no data.
		Intent intent = new Intent();
		attachExtras(intent, extras);
		// setResult comes before finish, so the result code and data are already in place when the
		// finishing activity returns them to its caller.
		activity.setResult(resultCode, intent);
		activity.finish();
		closeActivity(activity);
	}
	
	/** 重新打开MainActivity */
	public static void openMainActivity(Activity activity, Bundle extras) {
		checkActivity(activity);
		Intent intent = new Intent(activity, SqMainActivity.class);
		// With CLEAR_TOP, if an SqMainActivity already sits in this task, every activity above it
		// is finished. With the default launch mode, that instance is itself finished and
		// recreated with this Intent. If none exists, a new one starts on top.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		attachExtras(intent, extras);
		activity.startActivity(intent);
		// Uses the exit transition rather than the enter transition that the other launchers play.
		closeActivity(activity);
	}
	
	/** 打开: 地址区域 */
	public static void openAddressArea(Activity activity, Bundle extras) {
		launchActivity(activity, AddressAreaActivity.class, extras);
	}

	/** 占位(空实现) */
	public static void openPlaceholder(Activity activity, Bundle extras) {
	}
	
	/** 占位(空实现) */
	public static void placeholderClose(Activity activity) {
	}

	/** 链接: 使用协议 */
	public static void openLicenseAgreement(Activity activity) {
		// Packs a title, a page under the app's license assets and a false flag under the
		// goods_activity_* keys, then passes them to openPlaceholder.
		Bundle b = new Bundle();
		b.putBoolean("goods_activity_enable_r", false);
		b.putString("goods_activity_title", "使用协议");
		b.putString("goods_activity_url", "file:///android_asset/license/license_using.html");
		openPlaceholder(activity, b);
	}
	
	/** 打开: 关于我们 */
	public static void openAboutUs(Activity activity, Bundle extras) {
		launchActivity(activity, MenuAboutUsActivity.class, extras);
	}
	
	/** 打开: 使用协议/政策 */
	public static void openAgreement(Activity activity, Bundle extras) {
		launchActivity(activity, AgreementActivity.class, extras);
	}

	/** 打开: 我的消息 */
	public static void openMessages(Activity activity, Bundle extras) {
		launchActivity(activity, MenuMyMsgActivity.class, extras);
	}
	
	/** 打开: 邀请有奖 */
	public static void openInvitePrizes(Activity activity, Bundle extras) {
		launchActivity(activity, InvitePrizesActivity.class, extras);
	}

	/** 打开: 我的优惠券 */
	public static void openCoupons(Activity activity, Bundle extras) {
		launchActivity(activity, MenuMyCouponActivity.class, extras);
	}

	/** 打开: 我的隐私 */
	public static void openPrivacy(Activity activity, Bundle extras) {
		launchActivity(activity, MenuMyPrivateActivity.class, extras);
	}
	
	/**
	 * 打开: 地址管理
	 */
	public static void openAddressManager(Activity activity, Bundle extras) {
		launchActivity(activity, AddressManagerActivity.class, extras);
	}
	
	/**
	 * 打开: 地址管理 [带回调]
	 */
	public static void openAddressManagerForResult(Activity activity, int requestCode, Bundle extras) {
		// Same target as openAddressManager, but started for a result. keyStartForResult is
		// therefore true, and the caller's onActivityResult receives requestCode.
		launchActivityForResult(activity, AddressManagerActivity.class, requestCode, extras);
	}
	
	/** 打开: 地址添加 */
	public static void openAddressAdd(Activity activity, Bundle extras) {
		launchActivity(activity, AddressAddActivity.class, extras);
	}
	
	/** 打开: 添加|编辑地址 [带回调] */
	public static void openAddressAddForResult(Activity activity, int requestCode, Bundle extras) {
		launchActivityForResult(activity, AddressAddActivity.class, requestCode, extras); 
	}
	
	/** 打开: 使用帮助 */
	public static void openUsingHelp(Activity activity, Bundle extras) {
		launchActivity(activity, MenuUsingHelpActivity.class, extras);
	}

	/**
	 * 打开: 评论
	 */
	public static void openOrderComment(Activity activity, Bundle extras) {
		launchActivity(activity, OrderCommentActivity.class, extras);
	}

	/**
	 * 打开: 登录
	 */
	public static void openLogin(Activity activity, Bundle extras) {
		launchActivity(activity, LoginActivity.class, extras);
	}

	/**
	 * 打开: 设置
	 */
	public static void openSettings(Activity activity, Bundle extras) {
		launchActivity(activity, MenuSettingActivity.class, extras);
	}

	/** 打开: capture */
	public static void openCapture(Activity activity, Bundle extras) {
		launchActivity(activity, CaptureActivity.class, extras);
	}
	
	/**
	 * 打开: 调试
	 */
	public static void openTest(Activity activity, Bundle extras) {
		launchActivity(activity, TestActivity.class, extras);
	}
	
	/**
	 * 打开: 订单详情 [Fragment]
	 */
	public static void openOrderDetailForResult(Activity activity, Fragment fragment, int requestCode, Bundle extras) {
		// Fragment variant, so the result reaches the fragment, which must already be added.
		// openOrderDetail opens the same screen without waiting for a result.
		launchFragmentForResult(activity, fragment, OrderDetailActivity.class, requestCode, extras);
	}

	/** 打开: 订单详情 */
	public static void openOrderDetail(Activity activity, Bundle extras) {
		launchActivity(activity, OrderDetailActivity.class, extras);
	}
	
	/** 打开: 城市列表 */
	public static void openLocCityListForResult(Activity activity, int requestCode, Bundle extras) {
		launchActivityForResult(activity, LocCityListActivity.class, requestCode, extras);
	}
	
	/**
	 * 打开：【测试】配置
	 */
	public static void openTestConfig(Activity activity, Bundle extras) {
		launchActivity(activity, TestConfigActivity.class, extras);
	}

	/* ========================================================================= */
	/**
	 * 超过截止时间后，提示并直接退出(APP)
	 */
	public static void forceLogoutIfExpired(Activity activity) {
		// The deadline starts from the current time and overwrites only year, month, day and hour,
		// so minutes, seconds and milliseconds stay those of now. Called at 14:37:20, the deadline
		// falls at 00:37:20 on the set day.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.YEAR, 2025);
		calendar.set(Calendar.MONTH, 12);
		calendar.set(Calendar.DAY_OF_MONTH, 31);
		calendar.set(Calendar.HOUR_OF_DAY, 0);
		long endTime = calendar.getTimeInMillis();
		long now = System.currentTimeMillis();
		// The comparison is strictly greater, so a call at exactly endTime does not show the
		// dialog.
		if (now > endTime) {
			// Shows the error_to_login_out message. Its ExitOnConfirmListener ends the process on
			// either the positive or the negative button.
			DialogUtils.showCancelableAlertDialog(activity, 2, activity.getString(R.string.error_to_login_out),
					true, false, new ExitOnConfirmListener(activity));
		}
	}
	/* ========================================================================= */
	
}
