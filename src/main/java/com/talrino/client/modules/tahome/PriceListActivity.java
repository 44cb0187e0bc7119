/*
 * Shows the city's price list in a list view inside a load-status container. The list is filled
 * either by a remote request whose reply reaches onResult or, when the remote API is off, directly
 * from ApiClient. The page counter starts at 1 and grows by one after each non-empty reply. It is
 * not sent with the request; it only decides whether an empty or failed reply replaces the screen
 * with an error view or just changes the list's footer text. Retry buttons reset it to 1 and load
 * again.
 */
package com.talrino.client.modules.tahome;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.PriceListInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.loadstatus.BaseErrorView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.util.DefaultImageOptions;
import com.eltelio.frame.custom.CtmListView;
import com.eltelio.frame.custom.IListViewListener;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.NetworkUtil;

import java.util.ArrayList;

public class PriceListActivity extends BaseActivity implements IListViewListener {

	private LoadStatusContainer loadStatusContainer;
	private View pageView;
	
	private PriceListAdapter adapter;
	private Activity activity6;
	
	/**
	 * Stays 1 until the first non-empty reply; the retry listeners set it back to 1.
	 */
	int page = 1;
	private int pageSize = 20;
	private final int requestType = 1;
	private ArrayList<PriceListInfo> priceList;
	
