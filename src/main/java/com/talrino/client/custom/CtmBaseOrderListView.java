/*
 * A panel that lists the user's orders in a pull-to-refresh swipe-menu list, wrapped in a
 * LoadStatusContainer that can show network and custom errors. loadOrders stores the two query
 * parameters, then either fetches or shows a login error. Reloads and both pull gestures reuse the
 * stored parameters. Fetching and cancelling report back through onResult: action 1 fills the
 * adapter, action 2 confirms a cancel, and action -1 with errCode 1 shows the empty-list message.
 * An optional LoadStatusCallback is told when loading starts, finishes and when a reload is
 * wanted. The context must be an Activity, because initViews casts it.
 */
package com.talrino.client.custom;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.OrderInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.ArrayListAdapter.ViewHolder;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.talrino.client.custom.loadstatus.LoadStatusCallback;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.custom.pulltorefresh.PullToRefreshBase;
import com.talrino.client.custom.pulltorefresh.PullToRefreshSwipMenuListView;
import com.talrino.client.logic.UserSession;
import com.talrino.client.util.DefaultImageOptions;
import com.talrino.client.util.ViewUtils;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

public class CtmBaseOrderListView extends RelativeLayout implements PullToRefreshBase.OnPullRefreshListener<SwipeMenuListView>,
		ResultCallback {
	/**
	 * Set from the constructor context. A context that is not an Activity fails with a
	 * ClassCastException during construction.
	 */
	Activity activity;
	private LoadStatusContainer statusContainer;

	private LoadStatusCallback loadingListener;
	
	private PullToRefreshSwipMenuListView refreshListView;
	private InnerLoadingView innerLoadingView;

	private final int viewTypeOne = 1;
	private final int viewTypeTwo = 2;
		
	OrderListAdapter orderAdapter;
	
	/**
	 * These start empty, so a pull before any loadOrders call fetches with two empty strings.
	 */
	String queryParam1 = "";
	String queryParam2 = "";
	private View contentView;
	private View loadStatusView;
	
	public CtmBaseOrderListView(Context context) {
		super(context);
		initViews(context);
	}

	public CtmBaseOrderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CtmBaseOrderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		activity = (Activity) context;
		// Both layouts are inflated without a parent. The content goes inside the status
		// container, and only the status view is added to this layout.
		contentView = LayoutInflater.from(context).inflate(R.layout.comn_base_order_list_view, null);
		loadStatusView = LayoutInflater.from(context).inflate(R.layout.container_load_view_without_top, null);
		statusContainer = (LoadStatusContainer) ViewUtils.findViewWithCache(loadStatusView, R.id.loadStatusContainer);
		statusContainer.addView(contentView);
		statusContainer.setBtnClickListener(new ErrorRetryListener(this));
	
		addView(loadStatusView);
		
		refreshListView = (PullToRefreshSwipMenuListView) ViewUtils.findViewWithCache(contentView, R.id.refreshListView);
		innerLoadingView = (InnerLoadingView) ViewUtils.findViewWithCache(contentView, R.id.inner_loadding);
		
		orderAdapter = new OrderListAdapter(context);
		refreshListView.setAdapter(orderAdapter);
		refreshListView.setOnRefreshListener(this);
	}
	
	public void setLoadingListener(LoadStatusCallback loadingListener) {
		this.loadingListener = loadingListener;
	}
	
	/**
	 * When refreshPushState returns false, nothing is fetched. Instead a custom error with a login
	 * action replaces the content, though the parameters are still stored for later reloads.
	 */
	public void loadOrders(String param1, String param2) {
		this.queryParam1 = param1;
		this.queryParam2 = param2;
		if (UserSession.getInstance().refreshPushState()) {
			fetchOrders(param1, param2, true);
		} else {
			statusContainer.showCustomError("未登录，请登录后重试", "点我登录", new OrderErrorListener(this));
		}
	}
	
	/**
	 * Unlike loadOrders, a false session check does nothing here: no error is shown and the list
	 * keeps its current rows.
	 */
	public void reloadOrders() {
		if (UserSession.getInstance().refreshPushState()) {
			fetchOrders(queryParam1, queryParam2, true);
		}
	}
	
	/**
	 * absolutePage only decides whether onLoadStart is sent. The pull handlers pass false, so the
	 * list's own refresh header is their only progress display. With no network, the error view is
	 * shown and no task or listener call happens.
	 */
	final void fetchOrders(String param1, String param2, boolean absolutePage) {
		// 检查网络
		if (!NetworkUtil.isNetworkAvailable()) {
			statusContainer.showNetworkError();
			return;
		}	
		if (absolutePage && loadingListener != null) {
			loadingListener.onLoadStart();
		}
		OrderListTask task = new OrderListTask(this, param1, param2);
		task.execute();
	}
	
	/**
	 * The 2 passed to cancelOrder is the action value that onResult's case 2 handles, with this
	 * view as the callback.
	 */
	final void deleteOrder(String orderId, String orderNo) {
		// 检查网络
		if (!NetworkUtil.isNetworkAvailable()) {
			statusContainer.showNetworkError();
			return;
		}	
		if (loadingListener != null) {
			loadingListener.onLoadStart();
		}
		ApiService.getInstance().cancelOrder(2, 
			UserSession.getInstance().getToken(), 
			UserSession.getInstance().getDisplayName(),
			orderId,
			orderNo, 
			this);
	}
	
	@Override
	public void onResult(int action, int errCode, String errDesp, ResultHolder resultObj) {
		if (refreshListView != null) {
			refreshListView.stopRefresh();
		}
		if (loadingListener != null) {
			loadingListener.onLoadFinish();
		}
		statusContainer.showContent();
		
		switch (action) {
			case 1:
				if (BaseModel.isAvailable(errCode)) {
					// An unchecked cast. A null value reaches setItems, which then counts zero
					// rows and shows the empty-list message.
					ArrayList<OrderInfo> data = (ArrayList<OrderInfo>) resultObj.getValue();
					orderAdapter.setItems(data);	
					if (data == null || data.isEmpty()) {
						innerLoadingView.showLoading("没有相关订单！");
					} else {
						innerLoadingView.hide();
					}
				} else {
					innerLoadingView.showLoading("没有相关订单！");
				}
				return;
			case 2:
				// On success, reloading is left to the listener's onReload; this view does not
				// refetch on its own.
				if (BaseModel.isAvailable(errCode)) {
					if (loadingListener != null) {
						loadingListener.onReload();
					}
					ToastUtils.showShortToast("订单删除成功！");
				} else {
					ToastUtils.showShortToast(errDesp);
				}
				return;
			case -1:
				// For action -1, only errCode 1 shows the empty-list message. Any other code, and
				// any action value not listed, leaves the view as it is.
				switch (errCode) {
				case 1:
					innerLoadingView.showLoading("没有相关订单！");
					break;
				default:
					break;
				}
				return;
		}
	}

	/**
	 * The delete menu creator is installed only when enabled is true. The menu-click, swipe and
	 * long-click listeners are attached either way, and the whole call does nothing if the list is
	 * missing.
	 */
	public void setSwipeMenuEnabled(boolean enabled) {
		if (this.refreshListView != null) {
			if (enabled) {
				DeleteMenuCreator creator = new DeleteMenuCreator(this);
				refreshListView.setMenuCreator(creator);
			}
			
			refreshListView.setOnMenuItemClickListener(new DeleteMenuItemListener(this));
			
			refreshListView.setOnSwipeListener(new SwipeStateListener(this));
			refreshListView.setOnItemLongClickListener(new OrderLongClickListener(this));
		}
	}
	
	/**
	 * A null callback is ignored, so any listener set earlier stays in place.
	 */
	public void setOnItemClickListener(final OnOrderItemClickListener callback) {
		if (callback != null) {
			refreshListView.setOnItemClickListener(new OrderItemClickListener(this, callback));
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		if (refreshListView != null) {
			refreshListView.prepareRefresh();
			fetchOrders(queryParam1, queryParam2, false);
		}
	}

	/**
	 * Pull-up runs the same full fetch as pull-down, with the stored parameters. Nothing
	 * page-related is passed.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		if (refreshListView != null) {
			refreshListView.prepareRefresh();
			fetchOrders(queryParam1, queryParam2, false);
		}
	}
	
	/**
	 * Keeps the order list and a cached row count. setItems is the only place that updates both,
	 * so getCount stays in step with the list.
	 */
	class OrderListAdapter extends ArrayListAdapter<OrderInfo> {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<OrderInfo> orders;
		private int count = 0;
		
		public OrderListAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			// Returns null while the list is null or empty.
			OrderInfo orderInfo = null;
			if (orders != null && !orders.isEmpty()) {
				orderInfo = orders.get(position);
			}
			return orderInfo;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// A recycled row is reused as it is. Each field found below is overwritten only in the
			// branches that set it.
			View rowView = convertView;
			if (rowView == null) {
				rowView = inflater.inflate(R.layout.tab_order_main_list_item, parent, false);
			} 
			
			TextView textView;
			OrderInfo info = orders!=null? orders.get(position):null;
			if (info != null) {
				String imgUrl = info.imgUrl;
				if (!StringUtils.isEmpty(imgUrl)) {
					ImageView logoImg = (ImageView) ViewHolder.findChild(rowView, R.id.gimgIv);
					ImageManager2.display(imgUrl, logoImg, DefaultImageOptions.createDefault());
				}
				
				textView = (TextView) ViewHolder.findChild(rowView, R.id.orderNoTv);
				textView.setText(info.orderNo);
				
				textView = (TextView) ViewHolder.findChild(rowView, R.id.orderStatusTv);
				// payStatus is checked before orderStatus. An order with payStatus 2 and
				// orderStatus 4 therefore shows the payStatus 2 text. An orderStatus above 4 with
				// any other payStatus sets no text.
				if (info.payStatus == 2) {
					textView.setText("等待管家上门");							
				} else if (info.payStatus == 3) {
					textView.setText("去支付");
				} else if (info.orderStatus == 4) {
					// isValuate equal to "0" selects the commented text; any other value,
					// including null, selects the uncommented one.
					if ("0".equals(info.isValuate)) {
						textView.setText("已签收 / 已评论");
					} else {
						textView.setText("已签收 / 未评论");
					}
				} else if (info.orderStatus < 4){
			        textView.setText("服务中");
				}
				
				textView = (TextView) ViewHolder.findChild(rowView, R.id.orderTimeTv);
				textView.setText(DateUtil.format(info.orderTime));
				
				textView = (TextView) ViewHolder.findChild(rowView, R.id.houseKeeperInfoTv);
				if (!StringUtils.isEmpty(info.houseKeeper)) {
					textView.setText(info.houseKeeper);
				} else {
					textView.setText("等待派单中");							
				}
			}
			
			return rowView;
		}

		@Override
		public void setItems(ArrayList<OrderInfo> list) {
			this.orders = list;
			// A null list counts as 0 rows. notifyDataSetChanged makes the list ask getCount and
			// getView again.
			count = list!=null? list.size():0;
			this.notifyDataSetChanged();
		}
		
		public ArrayList<OrderInfo> getOrders() {
			return orders;
		}
	}
	
	/**
	 * Gives callers the OrderInfo behind a tapped row along with the usual AdapterView click
	 * arguments.
	 */
	public interface OnOrderItemClickListener {
		public void onItemClick(OrderInfo orderInfo, AdapterView<?> parent, View view, int position, long id);
	}
}
