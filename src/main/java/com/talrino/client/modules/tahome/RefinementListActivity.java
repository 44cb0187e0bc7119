/*
 * Shows a goods list split into category pages. On creation it requests the category list, then
 * builds one ViewPager page per category, or a single page when there are none. Each page has its
 * own pull-to-refresh grid, adapter and loading view, kept in four lists that share indexes with
 * the categories. Swiping to a page sets currentIndex and loads that page's goods, and every
 * server reply lands in onResult, which switches on the request code. Ticking goods feeds
 * updateSelection, which keeps the chosen-goods map and the count and total text. The confirm
 * button passes that map to order submission, or opens login first.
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
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.FeatureNavigator;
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
import com.talrino.client.custom.pulltorefresh.PullToRefreshGridView;
import com.talrino.client.logic.UserSession;
import com.talrino.client.modules.common.ViewPagerAdapter;
import com.eltelio.frame.image.DisplayOptions;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * 库洗精选列表
 */
public class RefinementListActivity extends BaseActivity implements
		ActivityResultCallback {
	/**
	 * Same object as this, set in clear. It is used as the context when opening order submission.
	 */
	private Activity activity;
	private ViewPager pageView;
	private CtmHorizontalGridView typeGridView;
	private TextView numText, moneyText;
	private LoadStatusContainer loadStatusContainer;

	private View contentView;
	private DisplayOptions imageOptions;
	private CategoryAdapter typeAdapter;

	private GoodsAdapter goodsAdapter;
	/**
	 * These lists run in parallel: entry i of each belongs to page i, and setupPages rebuilds all
	 * of them together.
	 */
	private ArrayList<PullToRefreshGridView> gridViews = new ArrayList<PullToRefreshGridView>();
	private ArrayList<GoodsAdapter> goodsAdapters = new ArrayList<GoodsAdapter>();
	private ArrayList<View> pageViews = new ArrayList<View>();
	private ArrayList<InnerLoadingView> loadingViews = new ArrayList<InnerLoadingView>();
	/**
	 * Set from the category reply. It is null until then, or when the reply had no data object,
	 * and index i names page i's category.
	 */
	private ArrayList<CategrayInfo> categories;
	/**
	 * Read from the launching intent's extras and sent with the category request. Both stay null
	 * when there are no extras.
	 */
	String brandId, homeMenuId;
	/**
	 * Index of the page on show. selectPage sets it, and the category buttons, pull refresh and
	 * empty messages all read it.
	 */
	int currentIndex = 0;
	private int pageNum = 1, pageSize = 20;
	/**
	 * Request codes for the category reply and the goods reply. They are final constants, so
	 * onResult can switch on them.
	 */
	private final int firstType = 1, secondType = 2;
	/**
	 * Chosen goods keyed by goodsId, so ticking the same goods twice keeps one entry. The whole
	 * map is passed to order submission.
	 */
	private HashMap<String, GoodsInfo> selectedGoods = new HashMapModel<String, GoodsInfo>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.container_load_view);
		// Must run first, because it reads the extras into brandId and homeMenuId, which the
		// category request sends.
		clear();
		// Binds loadStatusContainer, which the request below needs in order to show its loading
		// state.
		refresh();
		// Starts the chain: the category reply, then the pages, then the goods for page 0.
		requestPage(currentIndex);
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this, this.getClass().getName());
	}

	private void clear() {
		activity = this;
		attachContext(this);
		onResume2();
		setTitle("库洗洗护");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);
		setRightButtonText("服务说明");
		// Without extras, the title stays the one set above and both ids stay null.
		Bundle b = this.getIntent().getExtras();
		if (b != null) {
			brandId = b.getString("brand_id", "");
			homeMenuId = b.getString("home_menu_id", "");
			// Gives -1 when the key is absent, which falls to the default title. MenuClickListener
			// puts serviceTypeId under this key.
			selectTitleByMenu(b.getInt("key_menu_index", -1));
		}

		// The loading and failure images are both the default drawable, and disk caching is on.
		DisplayOptions.Builder builder = new DisplayOptions.Builder();
		builder.setCacheOnDisc(true);
		builder.setFailRes(R.drawable.iv_bg_default);
		builder.setLoadingRes(R.drawable.iv_bg_default);
		imageOptions = builder.build2();
	}

	/**
	 * 显示界面
	 */
	@Override
	public void refresh() {
		contentView = LayoutInflater.from(this).inflate(
				R.layout.sq_layout_refinement_list, null);
		// 加载状态
		loadStatusContainer = findViewByIdInActivity(this,
				R.id.loadStatusContainer);
		// The list layout sits inside the load status container, and onResult calls showContent on
		// that container for every reply.
		loadStatusContainer.addView(contentView);
		loadStatusContainer.setBtnClickListener(new RefinementRetryListener(this));
		// 分类
		typeGridView = findViewByIdInActivity(this, R.id.typeGridView);

		numText = findViewByIdInActivity(this, R.id.numTv);
		moneyText = findViewByIdInActivity(this, R.id.moneyTv);
		// 点击事件
		findViewByIdInActivity(this, R.id.confirmBtn).setOnClickListener(this);

	}

	/**
	 * 显示分类
	 */
	private void showCategories(final ArrayList<CategrayInfo> categoryList) {

		// Stays empty when there are no categories, so the first goods request goes out with no
		// category id.
		String categoryId = "";
		if (categoryList != null && !categoryList.isEmpty()) {
			// Page 0 matches category 0, so this id drives the first goods load.
			categoryId = categoryList.get(0).levelId;
			typeGridView.setVisibility(View.VISIBLE);
			int count = categoryList.size();
			typeGridView.setHorizontalSpacing(3);
			typeGridView.setVerticalSpacing(0);
			typeGridView.setVerticalScrollBarEnabled(true);
			// Sets as many columns as there are categories, one button per column.
			typeGridView.setColums(count);
			typeGridView.setFocusableInTouchMode(true);
			typeGridView
					.setGridViewBackgroundResource(R.drawable.bg_with_fill_goldcolor);
			typeGridView.setGridPadding(3, 3, 3, 3);
			typeGridView.setOnTouchListener(new RefinementTouchListener(this));
			typeAdapter = new CategoryAdapter(this);
			typeGridView.setAdapter(typeAdapter);
			typeGridView.setList(categoryList);

		} else {
			typeGridView.setVisibility(View.GONE);
		}
		// Pages are built whether or not categories came, so loadGoods always has at least one
		// page to fill.
		setupPages(categoryList);
		// Loads index 0 with the dialog shown. setupPages has just rebuilt the adapters, so index
		// 0 exists.
		loadGoods(true, 0, categoryId);

	}

	private void setupPages(ArrayList<CategrayInfo> categoryList) {

		// All four lists are cleared together, so their indexes stay aligned with the new
		// categories.
		pageViews.clear();
		loadingViews.clear();
		gridViews.clear();
		goodsAdapters.clear();
		// 每个分类一页，没有分类时只有一页
		if (categoryList != null && !categoryList.isEmpty()) {
			// Only the count matters here: each pass adds one page.
			for (@SuppressWarnings("unused") CategrayInfo category : categoryList) {
				initUncaughtHandler();
			}
		} else {
			initUncaughtHandler();
		}
		pageView = findViewByIdInActivity(this, R.id.gridViewPager);
		// Old pages are removed before the new adapter is set.
		pageView.removeAllViews();
		ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(pageViews);
		pageView.setAdapter(viewPagerAdapter);
		pageView.setCurrentItem(0);// 设置起始页

		pageView.setOnPageChangeListener(new PageChangeListener());
	}

	/**
	 * 添加一页商品列表
	 */
	private void initUncaughtHandler() {
		// Each page gets its own inflated layout, loading view, adapter and two-column grid, each
		// appended at the same index in its list.
		View pageItem = getLayoutInflater().inflate(
				R.layout.comn_pulltorefresh_gridview_layout, null);
		pageViews.add(pageItem);
		InnerLoadingView loadingView = (InnerLoadingView) findChildView(
				pageItem, R.id.inner_loadding);
		loadingViews.add(loadingView);
		GoodsAdapter adapter = new GoodsAdapter(this);
		goodsAdapters.add(adapter);
		PullToRefreshGridView gridView = (PullToRefreshGridView) findChildView(
				pageItem, R.id.pullToRefreshGridView);
		gridView.getRefreshableView().setNumColumns(2);
		gridView.setOnRefreshListener(new PullRefreshListener());
		gridView.setAdapter(adapter);
		gridViews.add(gridView);

	}

	/**
	 * Requests the category list under request code firstType, with the city code and the ids from
	 * the intent, and the reply arrives in onResult. Nothing happens when ApiConfig.enabled is
	 * false. With no network, only a toast shows.
	 */
	private void initProgressDialog() {
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.enabled) {
				loadStatusContainer.showLoading();
				ApiService.getInstance().fetchCategoryList(firstType,
						SqApplication.cityCode, brandId, homeMenuId, this);
			}
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}

	}

	/** 下拉刷新 */
	class PullRefreshListener implements
			PullToRefreshBase.OnPullRefreshListener<GridView> {

		/**
		 * Reloads the page on show with its category id, or with an empty id when categories never
		 * arrived. No dialog is shown, because the grid shows its own refreshing state instead.
		 */
		@Override
		public void onPullDownToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			PullToRefreshGridView pullToRefreshGridView = gridViews
					.get(currentIndex);
			if (pullToRefreshGridView != null) {
				pullToRefreshGridView.setRefreshing();
				if (categories != null && !categories.isEmpty()) {
					loadGoods(false, currentIndex,
							categories.get(currentIndex).levelId);
				} else {
					loadGoods(false, currentIndex, "");
				}
			}
		}

		/**
		 * Does the same reload as a pull down. loadGoods takes no page number, so the same goods
		 * are fetched again.
		 */
		@Override
		public void onPullUpToRefresh(
				PullToRefreshBase<GridView> refreshView) {
			PullToRefreshGridView pullToRefreshGridView = gridViews
					.get(currentIndex);
			if (pullToRefreshGridView != null) {
				pullToRefreshGridView.setRefreshing();
				if (categories != null && !categories.isEmpty()) {
					loadGoods(false, currentIndex,
							categories.get(currentIndex).levelId);
				} else {
					loadGoods(false, currentIndex, "");
				}
			}
		}

	}

	/**
	 * Points goodsAdapter at the adapter for page index, then runs RefinementLoadTask for typeId.
	 * Example: load page 0, then swipe to page 1 before the reply arrives; goodsAdapter is now
	 * page 1's, so page 0's reply never reaches onResult. With no network, only a toast shows and
	 * goodsAdapter stays as it was.
	 */
	void loadGoods(boolean showDailog, int index, String typeId) {
		if (NetworkUtil.isNetworkAvailable()) {
			if (goodsAdapters != null && !goodsAdapters.isEmpty()) {
				// When the list is empty, the previous adapter is kept.
				goodsAdapter = goodsAdapters.get(index);
			}
			if (showDailog) {
				loadingDialog.show();
			}
			// A reply for a page the user has left since is dropped; that page loads again when shown.
			final GoodsAdapter pageAdapter = goodsAdapter;
			new RefinementLoadTask(this, typeId, new ResultCallback() {
				@Override
				public void onResult(int requestCode, int resultCode, String desc, ResultHolder resultHolder) {
					// Compares by identity with the field, which any later loadGoods call
					// reassigns.
					if (pageAdapter == goodsAdapter) {
						RefinementListActivity.this.onResult(requestCode, resultCode, desc, resultHolder);
					}
				}
			}).execute();
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}

	}

	/**
	 * Shows one page's goods. The constructor and setItems keep count equal to the size of items,
	 * and getView binds a tick listener to each row.
	 */
	public class GoodsAdapter extends
			ArrayListAdapter<GoodsInfo> {
		final RefinementListActivity owner = RefinementListActivity.this;
		/**
		 * Equal to the size of items, and 0 while items is null.
		 */
		private int count = 0;
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<GoodsInfo> items;

		public GoodsAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public GoodsAdapter(Context context, ArrayList<GoodsInfo> items) {
			this.context = context;
			this.items = items;
			count = items == null ? 0 : items.size();
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {

			if (items != null && !items.isEmpty()) {
				return items.get(position);
			}
			return null;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		/**
		 * Rows are reused through convertView. Each bind sets the image, the texts and a fresh
		 * RefinementCheckListener, so a recycled row does not keep the previous goods' listener.
		 */
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			View itemView = convertView;
			if (itemView == null) {
				itemView = inflater.inflate(
						R.layout.sq_layout_refinement_list_item, parent, false);
			}
			GoodsInfo goods = items != null ? items.get(position) : null;
			if (goods != null) {

				// 图片
				String imageUrl = goods.imgUrl;
				ImageView imageView = (ImageView) ArrayListAdapter.ViewHolder
						.findChild(itemView, R.id.gimgIv);
				// An empty URL sets the default drawable directly, so a recycled row does not keep
				// its old image.
				if (!StringUtils.isEmpty(imageUrl)) {
					ImageManager2.display(imageUrl, imageView, imageOptions);
				} else {
					imageView.setImageResource(R.drawable.iv_bg_default);
				}
				((TextView) ArrayListAdapter.ViewHolder.findChild(itemView, R.id.titleTv))
						.setText(goods.name);
				((TextView) ArrayListAdapter.ViewHolder.findChild(itemView, R.id.moneyTv))
						.setText(goods.price);
				((TextView) ArrayListAdapter.ViewHolder.findChild(itemView, R.id.descriptionTv))
						.setText(goods.goodsDesc);
				((TextView) ArrayListAdapter.ViewHolder.findChild(itemView, R.id.remarkTv))
						.setText(goods.remark);

				ImageView checkView = (ImageView) ArrayListAdapter.ViewHolder
						.findChild(itemView, R.id.addOrderIv);
				checkView.setOnClickListener(new RefinementCheckListener(
						this, checkView, goods));

			}
			return itemView;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void setItems(ArrayList<GoodsInfo> items) {
			// Replaces the list and the count together, then redraws. A null list gives an empty
			// page.
			this.items = items;
			this.count = (items == null ? 0 : items.size());
			notifyDataSetChanged();
		}

	}

	/**
	 * Draws the category buttons. The button at currentIndex is marked selected, and a click goes
	 * to RefinementCategoryClickListener with the button's position.
	 */
	public class CategoryAdapter extends
			ArrayListAdapter<CategrayInfo> {
		final RefinementListActivity owner = RefinementListActivity.this;
		private int count = 0;
		private ArrayList<CategrayInfo> categories;
		private Context context;
		private LayoutInflater inflater;

		public CategoryAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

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
			View itemView = convertView;
			if (itemView == null) {
				itemView = inflater.inflate(
						R.layout.sq_layout_luxury_list_type_item, parent, false);
			}
			CategrayInfo category = categories.get(position);
			if (category != null) {
				Button categoryBtn = (Button) ArrayListAdapter.ViewHolder.findChild(itemView,
						R.id.typeTv);
				// Gives the buttons rounded ends. With 3 categories, 0 gets the left background, 1
				// the center and 2 the right; with one category, position 0 takes the left one.
				if (position == 0) {
					categoryBtn
							.setBackgroundResource(R.drawable.top_tab_item_bg_goldcolor_left_selector);
				} else if (position == (count - 1)) {
					categoryBtn
							.setBackgroundResource(R.drawable.top_tab_item_bg_goldcolor_right_selector);
				} else {
					categoryBtn
							.setBackgroundResource(R.drawable.top_tab_item_bg_goldcolor_center_selector);
				}
				// currentIndex is read at draw time, so notifyDataSetChanged after a page change
				// moves the selection.
				if (currentIndex == position) {
					categoryBtn.setSelected(true);
				} else {
					categoryBtn.setSelected(false);
				}
				categoryBtn.setText(category.levelName);
				categoryBtn.setOnClickListener(new RefinementCategoryClickListener(
						this, position, category));
			}
			return itemView;
		}

		/**
		 * {@inheritDoc}
		 */
		@Override
		public void setItems(ArrayList<CategrayInfo> items) {
			// Keeps its own reference beside the base class's, plus count, for getCount and
			// getView.
			super.setItems(items);
			categories = items;
			count = (items == null ? 0 : items.size());
			notifyDataSetChanged();
		}

		/**
		 * Read by the page listener to find a page's category id.
		 */
		public ArrayList<CategrayInfo> getCategories() {
			return categories;
		}

	}

	/**
	 * 服务返回结果处理
	 */
	@Override
	public void onResult(int requestCode, int resultCode, String desc,
			ResultHolder resultHolder) {
		// Every reply first dismisses the dialog, shows the content and ends the refreshing state
		// on all grids, whatever the request code or result.
		loadingDialog.dismiss();
		loadStatusContainer.showContent();
		showUpdateIfNeeded();
		switch (requestCode) {

		// Request code -1 with result 2 shows the empty message on the page on show. Other results
		// under -1 are ignored.
		case -1:
			switch (resultCode) {
			case 2:
				loadingViews.get(currentIndex).showLoading("没有相关信息！");
				break;
			}
			break;
		// Category reply: on success with data, the list is kept in categories and the pages are
		// built from it. Otherwise pages are built with none, giving one page loaded with no
		// category id.
		case firstType:
			if (BaseModel.isAvailable(resultCode)) {
				CategrayInfo categoryInfo = (CategrayInfo) resultHolder
						.getValue();
				if (categoryInfo != null) {
					categories = categoryInfo.categoryList;
					showCategories(categories);

				} else {
					showCategories(null);
				}

			} else {
				typeGridView.setVisibility(View.GONE);
				showCategories(null);
			}
			break;
		// Goods reply: a non-empty list fills goodsAdapter. A failed result, no data or an empty
		// list shows the empty message on the current page instead.
		case secondType:
			if (BaseModel.isAvailable(resultCode)) {
				GoodsInfo goodsInfo = (GoodsInfo) resultHolder.getValue();
				if (goodsInfo != null) {
					ArrayList<GoodsInfo> items = goodsInfo.goodsList;
					if (items != null && !items.isEmpty()) {
						// Goods go into the adapter chosen by the latest loadGoods call, the one
						// the reply was requested for, while empty messages go to the page at
						// currentIndex.
						goodsAdapter.setItems(items);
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
	 * Called on every reply, since this code does not know which grid was refreshing.
	 */
	private void showUpdateIfNeeded() {
		PullToRefreshGridView pullToRefreshGridView;
		for (int i = 0; i < gridViews.size(); i++) {
			pullToRefreshGridView = gridViews.get(i);
			if (pullToRefreshGridView != null) {
				pullToRefreshGridView.onRefreshComplete();
			}
		}

	}

	class PageChangeListener implements
			ViewPager.OnPageChangeListener {

		@Override
		public void onPageSelected(int position) {
			// Sets currentIndex before loadGoods, so the reply check and the empty messages target
			// the new page.
			selectPage(position); // 选中某页
			String typeId = "";
			ArrayList<CategrayInfo> categories = typeAdapter.getCategories();
			if (categories != null && !categories.isEmpty()) {
				// A page's position equals its category's position, because setupPages made one
				// page per category.
				typeId = categories.get(position).levelId;
			}
			loadGoods(true, position, typeId);
			// Redraws the buttons so the selected one follows currentIndex.
			typeAdapter.notifyDataSetChanged();
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

	}

	/**
	 * 选中对应的每一页
	 */
	final void selectPage(int position) {
		// currentIndex changes first, so anything the page switch triggers already reads the new
		// index.
		currentIndex = position;
		pageView.setCurrentItem(position);
	}

	/**
	 * 根据类型改变标题
	 */
	private void selectTitleByMenu(int position) {
		// Picks the title from the serviceTypeId passed in key_menu_index. 2 is absent because
		// MenuClickListener sends that id to the luxury brand list instead, and -1 or any other
		// value gives the default.
		switch (position) {
		case 1:
			setTitle("精致洗衣");
			break;
		case 3:
			setTitle("熨烫服务");
			break;
		case 4:
			setTitle("精致鞋护");
			break;
		case 5:
			setTitle("家居洗涤");
			break;
		case 6:
			setTitle("车饰清洗");
			break;

		default:
			setTitle("库洗");
			break;
		}
	}

	/**
	 * 刷新指定的这一页
	 */
	final void refreshPage(int position) {
		// Starts again from the category request, whose reply rebuilds all pages.
		requestPage(position);
	}

	private void requestPage(int position) {
		initProgressDialog();
	}

	/**
	 * 事件绑定
	 */
	@Override
	public void onClick(View v) {
		// super.onClick runs after the switch for every view, including the ones handled here.
		switch (v.getId()) {
		case R.id.leftBtnIb:
			finish();
			ActivityTransitions.pageExitTransition(this);
			break;
		case R.id.rightBtn:
			Bundle b = new Bundle();
			b.putString("protorol_desc_type", "4");
			FeatureNavigator.openProtocolDesc(this, b);
			break;

		case R.id.confirmBtn:
			// When refreshPushState returns false, login opens with request code 201 instead of
			// submitting.
			if (UserSession.getInstance().refreshPushState()) {
				// 确认提交订单
				if (selectedGoods != null && !selectedGoods.isEmpty()) {
					Bundle bundle = new Bundle();
					bundle.putSerializable("buy_googs_list", selectedGoods);
					FeatureNavigator.openOrderSubmit(activity, bundle);
				} else {
					ToastUtils.showShortToast("你还没有选择商品！");
				}
			} else {
				FeatureNavigator.openLoginForResult(this,
						201, null);

			}

			break;

		}
		super.onClick(v);
	}

	void updateSelection(GoodsInfo goods, boolean checked) {
		String unit = "件";
		if (goods != null) {
			unit = goods.feeUnit;
			if (checked) {
				selectedGoods.put(goods.goodsId, goods);
			} else {
				selectedGoods.remove(goods.goodsId);
			}
		}

		double count = 0;
		for (Map.Entry<String, GoodsInfo> entry : selectedGoods.entrySet()) {
			GoodsInfo item = entry.getValue();
			count +=  StringUtils.toDouble(item.price,0);
		}
		// Example: two chosen goods with feeUnit 件 show "2件".
		numText.setText(selectedGoods.size() + unit);
		moneyText.setText(StringUtils.formatPrice(count+"") + "元");
	}

}