	private CtmListView listView;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.container_load_view);
		// refresh needs the container layout set here, and loadPriceList needs the list and
		// adapter that refresh creates.
		clear();
		refresh();
		loadPriceList(true);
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

	private void clear() {
		activity6 = this;
	}

	@Override
	public void refresh() {
        final LayoutInflater factory = LayoutInflater.from(this);
        pageView = factory.inflate(R.layout.sq_layout_price_list, null);
        loadStatusContainer = (LoadStatusContainer) findViewByIdInActivity(PriceListActivity.this, R.id.loadStatusContainer);
        loadStatusContainer.addView(pageView);
        loadStatusContainer.setBtnClickListener(new PriceListRetryListener(PriceListActivity.this));
        
		attachContext(this);
		onResume2();
		setTitle("价目表");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);
		
		// Found inside pageView rather than in the activity; only pull-down refresh is turned on,
		// and its callbacks go to this activity.
		listView = (CtmListView) findChildView(pageView, R.id.listView);
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setListViewListener(this);
		adapter = new PriceListAdapter(this);
		listView.setAdapter(adapter);
	}

	/**
	 * showDialog picks the indicator: true replaces the content with the container's loading
	 * state, and false keeps the list visible under the loading dialog. Without network the
	 * container shows its network error instead. The remote path returns through onResult; the
	 * local path fills the adapter at once and leaves page unchanged.
	 */
	void loadPriceList(boolean showDialog) {
		if (!NetworkUtil.isNetworkAvailable()) {
			loadStatusContainer.showNetworkError();
		} else {
			if (ApiConfig.useRemoteApi) {
				if (showDialog) {
					loadStatusContainer.showLoading();
				} else {
					loadingDialog.show();
				}
				final ApiService apiService = ApiService.getInstance();
				apiService.fetchPriceList(requestType, SqApplication.cityCode, this);
			} else {
				loadStatusContainer.showContent();
				ApiClient apiClient = ApiClient.getInstance();
				priceList = apiClient.getPriceList();
				
				adapter.setItems(priceList);
			}
		}
	}
	
	/**
	 * Keeps its own list and count, set through setItems; getCount is 0 until then, and a null
	 * list also gives 0.
	 */
	class PriceListAdapter extends ArrayListAdapter<PriceListInfo> {
		
		private int itemCount = 0;
		private ArrayList<PriceListInfo> priceList;
		
		private Context context;
		private LayoutInflater inflater;
		
		public PriceListAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public PriceListAdapter(Context context, ArrayList<PriceListInfo> priceList) {
			this.context = context;
			this.priceList = priceList;
			this.itemCount = priceList != null ? priceList.size() : 0;
			
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return itemCount;
		}
		
		@Override
		public Object getItem(int position) {
			return priceList.get(position);
		}
		
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View itemView;
			
			if (convertView == null) {
				itemView = inflater.inflate(R.layout.sq_layout_price_list_item, parent, false);
			} else {
				itemView = convertView;
			}
			
			final PriceListInfo priceInfo = priceList.get(position);
			if (priceInfo != null) {
				final TextView bcNameTv = (TextView) ViewHolder.findChild(itemView, R.id.bcNameTv);
				bcNameTv.setText(priceInfo.title);
				
				final ImageView bcImgIv = (ImageView) ViewHolder.findChild(itemView, R.id.bcImgTv);
				ImageManager2.display(priceInfo.imgurl, bcImgIv, DefaultImageOptions.createDefault());
				// The image is shown only while the item's isMapExpand is set;
				// PriceMapToggleListener on the header receives the image, the item and the title
				// view to handle clicks.
				bcImgIv.setVisibility(priceInfo.isMapExpand ? View.VISIBLE : View.GONE);
				final LinearLayout bcHeadLl = (LinearLayout) ViewHolder.findChild(itemView, R.id.bcHeadLl);
				
				bcHeadLl.setOnClickListener(new PriceMapToggleListener(this, bcImgIv, priceInfo, bcNameTv));
			}
			
			return itemView;
		}
		
		@Override
		public void setItems(ArrayList<PriceListInfo> priceList) {
			this.priceList = priceList;
			this.itemCount = priceList != null ? priceList.size() : 0;
			this.notifyDataSetChanged();
		}
	}
	
	@Override
	public void onResult(int taskId, int resultCode, String msg, ResultHolder holder) {
		super.onResult(taskId, resultCode, msg, holder);
		
		// Every reply dismisses the loading dialog first, whichever indicator loadPriceList chose.
		loadingDialog.dismiss();
		
		switch (taskId) {
		// Task id -1 with code 1 replaces the screen with the message and a retry button.
		case -1:
			switch (resultCode) {
				case 1:
					loadStatusContainer.showCustomError(msg, getString(R.string.s_data_retry), new ErrorRetryListener());
				break;
			}
		break;
	
		case requestType:
			
			// Page 1 marks a first load. For example, after 5 items arrive page becomes 2, so a
			// following empty or failed reply only changes the footer to the all-loaded text,
			// while on page 1 it replaces the screen with a no-data or error view that offers
			// retry.
			if (BaseModel.isAvailable(resultCode)) {
				priceList = (ArrayList<PriceListInfo>) holder.getValue();
				if (priceList != null && !priceList.isEmpty()) {
					loadStatusContainer.showContent();
					adapter.setItems(priceList);
					listView.setLoadMoreText(R.string.tip_msg_load_more_goods);
					
					page++;
				} else {
					if (page == 1) {
						loadStatusContainer.showNoDataWithRetry(new ErrorRetryListener());
						listView.setLoadMoreText(R.string.tip_msg_no_about_goods);
						
					} else {
						listView.setLoadMoreText(R.string.tip_msg_all_goods_load_over);
					}
				}
			} else {
				if (page == 1) {
					loadStatusContainer.showCustomError(msg, getString(R.string.s_data_retry), new ErrorRetryListener());
					listView.setLoadMoreText(R.string.tip_msg_no_about_goods);
				} else {
					listView.setLoadMoreText(R.string.tip_msg_all_goods_load_over);
				}
			}
			
			break;
		}
		
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtnIb:
				finish();
				ActivityTransitions.pageExitTransition(this);
				break;
		}
		super.onClick(v);
	}
	
	/**
	 * Resetting page before loading makes onResult treat the reply as a first load, and passing
	 * true shows the full-screen loading state.
	 */
	class ErrorRetryListener implements BaseErrorView.OnRetryListener {
		@Override
		public void onRetry(View view, String clickType) {
			page = 1;
			loadPriceList(true);
		}
	}
	
	@Override
	public void onRefresh() {
	}

	@Override
	public void onLoadMore() {
	}

}
