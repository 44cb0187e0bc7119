/*
 * Fragment that shows recommendation banners as a two-column grid of images and opens order
 * submission for banner clicks. onCreateView inflates the layout, creates the RecommendHandler and
 * calls viewReady, which builds the grid and an empty RecommendAdapter. loadData then posts
 * message 105, and the handler calls loadRecommend. With ApiConfig.useApi set, banners are
 * requested through ApiService with this fragment passed as the callback, and results for action 2
 * are handled in onResult; otherwise a local list from ApiClient is shown at once. Each grid
 * item's click goes through BannerClickListener to handleBannerClick.
 */
package com.talrino.client.modules.common.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BannerInfo;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.HashMapModel;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.CtmNoScrollGridView;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.talrino.client.util.DefaultImageOptions;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ScreenUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;

public class RecommendFragment extends BaseRecommendFragment {
	private static final String TAG = RecommendFragment.class.getSimpleName();
	private View rootView;
	private LinearLayout loadingContainer;
	private RelativeLayout container;
	private InnerLoadingView loadingView;

	private CtmNoScrollGridView recommendGrid;
	private Handler handler;

	private final int columnCount = 2;
	private RecommendAdapter adapter;

	/**
	 * Set through setActionListener; notified only when a successful banner request returns no
	 * banners.
	 */
	private ActivityResultCallback callback;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.tab_home_recommend_fragment, null);

		// init container
		initPlaceholder();

		// init handler
		installCrashHandler();

		// Must run after inflation, since it looks up views in rootView, and before the next line,
		// which needs recommendGrid assigned.
		viewReady();

		recommendGrid.setFocusable(false);

		return rootView;
	}

	@Override
	public void onResume() {
		super.onResume();
		AnalyticsHelper.startFragmentPage(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		AnalyticsHelper.endFragmentPage(this);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
	}

	/**
	 * Needs onCreateView to have run first: the handler is created there, and loadRecommend uses
	 * the loading view, grid and adapter set up by viewReady.
	 */
	@Override
	protected void loadData() {
		Message msg = new Message();
		msg.what = 105;
		handler.sendMessage(msg);
	}

	/**
	 * handler
	 */
	private void installCrashHandler() {
		// Must precede any loadData call, which posts to this handler.
		handler = new RecommendHandler(this);
	}

	/**
	 * init place holder
	 */
	private void initPlaceholder() {

	}

	@Override
	public void viewReady() {
		loadingView = (InnerLoadingView) findChildView(rootView, R.id.inner_loadding);
		loadingView.showLoading();

		recommendGrid = (CtmNoScrollGridView) findChildView(rootView, R.id.gridView);
		adapter = new RecommendAdapter(getActivity());
		recommendGrid.setAdapter(adapter);

		recommendGrid.setHorizontalSpacing(0);
		recommendGrid.setVerticalSpacing(0);
		recommendGrid.setVerticalScrollBarEnabled(true);
		recommendGrid.setNumColumns(columnCount);
		recommendGrid.setFocusableInTouchMode(true);
		recommendGrid.setOnItemClickListener(new RecommendItemClickListener());
		recommendGrid.setOnTouchListener(new RecommendTouchListener(this));
	}

	final void loadRecommend() {
		if (ApiConfig.useApi) {
			// The 2 passed here matches case 2 in onResult, which handles the banner list.
			ApiService.getInstance().fetchBanners(2, SqApplication.cityCode,
					"2", this);
		} else {
			loadingView.hide();
			ArrayList<BannerInfo> banners = ApiClient.getInstance()
					.getBannerList();
			// This branch shows a new adapter instead of reusing the one from viewReady; the
			// adapter field is replaced, so later onItemClick lookups read this list.
			adapter = new RecommendAdapter(this.getActivity());
			adapter.setItems(banners);
			recommendGrid.setAdapter(adapter);
		}
	}

	@Override
	public void onResult(int action, int resultCode, String message,
			ResultHolder holder) {
		switch (action) {
		case 2:
			// A successful code with a null or empty list shows the error text in the loading view
			// and also reports to the callback with code 0; a failing code shows the same error
			// text plus the result message as a toast.
			if (BaseModel.isAvailable(resultCode)) {
				@SuppressWarnings("unchecked")
				ArrayList<BannerInfo> banners = (ArrayList<BannerInfo>) holder
						.getValue();
				if (null == banners || banners.isEmpty()) {
					loadingView.showLoading(getString(R.string.error_request));
					if (callback != null) {
						callback.onResult(0, null);
					}
				} else {
					loadingView.hide();
					adapter.setItems(banners);
				}
			} else {
				loadingView.showLoading(getString(R.string.error_request));
				ToastUtils.showShortToast(message);
			}
			break;
		default:
			break;
		}
	}

	/**
	 * RecommendAdapter
	 */
	public class RecommendAdapter extends ArrayListAdapter<BannerInfo> {
		/**
		 * Lets item click listeners reach the fragment's handleBannerClick.
		 */
		final RecommendFragment fragment = RecommendFragment.this;
		/**
		 * Kept in step with banners by setItems: 0 for a null list, otherwise its size, so getView
		 * is only asked for valid positions.
		 */
		private int count = 0;
		private ArrayList<BannerInfo> banners;

		private Context context;
		private LayoutInflater inflater;

		public RecommendAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int index) {

			return banners.get(index);
		}

		@Override
		public long getItemId(int index) {

			return index;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup root) {
			if (convertView == null) {
				convertView = inflater.inflate(
						R.layout.tab_home_recommend_fragment_item, root, false);

				// Rows fill the grid cell width and are 9/32 of the screen width tall, set only on
				// first inflation; a 1080-pixel-wide screen gives 1080 * 9 / 32 = 303 pixels after
				// integer division.
				AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
						AbsListView.LayoutParams.MATCH_PARENT, ScreenUtil
								.getScreenWidth(activity) * 9 / 32);
				convertView.setLayoutParams(layoutParams);
			}
			BannerInfo banner = null;
			if (null != banners) {
				banner = banners.get(position);
			}
			if (null != banner) {
				String imgUrl = banner.imgUrl;
				if (!StringUtils.isEmpty(imgUrl)) {
					ImageManager2.display(imgUrl, (ImageView) ViewHolder
							.findChild(convertView, R.id.recommonImgIv),
							DefaultImageOptions.createDefault());
				}

				// A new listener is set on each bind, so a recycled view always clicks through to
				// the banner it currently shows.
				convertView.setOnClickListener(new BannerClickListener(this,
						banner));
			}

			return convertView;
		}

		@Override
		public void setItems(ArrayList<BannerInfo> list) {
			// banners holds the caller's list itself; count is recomputed only here, so the grid
			// reflects size changes only after another setItems call.
			super.setItems(list);
			this.banners = list;
			count = null == banners ? 0 : banners.size();
			notifyDataSetChanged();
		}

		public ArrayList<BannerInfo> getBanners() {
			return banners;
		}
	}

	@Override
	public void setActionListener(ActivityResultCallback callback) {
		this.callback = callback;
	}

	/**
	 * Dispatches on the banner's dataType string; only "2" acts, putting the banner into a map
	 * keyed by its goodsId and passing it to order submission under the "buy_googs_list" key. A
	 * null dataType matches no branch.
	 */
	void handleBannerClick(BannerInfo bannerInfo) {
		String dataType = bannerInfo.dataType;
		if ("1".equals(dataType)) {
		} else if ("2".equals(dataType)) {
			// 商品
			HashMap<String, BannerInfo> hashMap = new HashMapModel<String, BannerInfo>();
			hashMap.put(bannerInfo.goodsId, bannerInfo);
			Bundle bundle = new Bundle();
			bundle.putSerializable("buy_googs_list", hashMap);
			FeatureNavigator.openOrderSubmit(getActivity(), bundle);
		} else if ("3".equals(dataType)) {
		} else if ("4".equals(dataType)) {
		}
	}

	/**
	 * 推荐条目点击事件
	 *
	 */
	public class RecommendItemClickListener implements AdapterView.OnItemClickListener {
		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			ArrayList<BannerInfo> banners = adapter.getBanners();
			// Returns early when no banners are loaded, so an empty list is never indexed.
			if (null == banners || banners.isEmpty()) {
				return;
			}
			BannerInfo bannerInfo = banners.get(position);
		}
	}
}
