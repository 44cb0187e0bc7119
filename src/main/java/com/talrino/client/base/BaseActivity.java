/*
 * Abstract FragmentActivity base for the app's screens. onCreate registers the activity with
 * ActivityStack, sets up ScreenAdapter and creates both PreferenceStores; onResume2 finds the
 * shared title-bar views by resource name, and the title setters, onPause2 and bindClickListener
 * use those fields, so they need onResume2 first. It also offers fragment transactions, popup and
 * spinner windows, slide animations, and progress dialogs driven by messages to two handlers. For
 * version checks, checkVersion sends a request tagged msgApiResponse, onResult forwards its value
 * to the handler, and handleVersionInfo saves a reply in updateSettings, which showUpdateIfNeeded
 * reads back to show the update dialog.
 */
package com.talrino.client.base;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.api.model.ShoppingCartInfo;
import com.talrino.client.api.model.VersionInfo;
import com.talrino.client.common.CommonConstants;
import com.talrino.client.custom.LoadingDialog;
import com.talrino.client.custom.UpdateDialog;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.base.ScreenAdapter;
import com.eltelio.frame.crash.CrashHandler;
import com.eltelio.frame.custom.CtmPopWindow;
import com.eltelio.frame.custom.CtmSpinerPopWindow;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.CommonUtils;
import com.eltelio.frame.util.Logger;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.PreferenceStore;
import com.eltelio.frame.util.StorageUtil;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 父类Activity
 */
