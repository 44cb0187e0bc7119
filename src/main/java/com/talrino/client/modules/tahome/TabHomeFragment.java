/*
 * Home tab fragment. onCreateView inflates a load-status container, the content layout and a list
 * header. It then sets up the title bar, retry listener, search bar, banner, a one-row placeholder
 * list carrying the header, and a three-column menu grid. loadData posts message 101 to the
 * handler and shows loading. loadData2 fills the menu either asynchronously through ApiService,
 * answered in onResult with type 2, or directly from ApiClient. The title's city name is read from
 * the "setting" preferences on resume and after activity result 103.
 */
package com.talrino.client.modules.tahome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.SqMainReceiver;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.HomeMainMenuInfo;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseFragment;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.CtmFillListView;
import com.talrino.client.custom.CtmNoScrollGridView;
import com.talrino.client.custom.CtmTextView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.j.SpeechInput;
import com.talrino.client.modules.common.view.SearchInputBar;
import com.talrino.client.modules.common.view.ViewPagerSupportNestLayout;
import com.talrino.client.modules.common.view.banner.HotFocusView;
import com.talrino.client.util.DefaultImageOptions;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.PreferenceStore;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class TabHomeFragment extends BaseFragment implements
		ActivityResultCallback {

    private final int tabType = 2;
	private static final String TAG = "TAB_A";

	/**
	 * Set in hideContent; used by installCrashHandler.
	 */
	private SqMainActivity mainActivity;
	/**
	 * "setting" preferences; "city_name" is read from here and falls back to "定位" when missing.
	 */
	private PreferenceStore prefs;
	private View titleBar;
	private View contentView;
	private View containerView;
	HotFocusView banner;
	private ViewPagerSupportNestLayout bannerContainer;
	private CtmFillListView listView;
	// PlaceholderAdapter 为listView填充内容
	private PlaceholderAdapter listAdapter;
	// 九宫格类型的菜单布局
	private CtmNoScrollGridView menuGrid;
	private HomeMenuAdapter menuAdapter;
	
	/**
	 * Stays null when refresh runs without an activity; startLocation checks for that.
	 */
	SpeechInput locationHelper;
	/**
	 * Created in initHandler; loadData and HomeRetryListener post message 101 to it.
	 */
	Handler handler;

	/**
	 * Header holding the search bar, banner container, banner, menu grid and inner_loadding view;
	 * added to listView as a selectable header.
	 */
	View headerView;
	/**
	 * 加载和失败、重试的状态容器
	 */
	private LoadStatusContainer loadStatus;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Paired with removeListener in onDestroyView.
		SqMainReceiver.addListener(this);
		// 状态容器,添加在其中的内容会根据容器加载的状态而显隐,资源文件：container_load_view
		containerView = inflater.inflate(R.layout.container_load_view, null);
		// 内容资源文件：sq_main_tab_a
		contentView = inflater.inflate(R.layout.sq_main_tab_a, null);
		// 列表头部资源文件：sq_main_tab_a_page
		headerView = inflater.inflate(R.layout.sq_main_tab_a_page, null);
		// Must run before refresh, which reads prefs for the city name.
		hideContent();
		// The handler is ready before any retry or loadData can post to it.
		initHandler();
		refresh();
		// The container is the fragment's root; contentView is shown inside it through loadStatus.
		return containerView;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	@Override
	protected void loadData() {
		// loadStatus is set in refresh, so loadData must not run before it.
		Message msg = new Message();
		msg.what = 0x65;
		handler.sendMessage(msg);
		// show loading for the contentView
		loadStatus.showLoading();
	}
	
	public void hideContent(){
		// Requires the host to be a SqMainActivity, or the cast throws ClassCastException.
		mainActivity = (SqMainActivity) getActivity();
		prefs = new PreferenceStore(getActivity(), "setting");
	}

	/**
	 * 初始化标题栏和页面控件
	 */
	@Override
	public void refresh() {
		
		//对标题栏进行设置
		titleBar = findChildView(containerView, R.id.top);
		bindTopView(titleBar);
		// Passing this fragment means taps reach onClick below, which handles leftTextTv and
		// rightBtn.
		bindClickListener(this);
		setTitleBackground(R.drawable.comn_top_title_ic);
		// Title and right button text are made transparent, so only the background drawable shows.
		setTitleTextColor(R.color.transparent);
		// Shows the saved city name, or "定位" if none is saved yet.
		showMessage(prefs.getString("city_name", "定位"));
		// 右侧按钮文字为 更多
		setRightButtonText("更多");
		setRightTextColor(R.color.transparent);
		
		// 加载状态控件引用
		loadStatus = (LoadStatusContainer) findChildView(containerView, R.id.loadStatusContainer);
		// bind contentView in the loadStatus
		loadStatus.addView(contentView);
		// 添加状态监听器
		loadStatus.setBtnClickListener(new HomeRetryListener(this));

		SearchInputBar searchInputBar = (SearchInputBar) findChildView(headerView, R.id.searchInputBar);
		searchInputBar.setOnSearchBarClickListener(new SearchBarCallbackAdapter(this));

        bannerContainer = (ViewPagerSupportNestLayout) findChildView(headerView, R.id.bannerContanier);
		// 焦点广告
		banner = (HotFocusView) findChildView(headerView, R.id.banner);
		// The ratio passed is 1080f / 1920 = 0.5625.
		banner.setSizeRatio(1080f / 1920, 0);
		
		// SpeechInput needs an Activity; when detached, locationHelper stays null.
		if(getActivity() != null)
			locationHelper=new SpeechInput(getActivity());

		listView = (CtmFillListView) findChildView(contentView, R.id.homeListView);
		// The header is added before setAdapter, because older Android versions reject
		// addHeaderView after an adapter is set.
		listView.addHeaderView(headerView, null, true);
		// The body is a single 1-pixel row, so the list shows little besides the header.
		listAdapter = new PlaceholderAdapter();
		listView.setAdapter(listAdapter);

		// 首页菜单宫格
		menuGrid = (CtmNoScrollGridView) findChildView(headerView, R.id.gridView);
		menuAdapter = new HomeMenuAdapter(getActivity());
		menuGrid.setAdapter(menuAdapter);
		menuGrid.setHorizontalSpacing(0);
		menuGrid.setVerticalSpacing(0);
		menuGrid.setVerticalScrollBarEnabled(true);
		// Three columns, so e.g. six menus fill two rows.
		menuGrid.setNumColumns(3);
		menuGrid.setFocusableInTouchMode(true);
		menuGrid.setOnTouchListener(new NoopTouchListener(this));
	}

	private void initHandler(){
		handler = new InitHandler(this);
	}

	final void initBundle(){
		Bundle bundle = new Bundle();
	}

	@Override
	public void onClick(View view) {
		// leftTextTv opens the city list for result with request code 104; rightBtn opens the More
		// page; super.onClick still runs for every id.
		switch (view.getId()) {
		case R.id.leftTextTv:
			FeatureNavigator.openLocCityListForResult(this.activity, 104, null);
			break;
		case R.id.rightBtn:
			FeatureNavigator.openMore(this.activity, null);
			break;
		default:
			break;
		}
		super.onClick(view);
	}
    
	// 设置结果回调并启动 locationHelper
    final void startLocation(){
    	// Does nothing without locationHelper; the result callback is set before start so it is in
    	// place when results come.
    	if (null != locationHelper){
    		locationHelper.setResultCallback(new VoiceResultListener(this));
    		locationHelper.start();
    	}
    }
	
	/**
	 * 加载首页菜单
	 */
	final void loadData2(){
		
		// Without a network the error view is shown and no request is made; its retry goes through
		// HomeRetryListener.
		if (!NetworkUtil.isConnected()) {
			loadStatus.showNetworkError();
		}else{
	// With menuFromServer set, the menu comes from an async request filled in by onResult; otherwise
	// it is taken directly from ApiClient.
	if (ApiConfig.menuFromServer) {
		// Content is shown at once; the grid is filled later by onResult type 2.
		ApiService.getInstance().fetchHomeMenu(2, SqApplication.cityCode,
				this);
		loadStatus.showContent();
	} else {
		loadStatus.showContent();
		// Local path: the grid is made visible and filled from ApiClient with no request.
		findChildView(headerView, R.id.gridView).setVisibility(View.VISIBLE); 
		ArrayList<HomeMainMenuInfo> mainMenuInfoList = ApiClient.getInstance().getHomeMainMenuList();
		menuAdapter.setItems(mainMenuInfoList);
	}
		}
	}

	/**
	 * 异步请求菜单项返回值的回调
	 */
	@Override
	public void onResult(int type, int errorCode, String message,
						 ResultHolder retObj) {
		// Content is shown for any result type, errors included.
		loadStatus.showContent();
		switch (type) {
		case 2: {
			// A failed request shows the message as a toast, hides the grid and shows
			// inner_loadding in its place.
			if (!BaseModel.isAvailable(errorCode)) {
				ToastUtils.showShortToast(message);
				
				findChildView(headerView, R.id.gridView).setVisibility(View.GONE); 
				findChildView(headerView, R.id.inner_loadding).setVisibility(View.VISIBLE); 
				break;
			}
			// The value is cast unchecked to the menu list; null or empty then hides the grid like
			// a failure, but shows no toast.
			@SuppressWarnings("unchecked")
			ArrayList<HomeMainMenuInfo> mainMenuInfoList = (ArrayList<HomeMainMenuInfo>) retObj.getValue();
			if (null != mainMenuInfoList && !mainMenuInfoList.isEmpty()) {
				findChildView(headerView, R.id.gridView).setVisibility(View.VISIBLE); 
				findChildView(headerView, R.id.inner_loadding).setVisibility(View.GONE); 
				menuAdapter.setItems(mainMenuInfoList);
			} else {
				findChildView(headerView, R.id.gridView).setVisibility(View.GONE); 
				findChildView(headerView, R.id.inner_loadding).setVisibility(View.VISIBLE); 
			}
		}
			break;

		default:
			break;
		}
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Only request 103 with result 103 re-reads the city name; other codes are ignored here.
		switch (requestCode) {
		case 103:
			if (resultCode == 103) {
				showMessage(prefs.getString("city_name", "定位"));
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Paired with addListener in onCreateView.
		SqMainReceiver.removeListener(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Analytics page timing ends on pause and restarts in onResume.
		AnalyticsHelper.endFragmentPage(this);
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.startFragmentPage(this);
		// The city name is re-read only while visible.
		if(isVisible()){
			// 显示已保存的城市名
			showMessage(prefs.getString("city_name", "定位"));
		}
	}

	// 页面可见时为主Activity设置回调
	public void installCrashHandler() {
		// mainActivity comes from hideContent; the callback is installed only while the fragment
		// is visible.
		if(isVisible()){
			mainActivity.setCallback(new ActivityResultIgnorer(this));
		}
	}

	@Override
	public void onResult(int type, Intent data) {
		// Type 101 runs loadData; other types are ignored.
		switch (type) {
			case 101:
				loadData();
				break;
			default:
				break;
		}
	}


        final void onReady(){
    }

	/**
	 * One row with no item data: getItem gives null and getItemId gives 0.
	 */
	public class PlaceholderAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return 1;
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Only the first call creates the 1-pixel-high TextView; later calls reuse it.
			if (convertView == null) {
				TextView view = new TextView(getActivity());
				view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
						1));
				return view;
			}

			return convertView;
		}
	}

	public class HomeMenuAdapter extends
			ArrayListAdapter<HomeMainMenuInfo> {
		final TabHomeFragment fragment = TabHomeFragment.this;

		private ArrayList<HomeMainMenuInfo> menus;
		private Context context;
		private LayoutInflater inflater;
		/**
		 * Mirrors menus.size() and changes only in setItems; at 0, before items arrive, getView is
		 * not asked for any row.
		 */
		private int count = 0;

		public HomeMenuAdapter(Context context) {
			this.context = context;
			// "layout_inflater" is the value of Context.LAYOUT_INFLATER_SERVICE.
			this.inflater = (LayoutInflater) context
					.getSystemService("layout_inflater");
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return this.menus.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			if (convertView == null) {
				// Inflated with parent for layout params but not attached, then given full width
				// and wrapped height.
				convertView = this.inflater.inflate(
						R.layout.tab_home_main_menu_fragment_item,
						parent, false);

				AbsListView.LayoutParams param = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.WRAP_CONTENT);

				convertView.setLayoutParams(param);
			}

			final HomeMainMenuInfo homeMainMenuInfo = this.menus
					.get(position);

			// A null entry leaves a recycled view's old content and listener in place.
			if (homeMainMenuInfo != null) {

				ImageView imageView = (ImageView) ArrayListAdapter.ViewHolder.findChild(convertView,
						R.id.menuImgIv);
				ImageManager2.display(homeMainMenuInfo.imgurl, imageView,
						DefaultImageOptions.createDefault());

				CtmTextView textView = (CtmTextView) ArrayListAdapter.ViewHolder.findChild(convertView,
						R.id.menuTitleTv);
				textView.setText(homeMainMenuInfo.tilte);

				final String status = homeMainMenuInfo.status;
				ImageView ivImageView = (ImageView) ArrayListAdapter.ViewHolder.findChild(convertView,
						R.id.menuStatusTv);
				// Status "1" hides the menuStatusTv image; any other status, null included, shows
				// it.
				if ("1".equals(status)) {
					ivImageView.setVisibility(View.GONE);
				} else {
					ivImageView.setVisibility(View.VISIBLE);
				}

                // Each bind gives a new MenuClickListener carrying this adapter, the status and
                // the menu item.
                convertView.setOnClickListener(new MenuClickListener(this,status,homeMainMenuInfo));
			}

			return convertView;
		}

        public ArrayList<HomeMainMenuInfo> getMenus(){
            return this.menus;
        }

		@Override
		public void setItems(ArrayList<HomeMainMenuInfo> items) {
			// Items are kept both in the base adapter and in menus; count is recalculated, with
			// null giving 0, before the views refresh.
			super.setItems(items);
			this.menus = items;
			this.count = this.menus != null ? this.menus.size() : 0;
			this.notifyDataSetChanged();
		}

	}

    /**
     * Maps menu index 1 to 6 to an analytics event name; any other index leaves event empty and
     * returns without recording.
     */
    final void trackMenuClick(int menuIndex) {
        String event = "";
        switch (menuIndex) {
            case 1:
                event = "menu_1_jzxy";
                break;
            case 2:
                event = "menu_2_scpxh";
                break;
            case 3:
                event = "menu_3_ytfw";
                break;
            case 4:
                event = "menu_4_jzxh";
                break;
            case 5:
                event = "menu_5_jjxd";
                break;
            case 6:
                event = "menu_6_csqx";
                break;
        }

        if (StringUtils.isEmpty(event)) {
            return;
        }

        // Parameters: the user's display name with null turned into empty, the city display name,
        // year and month joined by "-", and the hour under "HOUT".
        final HashMap params = new HashMap();
        final String username = StringUtils.nullToEmpty(UserSession.getInstance().getDisplayName());
        params.put("USER", username);
        params.put("CITY", SqApplication.cityDisplayName);
        params.put("YEAR_MONTH", new StringBuilder().append(DateUtil.getYear()).append("-").append(DateUtil.getMonth()).toString());
        params.put("HOUT", DateUtil.getHour());

        AnalyticsHelper.recordEventWithParams(getActivity(), event, params);
    }
}
