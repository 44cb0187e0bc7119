/*
 * Hosts the three-tab main screen. On creation it restores the cached user into the session and
 * registers with both broadcast receivers. It then builds the home, order and profile fragments
 * into the shared tabPages list, and rebuilds the tab containers and a TabManager over that list.
 * Tabs switch either from radio checks, which TabManager passes through TabSelectionHandler to
 * showTab, or from a tab_index intent extra read in onResume. showTab calls the fragment's
 * onResume directly and only toggles which of three FrameLayouts is visible. The activity also
 * routes activity, request and push-message results to other screens, and turns a double back
 * press into a jump to the home screen.
 */
package com.talrino.client;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.BusinessCircleInfo;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.base.BaseFragment;
import com.talrino.client.base.MessageResultCallback;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.push.MyReceiver;
import com.talrino.client.modules.tahome.TabHomeFragment;
import com.talrino.client.modules.tdshopcart.OrderMainFragment;
import com.talrino.client.modules.tepersonal.MineFragment;
import com.umeng.analytics.MobclickAgent;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.Logger;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.PreferenceStore;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class SqMainActivity extends BaseActivity implements  ActivityResultCallback,
		MessageResultCallback {
	/**
	 * Static so that TabSelectionHandler and clear() can reach the pages; initTabs replaces it on
	 * each creation. Its order is home, orders, profile, matching radio children 0 to 2.
	 */
	static List<BaseFragment> tabPages = new ArrayList<BaseFragment>();
	RadioGroup tabGroup;
	private TabManager tabManager;
	private TabHomeFragment homeFragment; // 商圈
	private OrderMainFragment cartFragment; // 订单
	private MineFragment userFragment; // 我的
	private FrameLayout homeContainer;
	private FrameLayout cartContainer;
	private FrameLayout userContainer;
	private static final String TAG = "SqMainActivity";
	private PreferenceStore preferences;
	private int currentTab = 0; // 当前显示的tab
	/**
	 * Request code handled by the first onResult overload.
	 */
	private final int B7_LOC_BJ_CODE = 1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_main);

		// The cached user is put into the session before any tab fragment is created.
		UserInfo userInfo = ConfigCache.getInstance().loadUserInfo();
		UserSession.getInstance().setUserInfo(userInfo);

		// Registers with both receivers. onDestroy removes this instance from SqMainReceiver and
		// clears all MyReceiver listeners.
		SqMainReceiver.addListener(this);
		MyReceiver.addListener(this);

		// Order matters. initTabs fills tabPages before refresh wraps the list in a TabManager,
		// and refresh looks up the three containers that showTab(0) toggles, so calling showTab
		// earlier would hit null containers.
		initTabs();
		refresh();
		checkAppMode();
		// Runs DelayedInitTask on the main thread three seconds later, after the first tab is
		// shown.
		new Handler(Looper.getMainLooper()).postDelayed(new DelayedInitTask(
				this), 3000);

		showTab(0);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Logger.debug(TAG, "onNewIntent");
	}

	@Override
	protected void onStart() {
		super.onStart();
		// When hasCityCode() is false, the city list is opened with request 103. onActivityResult
		// finishes this activity if the user returns while bid or city_code is still empty.
		if (!hasCityCode()) {
			Bundle extras = new Bundle();
			extras.putString("loc_entrance", "01");
			FeatureNavigator.openLocCityListForResult(this, 103, extras);
		}
		// 进行友盟更新检查
		new UpdateCheckTask(this).execute();
	}

	@Override
	protected void onResume() {
		AnalyticsHelper.startPageWithName(this, null);
		JPushInterface.onResume(this);

		// The tab_index extra selects a tab on resume. The default -1 matches no case, so a bundle
		// without this key changes no tab.
		Bundle bundle = getIntent().getExtras();
		if (bundle != null && !bundle.isEmpty()) {
			int index = bundle.getInt("tab_index", -1);
			switch (index) {
			case 0:
				selectHomeTab();
				break;
			case 1:
				selectCartTab(bundle);
				break;
			case 2:
				selectUserTab();
				break;
			}
			// 使用后将tab_index移除
			getIntent().removeExtra("tab_index");
			bundle.clear();
		}

		super.onResume();
	}
	
	private void initTabs() {
		this.preferences = new PreferenceStore(this, "setting");
		// A new list replaces the static one, dropping fragments held from any earlier instance.
		tabPages = new ArrayList<BaseFragment>();

		// 商圈
		homeFragment = new TabHomeFragment();
		tabPages.add(homeFragment);
		addFragment(R.id.mainTabHome, homeFragment);

		// 订单
		cartFragment = new OrderMainFragment();
		tabPages.add(cartFragment);
		addFragment(R.id.mainTabCart, cartFragment);

		// 我的
		userFragment = new MineFragment();
		tabPages.add(userFragment);
		addFragment(R.id.mainTabUser, userFragment);
	}

	/**
	 * Returns the first page as the home fragment, or null when the list is empty or its first
	 * slot is null; it does not modify the list.
	 */
	public static TabHomeFragment clear() {
		if (tabPages == null || tabPages.isEmpty() || tabPages.get(0) == null)
			return null;

		return (TabHomeFragment) tabPages.get(0);
	}

	/**
	 * Indices outside 0 to 2 only update currentTab and leave the visible container unchanged.
	 */
	final void showTab(int index) {
		currentTab = index;
		switch (index) {
		case 0:
			showHomeTab();
			break;
		case 1:
			showCartTab();
			break;
		case 2:
			showUserTab();
			break;
		}
	}

	private void showHomeTab() {
		// Each show method calls the fragment's onResume directly, then makes that fragment's
		// container the only visible one of the three; no fragment transaction is involved.
		homeFragment.onResume();
		homeFragment.installCrashHandler();
		homeContainer.setVisibility(View.VISIBLE);
		cartContainer.setVisibility(View.GONE);
		userContainer.setVisibility(View.GONE);
	}

	private void showCartTab() {
		cartFragment.onResume();
		cartFragment.hideContent();
		homeContainer.setVisibility(View.GONE);
		cartContainer.setVisibility(View.VISIBLE);
		userContainer.setVisibility(View.GONE);
	}

	private void showUserTab() {
		userFragment.onResume();
		userFragment.hideContent();
		homeContainer.setVisibility(View.GONE);
		cartContainer.setVisibility(View.GONE);
		userContainer.setVisibility(View.VISIBLE);
	}

	@Override
	public void refresh() {
		// Empties all three containers and builds a fresh TabManager over the current tabPages.
		// tabListener is already set here, because field initializers run before onCreate.
		attachContext(this);
		
		homeContainer = (FrameLayout) findViewByIdInActivity(this, R.id.mainTabHome);
		homeContainer.removeAllViews();
		cartContainer = (FrameLayout) findViewByIdInActivity(this, R.id.mainTabCart);
		cartContainer.removeAllViews();
		userContainer = (FrameLayout) findViewByIdInActivity(this, R.id.mainTabUser);
		userContainer.removeAllViews();
		
		tabGroup = (RadioGroup) findViewByIdInActivity(this, R.id.tabsRg);
		tabGroup.clearCheck();
		this.tabManager = new TabManager(this, tabPages, tabGroup);
		this.tabManager.setSelectionListener(tabListener);
	}
	
	private void checkAppMode() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.DEBUG) {
	        }
		}
		
	}

	@Override
	public void onResult(int requestCode, int resultCode, String message,
			ResultHolder result) {
		super.onResult(requestCode, resultCode, message, result);
		// The loading dialog is dismissed for every request code, before the switch.
		loadingDialog.dismiss();

		switch (requestCode) {
		case B7_LOC_BJ_CODE:
			// Only a successful result code with a non-null circle goes further.
			if (!BaseModel.isAvailable(resultCode))
				break;

			BusinessCircleInfo circle = (BusinessCircleInfo) result.getValue();
			if (circle == null)
				break;

			preferences.getString("city_code", "").equals(circle.cityCode);
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		// Any result code other than 103 counts as no city chosen. If bid or city_code is still
		// empty, the activity finishes.
		case 103:
			// 选择城市列表的返回结果处理
			if (resultCode != 103) {
				String _bid = preferences.getString("bid", "");
				String _cityCode = preferences.getString("city_code", "");
				if ("".equals(_bid) || "".equals(_cityCode)) {
					finish();
				}
			}
			break;
		// Request 201 returns the user to the home tab.
		case 201:
			selectHomeTab();
			break;
		}
	}

	public TabManager getTabManager() {
		return tabManager;
	}

	public RadioGroup getTabGroup() {
		return tabGroup;
	}

	/**
	 * Called before every programmatic tab switch to clear the radio group's check and focus.
	 */
	public void showUpdateIfNeeded() {
		tabGroup.clearCheck();
		tabGroup.clearFocus();
	}

	public boolean isTabSwitchLocked() {
		return false;
	}

	@Override
	public void onClick(View view) {
		super.onClick(view);
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this, null);
		JPushInterface.onPause(this);
	}

	@Override
	public void onResult(int requestCode, Intent data) {
		Bundle bundle = null;
		switch (requestCode) {
		case 104:
			// Request 104 carries a user in the "serializable" extra. A coupon price above zero
			// opens the push activity with key_activity_type "1".
			bundle = data != null ? data.getExtras() : null;
			if (bundle != null) {
				UserInfo userInfo = (UserInfo) bundle.getSerializable("serializable");
				if (StringUtils.compare(userInfo.couponPrice, 0.0) > 0.0) {
					bundle.putString("key_activity_type", "1");
					FeatureNavigator.openPushActivity(this, bundle);
				}
			}
			break;
		}

	}

	/**
	 * Created along with the instance, before onCreate, so refresh can hand it to each new
	 * TabManager.
	 */
	private TabManager.TabSelectedCallback tabListener = new TabSelectionHandler(this);

	/**
	 * Package-private so that ExitFlagResetTask can clear it one second after the first press.
	 */
	boolean backPressedOnce = false;

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// On back key down, the first press sets the flag, shows the exit toast and schedules the
		// reset. A second press within that second launches the home screen instead of finishing
		// the activity. Both presses return true, so super never sees them.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			boolean home = false;
			if (!backPressedOnce) {
				backPressedOnce = true;
				String appName = getString(R.string.app_name);
				String message = getString(R.string.s_exit_sure);
				ToastUtils
						.showShortToast(String.format(message, appName));
				new Handler().postDelayed(new ExitFlagResetTask(this), 1000L);
			} else {
				home = true;
			}
			if (!home) {
				return true;
			}

			Intent home2 = new Intent(Intent.ACTION_MAIN);
			home2.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			home2.addCategory(Intent.CATEGORY_HOME);
			startActivity(home2);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	public void selectHomeTab() {
		showUpdateIfNeeded();
		// Marks radio child 0 as selected without checking it, so TabManager's check-change
		// listener does not fire.
		tabGroup.getChildAt(0).setSelected(true);
		showTab(0);
	}

	public void selectCartTab(Bundle bundle) {
		if (bundle != null) {
			// The bundle and its order_title_menu_index (default -1) are passed to the order
			// fragment before it is shown.
			int index = bundle.getInt("order_title_menu_index", -1);
			cartFragment.putExtra("key_order_main_bundle", bundle); //携带额外信息
			cartFragment.putExtra("order_title_menu_index", Integer.valueOf(index)); //携带额外信息
		}
		showUpdateIfNeeded();
		tabGroup.getChildAt(1).setSelected(true);
		showTab(1);
	}

	public void selectUserTab() {
		showUpdateIfNeeded();
		tabGroup.getChildAt(2).setSelected(true);
		showTab(2);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MobclickAgent.onProfileSignOff();
		SqMainReceiver.removeListener(this);
		MyReceiver.clearListeners();
		// Clears the shared list only if it still holds this instance's home fragment, so a newer
		// instance's pages are left intact.
		if (tabPages.contains(homeFragment)) {
			tabPages.clear();
		}
		// Stops push delivery for the application context when this activity is destroyed.
		JPushInterface.stopPush(getApplicationContext());
	}

	@Override
	public void onMessageResult(int requestCode, MessageInfo message,
			Intent data) {
		switch (requestCode) {
		case 103:
			if (message != null) {
				String type = message.jpushType;
				// Push message type "2" opens the order detail for its id and number, with menu
				// index 0. Other types and a null message do nothing.
				if ("2".equals(type)) { // 订单消息跳转
					String orderId = message.orderId;
					String orderNo = message.orderNo;
					Bundle bundle = new Bundle();
					bundle.putString("order_id", orderId);
					bundle.putString("order_no", orderNo);
					bundle.putInt("order_title_menu_index", 0);
					FeatureNavigator.openOrderDetail(this, bundle);
				}
			}
		}
	}
}