public abstract class BaseActivity extends FragmentActivity implements OnClickListener, BaseView,
		ActivityResultCallback, ResultCallback {
	/**
	 * Message codes for handler and dialogHandler: CODE_ZERO is posted by the show and start
	 * methods, CODE_ONE by the hide and dismiss methods.
	 */
	private static final int CODE_ZERO = 0;
	private static final int CODE_NEGATIVE_ONE = -1;
	private static final int CODE_ONE = 1;

	protected String logTag = "Activity_Log";

	/**
	 * msgApiResponse is both the request code passed to ApiService in checkVersion and the
	 * Message.what that onResult posts, so the reply comes back under the same number.
	 */
	protected final int msgLoadingStart = 1000;
	private final int msgLoadingFinish = 1001;
	private final int msgUpdateCheck = 1002;
	protected final int msgApiResponse = 999;

	public Context context;
	public Activity activity;
	private final Handler handler;
	/** 临时回调函数 */
	private ActivityResultCallback secondaryCallback;
	/** 上下文回调函数 */
	protected ActivityResultCallback callback;

	protected ImageButton leftButton;
	protected Button rightButton;
	protected View topBar;
	protected TextView leftText;
	protected TextView titleText;
	private PreferenceStore settings;
	/**
	 * Opened under CommonConstants.UPDATE_TIP_RATE_KEY; handleVersionInfo writes update details
	 * here and showUpdateIfNeeded reads them back by key rather than through fields.
	 */
	private PreferenceStore updateSettings;
	/**
	 * Each show* call replaces it, and dismissPopWindow closes only the last one this activity
	 * showed.
	 */
	protected CtmPopWindow popWindow;
	protected static final String commentKey = "comment2content";
	/**
	 * Static, so one builder reference is shared by every BaseActivity; each showUpdateDialog call
	 * replaces it.
	 */
	private static UpdateDialog.Builder updateDialog;

	protected LoadingDialog loadingDialog;

	public interface ToggleListener {
		public void onToggle(boolean state);
	}

	private boolean showToastOnNoUpdate = false;

	/**
	 * addListener and removeListener keep entries unique by equals.
	 */
	protected ArrayList<ToggleListener> listeners = new ArrayList<ToggleListener>();

	/**
	 * Both handlers are built here, before onCreate, so posting to them works from the first
	 * lifecycle call.
	 */
	public BaseActivity() {
		handler = new BaseActivityHandler(this);
		dialogHandler = new ProgressDialogHandler(this);
	}

	@Override
	public void onAttachedToWindow() {
		super.onAttachedToWindow();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Logger.debug(getClass().getSimpleName(), "onCreate");
		// Registration comes before clear(), and settings and updateSettings stay null until
		// clear() runs; hasCityCode, handleVersionInfo and showUpdateIfNeeded must not run
		// earlier.
		ActivityStack.addActivity(this);
		// 初始化屏幕适配组件
		ScreenAdapter.getInstance(getBaseContext()).init();
		// 初始化成员
		clear();

	}

	private void clear() {
		// context starts as this activity; attachContextAndStart can later swap it, which changes
		// the context used by attachContext, bindContext and initProgressDialog.
		context = this;
		activity = this;

		settings = new PreferenceStore(this, "setting");
		updateSettings = new PreferenceStore(context, CommonConstants.UPDATE_TIP_RATE_KEY);

	}

	public void setCallback(ActivityResultCallback callback) {
		this.callback = callback;
	}

	@Override
	public void onResult(int requestCode, int resultCode, String action, ResultHolder result) {
		// Only msgApiResponse is forwarded: result.getValue() becomes msg.obj and goes to handler,
		// so result must be non-null for that code; any other request code is ignored.
		switch (requestCode) {
			case msgApiResponse: {
				Message msg = new Message();
				msg.what = msgApiResponse;
				msg.obj = result.getValue();
				handler.sendMessage(msg);
				break;
			}
		}
	}

	public void addListener(ToggleListener listener) {
		// A listener already present by equals is not added again.
		if (listeners != null && !listeners.contains(listener)) {
			listeners.add(listener);
		}
	}

	public void removeListener(ToggleListener listener) {
		if (listeners != null && listeners.contains(listener)) {
			listeners.remove(listener);
		}
	}

	@Override
	public void onResult(int requestCode, Intent data) {

	}

	protected void addFragment(int layoutId, Fragment fragment) {

		// Skipped for a null or already-added fragment, so a repeat call does nothing; the
		// back-stack entry is named after the fragment class.
		if (null != fragment && !fragment.isAdded()) {
			FragmentManager fragmentManager = getSupportFragmentManager();
			FragmentTransaction transaction = fragmentManager.beginTransaction();
			transaction.add(layoutId, fragment);
			transaction.addToBackStack(fragment.getClass().getName());
			transaction.commit();
		}
	}

	/** 删除Fragment */
	protected void removeFragment(Fragment fragment) {
		// The fragment must be non-null; the removal goes on the back stack without a name, so
		// popping that entry restores the fragment.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();
		transaction.remove(fragment);
		transaction.addToBackStack(null);
		transaction.commit();
	}

	/** 替换Fragment */
	protected void replaceFragment(int layoutId, Fragment fragment) {
		// Replaces whatever fragments sit in layoutId and records the change on the back stack, so
		// a pop brings back the previous ones.
		FragmentManager fragmentManager = getSupportFragmentManager();
		FragmentTransaction transaction = fragmentManager.beginTransaction();

		transaction.replace(layoutId, fragment);
		transaction.addToBackStack(null);

		transaction.commit();
	}

	private void initUncaughtHandler() {
		// Installs CrashHandler as the process-wide default handler for uncaught exceptions,
		// replacing any earlier one.
		CrashHandler crashHandler = CrashHandler.getInstance();
		crashHandler.init(this);
		Thread.setDefaultUncaughtExceptionHandler(crashHandler);
	}

	@Override
	public void onClick(View v) {
		// The id is looked up by name at runtime, so the layout must define leftBtnIb; a click on
		// it finishes the activity, and every other view is ignored.
		if (v.getId() == CommonUtils.getResourceId(context, "id", "leftBtnIb")) {
			this.finish();
		}
	}

	@Override
	public void refresh() {

	}

	@Override
	public void onResume2() {
		// Each view is found by resource name; an id absent from the current layout leaves its
		// field null, and the setters below then throw NullPointerException.
		topBar = this.findViewById(CommonUtils.getResourceId(context, "id", "top"));
		titleText = (TextView) this.findViewById(CommonUtils.getResourceId(context, "id",
				"centerTitle"));
		leftText = (TextView) this.findViewById(CommonUtils.getResourceId(context, "id",
				"leftTextTv"));
		leftButton = (ImageButton) this.findViewById(CommonUtils.getResourceId(context, "id",
				"leftBtnIb"));
		rightButton = (Button) this.findViewById(CommonUtils.getResourceId(context, "id",
				"rightBtn"));
		ScreenAdapter.getInstance(getBaseContext()).applyTitleLayout(topBar);

	}

	@Override
	public void onPause2() {
		// Registers this activity for clicks on the four title views; it dereferences fields set
		// by onResume2, so onResume2 must run first.
		leftText.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		titleText.setOnClickListener(this);
	}

	@Override
	public void bindClickListener(OnClickListener listener) {
		// Same four views as onPause2 but with a caller-supplied listener, which replaces this
		// activity's onClick for them.
		leftText.setOnClickListener(listener);
		leftButton.setOnClickListener(listener);
		rightButton.setOnClickListener(listener);
		titleText.setOnClickListener(listener);
	}

	@Override
	public void setTitle(String text) {
		titleText.setText(text);
	}

	public void setTitleDrawables(int left, int top, int right, int bottom) {
		titleText.setCompoundDrawablesWithIntrinsicBounds(left, top, right, bottom);
	}

	/**
	 * Sets the gap, in pixels, between the title text and its compound drawables.
	 */
	public void removeItemAt(int pad) {

		titleText.setCompoundDrawablePadding(pad);
	}

	@Override
	public void onDestroy2() {

	}

	@Override
	public void showLoadingRes(int resId) {
		// resId is passed straight to setVisibility, so callers give a View visibility constant
		// such as View.GONE, not a resource id.
		leftButton.setVisibility(resId);
	}

	@Override
	public void setTitleRes(int resId) {
		// Also a visibility value, applied to rightButton.
		rightButton.setVisibility(resId);
	}

	@Override
	public void setIconRes(int resId) {
		// resId is a string resource for leftText, which is made visible on each call.
		leftText.setText(resId);
		leftText.setVisibility(View.VISIBLE);
	}

	@Override
	public void showMessage(String text) {
		leftText.setText(text);
		leftText.setVisibility(View.VISIBLE);
	}

	@Override
	public void setBackgroundRes(int resId) {
		leftText.setVisibility(View.VISIBLE);
		leftText.setBackgroundResource(resId);
	}

	@Override
	public void setMargins(int res1, int res2, int res3, int res4) {
		leftText.setVisibility(View.VISIBLE);
		leftText.setCompoundDrawablesWithIntrinsicBounds(res1, res2, res3, res4);
		// Leaves 10 pixels between leftText and the drawables set here.
		leftText.setCompoundDrawablePadding(10);
	}

	public void setLeftTextVisibility(int tViewVisibility) {
		leftText.setVisibility(tViewVisibility);
	}

	public void applyRightButtonVisibility(int visibility) {
		rightButton.setVisibility(visibility);
	}

	@Override
	public void setTextRes(int resId) {
		leftButton.setVisibility(View.VISIBLE);
		// Shows leftButton with the given drawable resource as its image.
		leftButton.setImageResource(resId);
	}

	@Override
	public void setImageRes(int resId) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setBackgroundResource(resId);
	}

	public void setRightButtonText(String text) {
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setText(text);
	}

	@Override
	public void setPosition(int resId) {
		rightButton.setVisibility(View.VISIBLE);
		// Only the right side gets resId; the other three sides receive R.color.transparent.
		rightButton.setCompoundDrawablesWithIntrinsicBounds(R.color.transparent,
				R.color.transparent, resId, R.color.transparent);
	}

	@Override
	public void attachContext(Context context) {
		// The context argument is ignored; the dialog uses this.context and replaces any earlier
		// loadingDialog without showing it.
		loadingDialog = new LoadingDialog(this.context, getString(R.string.loading_text),
				R.drawable.loading);
	}

	@Override
	public void bindContext(Context context) {
		// Same as attachContext, then shows the new dialog at once; an earlier dialog is replaced,
		// not dismissed.
		loadingDialog = new LoadingDialog(this.context, getString(R.string.loading_text),
				R.drawable.loading);
		loadingDialog.show();
	}

	/** 监听返回--是否退出程序 */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Back key-down finishes the activity, runs the exit transition and returns false without
		// calling super, so the default Back handling never sees the key-down; key-up and every
		// other key go to super.
		boolean isReturn = false;
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			finish();
			ActivityTransitions.pageExitTransition(this);
			isReturn = false;
		} else {
			return super.dispatchKeyEvent(event);
		}
		return isReturn;
	}

	public CtmPopWindow showPopWindowAsDropDown(Context context, int w, int h, View popBody,
			View v) {
		// This method and showPopWindowAtRight build the window with the context argument; the
		// bottom and center variants ignore it and use this activity.
		popWindow = new CtmPopWindow(context);
		popWindow.setWidth(w);
		popWindow.setHeight(h);
		popWindow.addPopBodyView(popBody);
		popWindow.showAsDropDown(v);
		return popWindow;
	}

	@SuppressLint("NewApi")
	public CtmPopWindow showPopWindowAtRight(Context context, int w, int h, View popBody, View v) {
		popWindow = new CtmPopWindow(context);
		popWindow.setWidth(w);
		popWindow.setHeight(h);
		popWindow.addPopBodyView(popBody);
		// Placed at the right edge of the window holding v, with zero offsets.
		popWindow.showAtLocation(v, Gravity.RIGHT, 0, 0);
		return popWindow;
	}

	public CtmPopWindow showPopWindowAtBottom(Context context, int w, int h, View popBody, View v) {
		popWindow = new CtmPopWindow(BaseActivity.this);
		popWindow.setWidth(w);
		popWindow.setHeight(h);
		popWindow.addPopBodyView(popBody);
		popWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		return popWindow;
	}

	public CtmPopWindow showPopWindowAtCenter(Context context, int w, int h, View popBody, View v) {
		popWindow = new CtmPopWindow(BaseActivity.this);
		popWindow.setWidth(w);
		popWindow.setHeight(h);
		popWindow.addPopBodyView(popBody);
		popWindow.showAtLocation(v, Gravity.CENTER, 0, 0);
		return popWindow;
	}

	public <T> CtmSpinerPopWindow showSpinnerPopWindow(Activity c, int w, int h, View v,
			ArrayListAdapter<T> adapter, AdapterView.OnItemClickListener listener) {
		CtmSpinerPopWindow mSpinerPopWindow = new CtmSpinerPopWindow(c);
		// w and h have no effect: width comes from the anchor, which is 0 before v is laid out,
		// and height wraps content.
		mSpinerPopWindow.setWidth(v.getWidth());
		mSpinerPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mSpinerPopWindow.setAdapter(adapter);
		mSpinerPopWindow.showAsDropDown(v);
		mSpinerPopWindow.setOnItemClickListener(listener);
		return mSpinerPopWindow;
	}

	public <T> CtmSpinerPopWindow showSpinnerPopWindowWithBackground(Activity c, int w, View v,
			ArrayListAdapter<T> adapter, AdapterView.OnItemClickListener listener) {
		CtmSpinerPopWindow mSpinerPopWindow = new CtmSpinerPopWindow(c);
		mSpinerPopWindow.setWidth(v.getWidth());
		mSpinerPopWindow.setHeight(LayoutParams.WRAP_CONTENT);
		mSpinerPopWindow.setAdapter(adapter);
		mSpinerPopWindow.showAsDropDown(v);
		// Same steps as showSpinnerPopWindow plus a white background drawable.
		mSpinerPopWindow.setBackgroundResource(R.drawable.comn_layout_white_bg_noframe);
		mSpinerPopWindow.setOnItemClickListener(listener);
		return mSpinerPopWindow;
	}

	public void dismissPopWindow() {
		// Closes through onDismiss only when popWindow exists and is showing, so a second call
		// does nothing.
		if (popWindow != null && popWindow.isShowing())
			popWindow.onDismiss();
	}

	protected void slideInView(Activity activity, final View view) {
		if (view != null) {
			// The animation loads from this activity's resources; setFillAfter keeps the view at
			// the end state once the animation finishes.
			Animation mInAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_in);
			view.startAnimation(mInAnimation);
			mInAnimation.setFillAfter(true);

			mInAnimation.setAnimationListener(new SlideInListener(this, view));
		}
	}

	protected void slideOutView(Activity activity, final View view) {
		if (view != null) {
			// Mirror of slideInView using push_bottom_out and SlideOutListener.
			Animation mOutAnimation = AnimationUtils.loadAnimation(this, R.anim.push_bottom_out);
			view.startAnimation(mOutAnimation);
			mOutAnimation.setFillAfter(true);

			mOutAnimation.setAnimationListener(new SlideOutListener(this, view));
		}
	}

	@Override
	public void setSize(int id, int visibility) {
		// A missing id is skipped, so a view absent from the layout does not throw.
		View v = findViewById(id);
		if (v != null)
			v.setVisibility(visibility);
	}

	@Override
	public void setViewSize(View view, int id, int visibility) {
		View v = view.findViewById(id);
		if (v != null)
			v.setVisibility(visibility);
	}

	public <T extends View> T findViewByIdInActivity(Activity context, int id) {
		// Searches only under the content frame of the given activity; the unchecked cast means a
		// wrong T fails with ClassCastException at the caller's assignment.
		return (T) context.getWindow().getDecorView().findViewById(android.R.id.content)
				.findViewById(id);
	}

	public <T extends View> T findChildView(View parent, int id) {
		return (T) parent.findViewById(id);
	}

	public void restartApp() {
		try {
			// Only runs the enter transition on this activity; any exception is printed, not
			// rethrown.
			ActivityTransitions.pageEnterRightTransition(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public void exitApp() {
		try {

			// Only runs the exit transition; the activity is not finished here.
			ActivityTransitions.pageExitTransition(this);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	public boolean hasCityCode() {
		// Only city_code decides the result: null or empty gives false; the bid value is read but
		// does not change it.
		String cityCode = settings.getString("city_code", "");
		String businessCode = settings.getString("bid", "");
		if (null == cityCode || "".equals(cityCode)) {
			return false;
		}
		return true;
	}

	public void sendRefreshBroadcast(int requestCode, Bundle bundle) {
		Intent it = new Intent();
		// The bundle is merged after the refresh code, so a bundle key receiver_key_refreshcode
		// would overwrite requestCode.
		it.setAction("com.talrino.client.SqMainReceiver");
		it.putExtra("receiver_key_refreshcode", requestCode);
		it.putExtras(bundle);
		sendBroadcast(it);
	}

	ProgressDialog progressDialog;
	ProgressDialog contextProgressDialog;

	private void initProgressDialog() {
		// Builds a spinner dialog on the current context each call, replacing the earlier one.
		progressDialog = new ProgressDialog(context);
		progressDialog.setMessage(getString(R.string.s_loading));
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
	}

	private void initLoadingDialog(Context context) {
		// Built only on the first call, so the context passed on later calls is ignored.
		if (contextProgressDialog == null) {
			contextProgressDialog = new ProgressDialog(context);
			contextProgressDialog.setMessage(getString(R.string.s_loading));
			contextProgressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		}
	}

	protected void attachContextAndStart(Context context) {
		// Replaces the shared context before posting CODE_ZERO, so dialogs built afterwards use
		// the new context.
		this.context = context;
		handler.sendEmptyMessage(CODE_ZERO);
	}

	protected void postShowProgress() {
		handler.sendEmptyMessage(CODE_ZERO);
	}

	protected void postHideProgress() {
		handler.sendEmptyMessage(CODE_ONE);
	}

	private final Handler dialogHandler;

	protected void showProgressDialog(Context c) {
		initLoadingDialog(c);
		dialogHandler.sendEmptyMessage(CODE_ZERO);
	}

	protected void postDismissDialog() {

		dialogHandler.sendEmptyMessage(CODE_ONE);
	}

	protected boolean isExternalStorageMounted() {
		String state = Environment.getExternalStorageState();
		// Only MEDIA_MOUNTED counts; a read-only mount returns false.
		if (Environment.MEDIA_MOUNTED.equals(state)) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 更新进程
	 */
	public void checkVersion(boolean toast) {
		// Saved for handleVersionInfo, which shows the up-to-date toast only when this is true;
		// with no network nothing is sent and no toast appears.
		showToastOnNoUpdate = toast;
		if (NetworkUtil.isNetworkAvailable(this)) {
			if (toast)
				postShowProgress();
			// The reply returns through onResult under msgApiResponse because this activity is
			// passed as the callback.
			ApiService.getInstance()
						.checkVersion(msgApiResponse, "0", getPackageName(),
								String.valueOf(StorageUtil.getVersionCode(context)),
								StorageUtil.getVersionName(context), "00", BaseActivity.this);
		}
	}

	public void handleVersionInfo(VersionInfo result) {
		// msg stays empty on the update path, so a toast can only follow a null result: after
		// checkVersion(true) a null result toasts the current-version message, after
		// checkVersion(false) it does not.
		String msg = "";

		if (null != result) {
			updateSettings.putBoolean(CommonConstants.HAS_UPDATE_KEY, true);
			updateSettings.putString(CommonConstants.UPDATE_URL_KEY, result.updateUrl);
			updateSettings.putString(CommonConstants.VERSION_NO_KEY, result.versionNo);
			updateSettings.putString(CommonConstants.REMARK_KEY, result.remark);
			updateSettings.putString(CommonConstants.NAME_KEY, "hsmonitor");
			// The tip rate is stored as 1 and the tip time as now, so showUpdateIfNeeded takes its
			// dialog branch right after.
			updateSettings.putInt(CommonConstants.TIP_RATE_KEY, 1);
			updateSettings.putLong(CommonConstants.TIP_TIME_KEY, System.currentTimeMillis());
			updateSettings.putInt(CommonConstants.FORCE_UPDATE_KEY, result.forceUpdate);
			showUpdateIfNeeded();
		} else {
			updateSettings.putBoolean(CommonConstants.HAS_UPDATE_KEY, false);
			msg = getString(R.string.currentNewVersion);
		}
		if (showToastOnNoUpdate && !"".equals(msg)) {
			ToastUtils.showShortToast(msg);
		}
	}

	private void showUpdateIfNeeded() {
		boolean hasUpdate = updateSettings.getBoolean(CommonConstants.HAS_UPDATE_KEY, false);
		String url = updateSettings.getString(CommonConstants.UPDATE_URL_KEY, "");
		String versionNo = updateSettings.getString(CommonConstants.VERSION_NO_KEY, "");
		String remark = updateSettings.getString(CommonConstants.REMARK_KEY, "");
		String name = updateSettings.getString(CommonConstants.NAME_KEY, "evosp");
		int forceUpdate = updateSettings.getInt(CommonConstants.FORCE_UPDATE_KEY, 0);

		// Rate -1, the default when no rate is stored, only hides the progress; 1, 2 and any other
		// value all open the same dialog with the same update id.
		int rate = updateSettings.getInt(CommonConstants.TIP_RATE_KEY, -1);

		if (hasUpdate) {
			switch (rate) {
				case -1:
					postHideProgress();
				break;
				case 1:
					showUpdateDialog(updateSettings, url, versionNo, remark, name,
							1111111, forceUpdate);
				break;
				case 2:
					showUpdateDialog(updateSettings, url, versionNo, remark, name,
							1111111, forceUpdate);
				break;
				default:
					showUpdateDialog(updateSettings, url, versionNo, remark, name,
							1111111, forceUpdate);
				break;
			}
		}
	}

	/**
	 * 更新提示
	 */
	private void showUpdateDialog(PreferenceStore settings, String url, String versionNo,
			String remark, String name, int updateId, int forceUpdate) {
		String message = getString(R.string.dialog_update_message);
		// Literal placeholder replacement: {version} and {updateRemark} in the string resource
		// take versionNo and remark; a forceUpdate of 1 appends a second message.
		message = message.replace("{version}", versionNo);
		message = message.replace("{updateRemark}", remark);
		if (forceUpdate == 1) {
			message += getString(R.string.dialog_update_message_2);
		}

		// A new builder each time; the negative button's ExitClickListener receives forceUpdate,
		// and the progress is hidden after the dialog shows.
		updateDialog = new UpdateDialog.Builder(this);

		updateDialog.setMessage(message);
		updateDialog.setTitle(getString(R.string.dialog_title));
		updateDialog.setPositiveButton(getString(R.string.dialog_btn_positive),
				new DownloadClickListener(this, url, settings, updateId, name, versionNo));
		updateDialog.setNegativeButton(getString(R.string.dialog_btn_negative),
				new ExitClickListener(this, forceUpdate));
		updateDialog.create().show();
		postHideProgress();
	}

	@Override
	public Resources getResources() {
		Resources res = super.getResources();
		// A fresh Configuration with fontScale 1 is applied on every call, so the system font-size
		// setting does not scale this activity's text.
		Configuration config = new Configuration();
		config.fontScale = 1;
		res.updateConfiguration(config, res.getDisplayMetrics());
		return res;
	}

	public void dismissDialog(Dialog dialog) {
		// Dismisses only a non-null dialog that is showing.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}

	public ArrayList<ShoppingCartInfo> buildShoppingCarts(Map<String, List<GoodsInfo>> shoppingCarts) {
		// Returns null for every input, so callers must handle null.
		return null;
	}

}
