/*
 * Shows the signed-in user's coupons in two lists, usable and no longer usable, inside a
 * load-status container that switches between loading, content and error views. onCreate reads the
 * order id, order number and a can-use flag from the launching intent, then builds the views and
 * one adapter per list. When ApiConfig.useRemoteApi is set, a coupon request tagged 1 goes to
 * ApiService with the session's account id, token and display name plus the order, and onResult
 * splits the response's effectlist and invalidlist between the two adapters. Otherwise a local
 * list from ApiClient fills only the usable list. Rows of the usable list become clickable only
 * when the intent allowed coupon use.
 */
package com.talrino.client.modules.tepersonal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.CouponInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.CtmFillListView;
import com.talrino.client.custom.loadstatus.BaseErrorView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class MenuMyCouponActivity extends BaseActivity {
	
	private View loadView;
	private String couponType = "1";
	private LoadStatusContainer loadStatusContainer;
	
	private CtmFillListView availableListView;
	private CtmFillListView unAvailableListView;
	private CouponAdapter availableAdapter;
	private CouponAdapter unAvailableAdapter;
	private View availableCouponPanel;
	
	private int pageNo = 1;
	private int pageSize = 20;
	
	/**
	 * Filled from intent extras by clear(); orderId and orderNo are sent with every remote coupon
	 * request.
	 */
	private String orderId = "";
	private String orderNo = "";
	/**
	 * Set from the extra is_coupon_canuse, false when the key is absent; together with an
	 * adapter's available flag it decides whether rows get a click listener.
	 */
	private boolean isCouponCanUse = false;
	
	private final int TYPE_AVAILABLE = 1;
	private final int TYPE_UNAVAILABLE = 2;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_load_view);
		// clear() runs before any request so orderId and orderNo are set, and refresh() creates
		// the adapters that a later load writes into, so neither call can be moved after a load.
		clear();
		refresh();
	}
	
	@Override
	protected void onStart() {
		super.onStart();
		new CouponRefreshTask(this).refresh();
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
	 * Without extras the fields keep their defaults, empty strings and false; with extras but a
	 * missing key, Bundle.getString yields null for that order field.
	 */
	private void clear() {
		Bundle data = this.getIntent().getExtras();
		if (data != null) {
			orderId = data.getString("order_id");
			orderNo = data.getString("order_no");
			isCouponCanUse = data.getBoolean("is_coupon_canuse",false);
		}
	}
	
	@Override
	public void refresh() {
		// Inflates the coupon layout into the load-status container, wires its retry button and
		// attaches one adapter per list. The list views and panel are looked up only after
		// loadView has been added to the container, so the inflated children can be found.
		onResume2();
		bindClickListener(this);
		
		setTitle("优惠券");
		setTextRes(R.drawable.btn_ic_back);
		setRightButtonText("优惠券须知");
		setPosition(R.color.transparent);
		
		loadView = LayoutInflater.from(this).inflate(R.layout.psl_ctr_menu_mycoupon, null);
		
		loadStatusContainer = (LoadStatusContainer) findViewByIdInActivity(this, R.id.loadStatusContainer);
		loadStatusContainer.addView(loadView);
		loadStatusContainer.setBtnClickListener(new CouponErrorRetryListener(this));
		
		availableCouponPanel = findViewByIdInActivity(this, R.id.availableCouponPanel);
		
		availableAdapter = new CouponAdapter(this, true);
		availableListView = (CtmFillListView) findViewByIdInActivity(this,R.id.availableListView);
		availableListView.setAdapter(availableAdapter);
		
		unAvailableAdapter = new CouponAdapter(this, false);
		unAvailableListView = (CtmFillListView) findViewByIdInActivity(this,R.id.unAvailableListView);
		unAvailableListView.setAdapter(unAvailableAdapter);
	}

	final void initUncaughtHandler(){
		initProgressDialog();
	}

	/**
	 * Starts a load. The remote branch returns asynchronously through onResult; the local branch
	 * fills the usable adapter at once and leaves the unusable list untouched.
	 */
	private void initProgressDialog(){
		if(ApiConfig.useRemoteApi) {
			// Tag 1 routes the response to case 1 of onResult.
			ApiService.getInstance().fetchCouponList(1, UserSession.getInstance().getAccountId(), UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), orderId, orderNo, this);
		} else {
			ArrayList<CouponInfo> items= ApiClient.getInstance().getCouponList();
			availableAdapter.setItems(items);
		}
	}
	
	private void readDebugFlag(String promptText) {
		boolean remoteApi = ApiConfig.useRemoteApi;
	}

	@Override
	public void onResult(int type, int flag, String errorInfo, ResultHolder result) {
		// Dispatches on the request tag: 1 carries the coupon lists, 2 triggers a fresh load from
		// page one on success or a toast of errorInfo on failure.
		switch(type){
			case 1:
			    if(BaseModel.isAvailable(flag)){
			        // Content is shown before the box is checked; a null box then replaces it with
			        // the custom error view.
			        loadStatusContainer.showContent();
					CouponInfo box = (CouponInfo) result.getValue();
			        if(box != null) {
			        	ArrayList<CouponInfo> availableItems = box.effectlist;
			        	// A null or empty list clears the adapter's previous items.
			        	if(availableItems != null && !availableItems.isEmpty()) {
			        		availableAdapter.setItems(availableItems);
			        		} else {
			        		availableAdapter.setItems(null);
			        		}
			        	// When invalidlist is null or empty the panel is hidden and the
			        	// unavailable adapter keeps whatever items it held before.
			        	ArrayList<CouponInfo> unavailableItems = box.invalidlist;
			        	if(unavailableItems != null && !unavailableItems.isEmpty()) {
			        		unAvailableAdapter.setItems(unavailableItems);
			        		availableCouponPanel.setVisibility(View.VISIBLE);
			        	} else {
			        		availableCouponPanel.setVisibility(View.GONE);
			        	}
					} else {
						// A success with no payload is shown as an error view whose retry reloads
						// through CouponRetryListener.
						loadStatusContainer.showCustomError("你还没有优惠券", getString(R.string.s_data_retry), new CouponRetryListener());
		            }
			    }else{
			        // A failed flag shows the network-unavailable message with the same retry
			        // action.
			        loadStatusContainer.showCustomError(getString(R.string.error_net_unavailable), getString(R.string.s_data_retry), new CouponRetryListener());
			    }
			    break;
			case 2:
				if(BaseModel.isAvailable(flag)){
					pageNo = 1;
					initUncaughtHandler();
				}else{
					ToastUtils.showShortToast(errorInfo);
				}
				break;
	        default:
	            break;
		}
	}
	
	/**
	 * 重试监听
	 */
	class CouponRetryListener implements BaseErrorView.OnRetryListener {

        @Override
        public void onRetry(View view, String retryInfo) {
            // Reissues the coupon load exactly as the first load did, with the same order id and
            // number.
            initUncaughtHandler();
        }
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtnIb:
				finish();
				ActivityTransitions.pageExitTransition(this);
				break;
			case R.id.rightBtn:{
				Bundle data = new Bundle();
				data.putString("protorol_desc_type","3");
				FeatureNavigator.openProtocolDesc(this,data);
				break;
			}
			default:
				break;
		}
		// The base class still sees every click after the local handling, including back and the
		// right button.
		super.onClick(v);
	}
	
	/**
	 * Adapter over a CouponInfo list whose size is cached in count; after construction only
	 * setItems changes the list, and it refreshes count and notifies the view. The available flag,
	 * fixed per instance, picks the row background and whether rows may be clickable.
	 */
	class CouponAdapter extends ArrayListAdapter<CouponInfo> {
		final MenuMyCouponActivity activity = MenuMyCouponActivity.this;
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<CouponInfo> coupons;
		private int count = 0;
		private boolean editMode = false;
		private boolean available = true;
		
		public CouponAdapter(Context context, boolean available) {
			this.context = context;
			this.available = available;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public CouponAdapter(Context context, ArrayList<CouponInfo> list, boolean available) {
			this.context = context;
			this.available = available;
			coupons = list;
			count = coupons == null ? 0 : coupons.size();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return coupons.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.psl_ctr_menu_mycoupon_item, parent, false);
				// The background is set only on freshly inflated rows; since one adapter always
				// uses the same flag, recycled rows already carry the right background.
				if(available) {
					convertView.setBackgroundResource(R.drawable.coupon_bg_state_available);
				} else {
					convertView.setBackgroundResource(R.drawable.coupon_bg_state_unavailable);
				}
			}
			CouponInfo box = coupons != null ? coupons.get(position) : null;
			if (box != null) {
				// Example: faceValue "12.5" gives sFaceValue "12.5" and face 12.5, so the name
				// view shows (int)12.5 = 12 as "12." and the decimal view shows (int)(125 % 10) =
				// 5.
				String sFaceValue = formatMoney(box.faceValue);
				double face = StringUtils.toDouble(sFaceValue);
				// integer part and first decimal digit are shown in separate views
				TextView couponNameTv = (TextView) ViewHolder.findChild(convertView, R.id.couponNameTv);
				couponNameTv.setText(String.valueOf((int)(face * 10 / 10)) + ".");

				TextView couponMoneyDecimalTv = (TextView) ViewHolder.findChild(convertView,R.id.couponMoneyDecimalTv);
				couponMoneyDecimalTv.setText(String.valueOf((int)(face * 10 % 10)));
				TextView limitTv = (TextView) ViewHolder.findChild(convertView, R.id.limitTv);
				// The limit text embeds the one-decimal face value, the same string that feeds the
				// split display above.
				String sLimit = String.format(context.getString(R.string.coupon_available_limit), sFaceValue);
				limitTv.setText(sLimit);
				TextView validityDateTv = (TextView) ViewHolder.findChild(convertView, R.id.validityDateTv);
				String sValidityDate = String.format(context.getString(R.string.coupon_validity_limit),DateUtil.formatDate(box.startDate));
				validityDateTv.setText(sValidityDate);

				// Only usable coupons opened with is_coupon_canuse get a listener, which receives
				// this adapter and the row's coupon.
				if(available && isCouponCanUse) {
					convertView.setOnClickListener(new CouponClickListener(this, box));
				}
			}
			return convertView;
		}
		
		@Override
		public void setItems(ArrayList<CouponInfo> mCouponList) {
			coupons = mCouponList;
			count = coupons == null ? 0 : coupons.size();
			notifyDataSetChanged();
		}
		
		public void setEditMode(boolean flag) {
			editMode = flag;
			notifyDataSetChanged();
		}

	}

	/**
	 * Formats an amount with at least one integer digit and exactly one decimal, so "8" gives
	 * "8.0" and "12.56" gives "12.6". Null or empty input returns "0.0" directly; unparseable
	 * input also returns "0.0" after printing the stack trace.
	 */
	public static String formatMoney(String money) {
		if (money == null || "".equals(money)) {
			return "0.0";
		} else {
			try {
				return new DecimalFormat("######0.0").format(Double.parseDouble(money));
			} catch (Exception e) {
				e.printStackTrace();
				return "0.0";
			}
		}
	}
}
