/*
 * Shows a luxury-goods screen. Categories are fetched for the brand and home-menu ids from the
 * launching intent and become a row of tabs, with one list page each in a ViewPager, and the goods
 * the user ticks are totalled and passed on to order submission. Startup runs clear, refresh, then
 * refreshCategories; the category reply arrives in onResult, which calls showCategories to rebuild
 * the pages and request goods for the first one. Page index i means the same page in pageViews,
 * loadingViews, goodsAdapters and listViews, and currentIndex picks the page that empty results,
 * pull refreshes and the tab highlight apply to.
 */
package com.talrino.client.modules.tahome;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.CategrayInfo;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.api.model.HashMapModel;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.CtmHorizontalGridView;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.custom.pulltorefresh.PullToRefreshBase;
import com.talrino.client.custom.pulltorefresh.PullToRefreshListView;
import com.talrino.client.logic.UserSession;
import com.talrino.client.modules.common.ViewPagerAdapter;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.image.DisplayOptions;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class LuxuryListActivity extends BaseActivity implements ActivityResultCallback, PullToRefreshBase.OnPullRefreshListener<ListView> {
	
	private CtmHorizontalGridView categoryGrid;
	private CategoryAdapter categoryAdapter;
	private TextView numText;
	private TextView moneyText;

	/**
	 * One entry per page, in the same order as pageViews, loadingViews and goodsAdapters;
	 * initViewPager clears and refills all four together.
	 */
	private ArrayList<PullToRefreshListView> listViews = new ArrayList<PullToRefreshListView>();
	/**
	 * Its loading indicator is stopped on the next result of any kind; only the pull-refresh
	 * handlers set it.
	 */
	private PullToRefreshListView currentListView; // current listview
	private ArrayList<GoodsAdapter> goodsAdapters = new ArrayList<GoodsAdapter>();
	/**
	 * Adapter of the page the latest goods request was made for; onResult writes goods into it,
	 * and each request's callback compares against it.
	 */
	private GoodsAdapter goodsAdapter;
	private ViewPager viewPager;
	private ArrayList<View> pageViews = new ArrayList<View>();
	private ArrayList<InnerLoadingView> loadingViews = new ArrayList<InnerLoadingView>();
	/**
	 * Kept from the last category reply that carried data and left unchanged when a reply is null
	 * or fails, so pull refreshes can look up the current page's level id.
	 */
	private ArrayList<CategrayInfo> categories;
	private boolean firstLoad = true;
	
	private LoadStatusContainer loadStatusContainer;
	
	/**
	 * Both are read from intent extras in clear: empty when the key is missing, null when the
	 * intent has no extras at all, and passed as they are to the category request.
	 */
	String brandId;
	String homeMenuId;
	
	/**
	 * Index of the page on screen; reset to 0 whenever pages are rebuilt and updated by
	 * page-change events.
	 */
	int currentIndex = 0;
	
	private Activity activity5;
	private DisplayOptions imageOptions;
	
	/**
	 * Task ids that onResult switches on: 1 for the category reply, 2 for goods replies.
	 */
	private final int categoryRequestType = 1;
	private final int goodsRequestType = 2;
	
	private View contentView;
	
	/**
	 * Ticked goods keyed by goodsId, so ticking the same id twice keeps one entry;
	 * updateSelectedGoods maintains it and the confirm button sends the whole map to order
	 * submission.
	 */
	private HashMap<String, GoodsInfo> selectedGoods = new HashMapModel<String, GoodsInfo>();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The container layout must be set before refresh looks up the load-status container in
		// it, and categories are requested last, once the views that show them exist.
		setContentView(R.layout.container_load_view);
		clear();
		refresh();
		refreshCategories(currentIndex);
	} 
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this, getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this, getClass().getName());
	}

	/**
	 * Reads the intent extras and builds the image options used by every goods row; it runs before
	 * refresh, so imageOptions is ready before any page is drawn.
	 */
	private void clear() {
		activity5 = this;
		firstLoad = true;
		final Bundle savedBundle = getIntent().getExtras();
		if (savedBundle != null) {
			brandId = savedBundle.getString("brand_id", "");
			homeMenuId = savedBundle.getString("home_menu_id", "");
		}
		
		// Rows show the default background while an image loads and also if it fails; downloaded
		// images are cached on disc.
		DisplayOptions.Builder builder = new DisplayOptions.Builder();
		builder.setCacheOnDisc(true);
		builder.setFailRes(R.drawable.iv_bg_default);
		builder.setLoadingRes(R.drawable.iv_bg_default);
		imageOptions = builder.build2();
	}

	@Override
	public void refresh() {
		attachContext(this);
		
		onResume2();
		setTitle("奢侈品");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);
		setRightButtonText("服务说明");
		
		final LayoutInflater factory = LayoutInflater.from(this);
		// The inflated layout holds the category grid, the totals and the confirm button, so it is
		// added to the container before those views are looked up by id in the activity.
		contentView = factory.inflate(R.layout.sq_layout_luxury_list, null);
		loadStatusContainer = (LoadStatusContainer) findViewByIdInActivity(LuxuryListActivity.this, R.id.loadStatusContainer);
		loadStatusContainer.addView(contentView);
		loadStatusContainer.setBtnClickListener(new LuxuryListRetryListener(LuxuryListActivity.this));
		
		categoryGrid = (CtmHorizontalGridView) findViewByIdInActivity(this, R.id.luxuryTypeGridView);
		numText = (TextView) findViewByIdInActivity(this, R.id.numTv);
		moneyText = (TextView) findViewByIdInActivity(this, R.id.moneyTv);
		
		// Confirm clicks are routed to onClick below.
		findViewByIdInActivity(this, R.id.confirmBtn).setOnClickListener(this);
	}

	/**
	 * Called with the category reply, or with null when that reply failed or was empty; either way
	 * it rebuilds the pages and loads goods for page 0. For example, three categories give a
	 * three-column grid, three pages and a request for the first category's levelId; with no
	 * categories the grid is hidden and the single page is loaded with an empty levelId.
	 */
	private void showCategories(ArrayList<CategrayInfo> categories) {
		String levelId = "";
		if (categories != null && !categories.isEmpty()) {
			levelId = categories.get(0).levelId;
			categoryGrid.setVisibility(View.VISIBLE);
			final int count = categories.size();
			categoryGrid.setHorizontalSpacing(3);
			categoryGrid.setVerticalSpacing(0);
			categoryGrid.setVerticalScrollBarEnabled(true); 
			categoryGrid.setColums(count);
			categoryGrid.setFocusableInTouchMode(true);
			categoryGrid.setGridViewBackgroundResource(R.drawable.bg_with_fill_goldcolor);
			categoryGrid.setGridPadding(3, 3, 3, 3);
			categoryGrid.setOnTouchListener(new NoOpTouchListener(this));
			loadStatusContainer.showContent();
			// categoryAdapter is only created here, so it stays null until a non-empty category
			// list has arrived.
			categoryAdapter = new CategoryAdapter(this);
			categoryGrid.setAdapter(categoryAdapter);
			
			categoryGrid.setList(categories);
		} else {
			categoryGrid.setVisibility(View.GONE);
		}
		
		// Pages must exist before requestGoods runs, because it picks goodsAdapters.get(0).
		initViewPager(categories);
		
		requestGoods(true, 0, levelId);
	}
	
	/** initial viewpager */
	private void initViewPager(ArrayList<CategrayInfo> categories) {
		// All four page lists are cleared first so their indexes line up with the new categories;
		// pages are built identically and tied to a category only through their index.
		pageViews.clear();
		loadingViews.clear();
        /********** init listview ***************/
        listViews.clear();
        goodsAdapters.clear();
        
        // one page per category, or a single page without categories
        if (categories != null && !categories.isEmpty()) {
	        for (CategrayInfo category : categories) {
	        	initUncaughtHandler();
	        }
        } else {
        	initUncaughtHandler();
        }
        
        viewPager = (ViewPager) findViewByIdInActivity(this, R.id.luxuryViewPager);
        // Removes the views of the previous page set before the new adapter is attached.
        viewPager.removeAllViews(); 
        final ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews);
        viewPager.setAdapter(viewPagerAdapter);
        // Resetting currentIndex keeps empty-result messages and pull refreshes pointed at page 0
        // after a rebuild.
        currentIndex = 0;
        viewPager.setCurrentItem(0); 
        viewPager.setOnPageChangeListener(new PageChangeListener());
	}
	
	/**
	 * Builds one list page and appends its view, loading view, adapter and list view to the four
	 * page lists in a single call, which keeps index i pointing at the same page in each; every
	 * page's pull refresh reports to this activity.
	 */
	private void initUncaughtHandler() {
		View pageView = getLayoutInflater().inflate(R.layout.comn_pulltorefresh_listview_layout, null);
		pageViews.add(pageView);
		InnerLoadingView loadingView = (InnerLoadingView) findChildView(pageView, R.id.inner_loadding);
		loadingViews.add(loadingView);
		GoodsAdapter goodsAdapter = new GoodsAdapter(this);
		goodsAdapters.add(goodsAdapter);
		PullToRefreshListView listView = (PullToRefreshListView) findChildView(pageView, R.id.refreshListView);
		listView.setAdapter(goodsAdapter);
		listView.setOnRefreshListener(this);
		listViews.add(listView);
	}
	
	/**
	 * Starts the category request, whose reply comes to onResult as categoryRequestType. When the
	 * remote API is off nothing is requested, and with no network only a toast appears, so the
	 * container keeps whatever state it had.
	 */
	private void initProgressDialog() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.useRemoteApi) {
				loadStatusContainer.showLoading();
				final ApiService service = ApiService.getInstance();
				service.fetchCategoryList(categoryRequestType, SqApplication.cityCode, brandId, homeMenuId, this);
			}
		} else {
			// 处理无网络情况
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}

	/**
	 * position must be below goodsAdapters.size(). The chosen adapter is kept in goodsAdapter, and
	 * a later call replaces it; an earlier result that arrives after that is dropped. showDialog
	 * is false for pull refreshes, where the list shows its own indicator.
	 */
	void requestGoods(boolean showDialog, int position, String levelId) {
		if (NetworkUtil.isNetworkAvailable()) {
			// With no pages built yet, goodsAdapter keeps its previous value.
			if (goodsAdapters != null && !goodsAdapters.isEmpty()) {
				goodsAdapter = goodsAdapters.get(position);
			}
			if (showDialog) {
				loadingDialog.show();
			}
			// A reply for a page the user has left since is dropped; that page loads again when shown.
			final GoodsAdapter pageAdapter = goodsAdapter;
			final LuxuryListLoadTask luxuryListLoadTask = new LuxuryListLoadTask(LuxuryListActivity.this, levelId, new ResultCallback() {
				@Override
				public void onResult(int taskId, int resultCode, String msg, ResultHolder holder) {
					// Compares by identity, so two requests for the same page both pass and the
					// reply that arrives later wins.
					if (pageAdapter == goodsAdapter) {
						LuxuryListActivity.this.onResult(taskId, resultCode, msg, holder);
					}
				}
			});
			luxuryListLoadTask.execute();
		} else {
			// 处理无网络情况
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}
	
	/**
	 * Every reply first clears the loading state: the container shows content, the dialog is
	 * dismissed and any pull-refresh indicator stops, whichever request started it. The task id
	 * then picks the handling.
	 */
	@Override
	public void onResult(int taskId, int resultCode, String msg, ResultHolder holder) {
		super.onResult(taskId, resultCode, msg, holder);
		
		loadStatusContainer.showContent();
		loadingDialog.dismiss();
		
		if (currentListView != null) {
			currentListView.stopLoading();
		}
		
		switch (taskId) {
		// Task id -1 with code 2 shows the no-data message on the current page; other -1 codes do
		// nothing further.
		case -1:
			switch(resultCode) {
				case 2:
					loadingViews.get(currentIndex).showLoading("没有相关信息！");
					
					break;
			}
			
			break;
		case categoryRequestType:
			// A null payload and a failed code both end in showCategories(null), which gives a
			// single page with no tabs.
			if (BaseModel.isAvailable(resultCode)) {
				final CategrayInfo luList = (CategrayInfo) holder.getValue();
				if (luList == null) {
					showCategories((ArrayList<CategrayInfo>) null);
					return;
				}
				// Saved so pull refreshes can find the level id of the current page.
				categories = luList.categoryList;
				showCategories(categories);
			} else {
				showCategories((ArrayList<CategrayInfo>) null);
			}
			
			break;
		case goodsRequestType:
			if (BaseModel.isAvailable(resultCode)) {
				final GoodsInfo goodsInfo = (GoodsInfo) holder.getValue();
				if (goodsInfo != null) {
					final ArrayList<GoodsInfo> goodsList = goodsInfo.goodsList;
					if (goodsList != null && !goodsList.isEmpty()) {
						// Items go to the adapter picked by the most recent requestGoods call,
						// the one the reply was requested for. Empty or failed results instead
						// show the message on the page at currentIndex.
						goodsAdapter.setItems(goodsList);
					} else {
						loadingViews.get(currentIndex).showLoading("没有相关信息！");
					}
				} else {
					loadingViews.get(currentIndex).showLoading("没有相关信息！");
				}
			} else {
				loadingViews.get(currentIndex).showLoading("没有相关信息！");
			}
			
			break;
		}
	}
	
	/**
	 * set current item index to list
	 * @param index
	 */
	final void setCurrentIndex(int index) {
		// The field is written before the pager moves, so it already matches the new page.
		this.currentIndex = index;
		viewPager.setCurrentItem(index);
	}
	
	/**
	 * The category reply rebuilds every page and returns to page 0, whatever position is given.
	 */
	final void reloadCategories(int position) {
		refreshCategories(position);
	}
	
	private void refreshCategories(int position) {
		initProgressDialog();
	}
	
	/**
	 * Each page selection refetches that page's goods with the dialog and redraws the tabs, so
	 * that getView moves the highlight to currentIndex.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		
		@Override
		public void onPageSelected(int position) {
			setCurrentIndex(position);
			
			ArrayList<CategrayInfo> categories = categoryAdapter.getCategories();
			String levelId = "";
			if (categories != null && !categories.isEmpty()) {
				// position indexes categories directly because there is one page per category, in
				// the same order.
				levelId = categories.get(position).levelId;
			}
			requestGoods(true, position, levelId);
			categoryAdapter.notifyDataSetChanged();
		}
		
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
		}
		
		@Override
		public void onPageScrollStateChanged(int state) {
		}
	}
	
	/**
	 * Draws the category tabs from its own categories and count, which only setItems sets;
	 * getCount is 0 until then.
	 */
	public class CategoryAdapter extends ArrayListAdapter<CategrayInfo> {
		final LuxuryListActivity owner = LuxuryListActivity.this;
	
		private int count = 0;
		private ArrayList<CategrayInfo> categories;
	
		private Context context;
		private LayoutInflater inflater;
	
		public CategoryAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	
		@Override
		public int getCount() {
			return count;
		}
	
		@Override
		public Object getItem(int position) {
			return categories.get(position);
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View itemView;
	
			if (convertView == null) {
				itemView = inflater.inflate(R.layout.sq_layout_luxury_list_type_item, parent, false);
			} else {
				itemView = convertView;
			}
	
			final CategrayInfo category = categories.get(position);
			if (category != null) {
				Button typeBtn = (Button) ViewHolder.findChild(itemView, R.id.typeTv);
				// Tab backgrounds form a joined strip: a lone tab gets the full shape; otherwise
				// the first tab gets the left shape, the last the right shape and the rest the
				// center shape. For example, with count 3, positions 0, 1 and 2 get left, center
				// and right.
				if(count == 1){
					typeBtn.setBackgroundResource(R.drawable.top_tab_item_bg_goldcolor_selector);
				}else{
					if(position == 0){
						typeBtn.setBackgroundResource(R.drawable.top_tab_item_bg_goldcolor_left_selector);
					}else if(position == count-1){
						typeBtn.setBackgroundResource(R.drawable.top_tab_item_bg_goldcolor_right_selector);
					}else{
						typeBtn.setBackgroundResource(R.drawable.top_tab_item_bg_goldcolor_center_selector);
					}
				}
				// Selection follows the activity's currentIndex, which is why page changes call
				// notifyDataSetChanged.
				if(currentIndex == position){
					typeBtn.setSelected(true);
				}else{
					typeBtn.setSelected(false);
				}
				typeBtn.setText(category.levelName);
				typeBtn.setOnClickListener(new LuxuryCategoryClickListener(this, position, category));
			}
			return itemView;
		}
	
		@Override
		public void setItems(ArrayList<CategrayInfo> categories) {
			// Passes the list to the base adapter and also keeps its own reference and count; a
			// null list gives 0 tabs.
			super.setItems(categories);
	
			this.categories = categories;
			this.count = categories != null ? categories.size() : 0;
			this.notifyDataSetChanged();
		}
	
		public ArrayList<CategrayInfo> getCategories() {
			return categories;
		}
	}
	
	/**
	 * Rows for one page's goods; getCount comes from itemCount, which setItems and the
	 * two-argument constructor keep equal to the list size, or 0 for null.
	 */
	public class GoodsAdapter extends ArrayListAdapter<GoodsInfo> {
		final LuxuryListActivity owner = LuxuryListActivity.this;
		
		private int itemCount = 0;
		private ArrayList<GoodsInfo> goodsList;
	
		private Context context;
		private LayoutInflater inflater;
	
		public GoodsAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	
		public GoodsAdapter(Context context, ArrayList<GoodsInfo> goods) {
			this.context = context;
			this.goodsList = goods;
			this.itemCount = goods != null ? goods.size() : 0;
			
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
	
		@Override
		public int getCount() {
			return itemCount;
		}
	
		@Override
		public Object getItem(int position) {
			// Returns null rather than indexing when there is no list or it is empty.
			return goodsList != null && !goodsList.isEmpty() ? goodsList.get(position) : null;
		}
	
		@Override
		public long getItemId(int position) {
			return position;
		}   
	
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View itemView;
	
			if (convertView == null) {
				itemView = inflater.inflate(R.layout.sq_layout_luxury_list_item, parent, false);
			} else {
				itemView = convertView;
			}
	
			final GoodsInfo goods = goodsList.get(position); 
			if (goods != null) {
				final ImageView gimgIv = (ImageView) ViewHolder.findChild(itemView, R.id.gimgIv);
				ImageManager2.display(goods.imgUrl, gimgIv, imageOptions);
				final TextView titleTv = (TextView) ViewHolder.findChild(itemView, R.id.titleTv);
				titleTv.setText(goods.name);
				final TextView moneyTv = (TextView) ViewHolder.findChild(itemView, R.id.moneyTv);
				// Price and unit are joined with a slash; for example, price 1200 and unit 件
				// display as 1200/件.
				moneyTv.setText(goods.price + "/" + goods.feeUnit);
				final TextView descriptionTv = (TextView) ViewHolder.findChild(itemView, R.id.descriptionTv);
				descriptionTv.setText(goods.goodsDesc);
				final TextView remarkTv = (TextView) ViewHolder.findChild(itemView, R.id.remarkTv);
				remarkTv.setText(goods.remark);
				
				final ImageView chooseGoodsIv = (ImageView) ViewHolder.findChild(itemView, R.id.addShopCartIv);
				// The tick icon's selected state comes from goods.isCheckable; GoodsCheckListener
				// receives the icon and the item to act on clicks.
				chooseGoodsIv.setSelected(goods.isCheckable);
				chooseGoodsIv.setOnClickListener(new GoodsCheckListener(this, chooseGoodsIv, goods));
			}
			return itemView;
		}
	
		/**
		 * Unlike CategoryAdapter.setItems, this does not call the base setItems; getCount and
		 * getView read only this class's own fields.
		 */
		@Override
		public void setItems(ArrayList<GoodsInfo> goodsList) {
			this.goodsList = goodsList;
			this.itemCount = goodsList != null ? goodsList.size() : 0;
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// just click back image button
		case R.id.leftBtnIb:
			finish();
			ActivityTransitions.pageExitTransition(this);
			break;
			
		// Opens the service-description page with description type 4.
		case R.id.rightBtn: 
			final Bundle bundle4 = new Bundle();
			bundle4.putString("protorol_desc_type", "4");
			FeatureNavigator.openProtocolDesc(this, bundle4);
			break;
			
		case R.id.confirmBtn:
			// When refreshPushState is true, the ticked goods go to order submission, or a toast
			// refuses when none are ticked. Otherwise login opens with request code 201 and the
			// ticks stay in selectedGoods.
			if (UserSession.getInstance().refreshPushState()) {//跳转到结算页
				if (selectedGoods == null || selectedGoods.isEmpty()) {
					ToastUtils.showShortToast("你还没有选择商品！");
					break;
				}
				final Bundle bundle5 = new Bundle();
				bundle5.putSerializable("buy_googs_list", selectedGoods);
				FeatureNavigator.openOrderSubmit(activity5, bundle5);
			} else {
				FeatureNavigator.openLoginForResult(this, 201, null);
			}
			break;
		}
		// The base handler runs after every case, including the early break for an empty
		// selection.
		super.onClick(v);
	}
	
	/**
	 * Applies one tick change, then recomputes both totals from the whole selection; a null
	 * goodsInfo only redraws them. The count label uses the unit of the goods just toggled, or 件
	 * for null. Prices that fail to parse add 0; for example, ticked prices 100 and 250.5 give
	 * money 350.5, shown through formatPrice with 元 appended, next to a count of 2 plus the unit.
	 */
	void updateSelectedGoods(GoodsInfo goodsInfo, boolean isSelected) {
		String feeUnit = "件";
		if (goodsInfo != null) {
			feeUnit = goodsInfo.feeUnit;
			if (isSelected) {
				selectedGoods.put(goodsInfo.goodsId, goodsInfo);
			} else {
				selectedGoods.remove(goodsInfo.goodsId);
			}
		}
		
		double money = 0.0;
		for (Map.Entry<String, GoodsInfo> entry : selectedGoods.entrySet()) {
			money += StringUtils.toDouble(entry.getValue().price, 0.0);
		}
		numText.setText(new StringBuilder().append(selectedGoods.size()).append(feeUnit).toString());
		moneyText.setText(new StringBuilder().append(StringUtils.formatPrice(new StringBuilder().append(money).toString())).append("元").toString());
	}
	
	/**
	 * Pulling down or up does the same thing: it reloads the whole current page rather than a
	 * further one, and onResult stops the indicator started here.
	 */
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentListView = listViews.get(currentIndex);
		if (currentListView != null) {
			currentListView.startLoading();
			// Uses an empty level id when no categories arrived, matching the single page built in
			// that case.
			if (categories != null && !categories.isEmpty()) {
				requestGoods(false, currentIndex, categories.get(currentIndex).levelId);
			} else {
				requestGoods(false, currentIndex, "");
			}
		}
	}
	
	/**
	 * Same reload as onPullDownToRefresh.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
		currentListView = listViews.get(currentIndex);
		if (currentListView != null) {
			currentListView.startLoading();
			if (categories != null && !categories.isEmpty()) {
				requestGoods(false, currentIndex, categories.get(currentIndex).levelId);
			} else {
				requestGoods(false, currentIndex, "");
			}
		}
	}
}
