/*
 * Shows the user's shipping addresses, with the default one in a header section and the rest in a
 * swipe-menu list, plus a counter of how many of the ten allowed slots remain. Server answers come
 * back through onResult, keyed by request number: 206 is a fetch, 204 sets a default and 203
 * deletes. A fetch result is split by filterDefaultAddress between the header, the address cache
 * and the adapter, and each successful change triggers a silent refetch. Adding and editing open
 * the address editor through FeatureNavigator, and a 202 answer comes back in onActivityResult.
 * The back key, the left button and, in order-address mode, a tap on the default section each
 * finish with result 105 carrying selectedAddress.
 */
package com.talrino.client.modules.tepersonal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainReceiver;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.ShippingAddrInfo;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.loadstatus.BaseErrorView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.custom.IListViewListener;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

/**
 * @Desc：地址列表，个人中心分支
 */
public class AddressManagerActivity extends BaseActivity implements
		ActivityResultCallback, IListViewListener {

	/**
	 * Request code for editing the default address; onActivityResult answers the editor's 202 by
	 * re-sending that address as default.
	 */
	private final static int REQUEST_EDIT_ADDRESS = 23;
	
	/**
	 * Request code for opening the editor to add an address; a 202 answer shows a toast and
	 * reloads the list without the loading view.
	 */
	private final static int REQUEST_ADD_ADDRESS = 24;
	
	/** 数据加载状态View */
	private LoadStatusContainer loadStatusView;
	
	/**
	 * Header layout inflated in refresh; it holds the default-address section, the counter and the
	 * list, and is the root searched for those child views.
	 */
	private View headerView;
	
	/** 地址列表view */
	private SwipeMenuListView addressListView;
	
	/**
	 * Created in initUncaughtHandler with orderAddressMode as its editMode, so it must be built
	 * after clear() has read the intent.
	 */
	AddressAdapter adapter;
	
	/** 默认地址Section */
	private TextView nameView, addrView, mobileView, addrCountView;

	// 是否正在请求服务器
	private boolean requesting = false;
	
	/**
	 * Written by filterDefaultAddress: false once a fetch returns ten or more entries, true
	 * otherwise.
	 */
	private boolean canAddMore = true;
	
	/** 默认收货地址 */
	private ShippingAddrInfo selectedAddress;
	
	/**
	 * Scope sent with every fetch; it takes the application's city code when the activity is
	 * constructed, and clear() reads it again in order-address mode.
	 */
	private String addrScope = SqApplication.cityCode;
	
	private int pageIndex = 1, pageSize = 10;
	
	/**
	 * Read from the "is_order_address" extra; when true, a tap on the default section returns that
	 * address as the result, and list rows get an edit click listener.
	 */
	private boolean orderAddressMode = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Registered here and removed again in onDestroy.
		SqMainReceiver.addListener(this);
		setContentView(R.layout.container_load_view);
		// clear() must run before refresh() because refresh builds the adapter from
		// orderAddressMode.
		clear();
		refresh();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Runs a new AddressReloadTask every time the activity becomes visible, including the
		// first start after onCreate.
		new AddressReloadTask(this).execute();
	}

	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this,getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this,getClass().getName());
	}
	
	private void clear(){
		// Without extras, orderAddressMode stays false and addrScope keeps its initial value.
		Bundle bundle = getIntent().getExtras();
		if( bundle != null ){
			orderAddressMode = bundle.getBoolean("is_order_address",false);
			if( orderAddressMode ){
				addrScope = SqApplication.cityCode;
			}
		}
	}
	
	@Override
	public void refresh() {
		attachContext(this);
		onResume2();
		setTitle("地址管理");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);// 设置左侧icon库
		setRightButtonText( "添加" );

		// Inflated without a parent and added to the load-status container below, so
		// activity-level findViewById reaches its views only after that addView.
		headerView = LayoutInflater.from(this).inflate(R.layout.psl_ctr_menu_shippingaddr, null);
		loadStatusView = (LoadStatusContainer)findViewByIdInActivity(this,R.id.loadStatusContainer);
		loadStatusView.addView(headerView);
		loadStatusView.setBtnClickListener(new AddressRetryListener(this));
		
		// Works only because the header was added to the container just above; clicks on the
		// default section go to onClick.
		findViewById(R.id.defaultAddrLl).setOnClickListener(this);
		
		nameView = (TextView)findChildView(headerView, R.id.nameTv);
		addrView = (TextView)findChildView(headerView, R.id.addrCityTv);
		mobileView = (TextView)findChildView(headerView, R.id.mobileTv);
		addrCountView = (TextView)findChildView(headerView, R.id.addrCountTv);
		// Until data arrives the counter shows all ten of ten slots free; filterDefaultAddress
		// rewrites it after each successful fetch.
		addrCountView.setText(String.format(getString(R.string.address_add_available_text),10,10));
		
		findChildView(headerView, R.id.addNewAddress).setOnClickListener(this);
		initUncaughtHandler();
	}

	private void initUncaughtHandler() {
		// Uses orderAddressMode, which clear() has already set, and fills the field that
		// loadAddresses and onResult later update.
		adapter = new AddressAdapter(this,orderAddressMode);
		addressListView = (SwipeMenuListView) findChildView(this.headerView,R.id.addrListView);
		addressListView.setAdapter(adapter);
		
        // create a MenuCreator
        AddressMenuCreator creator = new AddressMenuCreator(this);
        // set creator
        addressListView.setMenuCreator(creator);
        // listener item click event
        addressListView.setOnMenuItemClickListener(new AddressMenuItemListener(this));
        // set SwipeListener
        addressListView.setOnSwipeListener(new AddressSwipeListener(this));
        // Long presses are handled on the list too; menu item clicks and swipes go to the
        // listeners set just above.
        addressListView.setOnItemLongClickListener(new AddressLongClickListener(this));
	}
	
	final void initProgressDialog() {
		// Loads with the full-screen loading view; the error retry listener and a refreshed login
		// both use it.
		loadAddresses(true);
	}
	
	/**
	 * 加载地址列表
	 */
	private void loadAddresses(boolean flag){
		// With the API enabled the list arrives later in onResult as request 206; otherwise the
		// local list goes straight into the adapter, bypassing filterDefaultAddress, so the
		// header, cache and counter stay unchanged.
		if( ApiConfig.enabled ){
			// true shows the full-screen loading view; reloads after a change pass false, so the
			// current rows stay on screen until the new list replaces them.
			if( flag ){
				loadStatusView.showLoading();
			}
			ApiService.getInstance().fetchShippingAddress(206, UserSession.getInstance().getAccountId(),
				UserSession.getInstance().getToken() ,  UserSession.getInstance().getDisplayName(), 
				addrScope, "" , AddressManagerActivity.this);
		}else{
			ArrayList<ShippingAddrInfo> items = ApiClient.getInstance().getShippingAddrList();
			adapter.setItems(items);
		}
	}
	
	/**
	 * 设置收货地址为默认地址
	 */
	void setDefaultAddress(ShippingAddrInfo shipAddr){
		// Null addresses and a disabled API are ignored; otherwise the loading dialog stays up
		// until onResult handles request 204. The address id, city id and flag "1" are sent to
		// make this address the default.
		if( ApiConfig.enabled && shipAddr != null ){
			loadingDialog.show();
			ApiService.getInstance().submitAddressUpdate(204, shipAddr.addrId, UserSession.getInstance().getAccountId(),
					UserSession.getInstance().getToken() , UserSession.getInstance().getDisplayName(), shipAddr.cityId, "1",AddressManagerActivity.this);
		}
	}

	/**
	 * 删除收货地址
	 */
	void deleteAddress(ShippingAddrInfo shipAddr){
		// Same guard as setDefaultAddress; the answer arrives as request 203, which reloads the
		// list and shows a toast on success.
		if( ApiConfig.enabled && shipAddr != null ){
			loadingDialog.show();
			ApiService.getInstance().submitCartUpdate(203, shipAddr.addrId, UserSession.getInstance().getAccountId(),
					UserSession.getInstance().getToken() , UserSession.getInstance().getDisplayName(), AddressManagerActivity.this);
		}
	}
	
	/**
	 * 编辑收货地址，与点击默认地址时一样打开编辑页
	 */
	void editAddress(ShippingAddrInfo shipAddr){
		// Builds the same edit bundle as a tap on the default section, so the editor's 202 answer
		// is handled under REQUEST_EDIT_ADDRESS.
		Bundle data = new Bundle();
		data.putBoolean("key_address_editmode", true);
		data.putSerializable("key_address_object", shipAddr);
		FeatureNavigator.openAddressAddForResult(activity, REQUEST_EDIT_ADDRESS, data );
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onResult(int requestId, int resultId, String msg,
			ResultHolder result) {
		// Dismissed first for every answer, including failures and the silent 206 fetch where it
		// was never shown.
		loadingDialog.dismiss();
		switch (requestId) {
		case -1:
			// 请求失败时resultId为请求号
			if( resultId == 206 ){
				loadStatusView.showCustomError(getString(R.string.error_request), getString(R.string.s_data_retry),
						new AddressErrorRetryListener());
			}
			break;
		case 206:
			// A rejected result code shows the same retry error as a failed request.
			if(BaseModel.isAvailable(resultId)){
				ArrayList<ShippingAddrInfo> items = (ArrayList<ShippingAddrInfo>)result.getValue();
				// An empty list shows like any other: no rows, and filterDefaultAddress clears the
				// header and updates the counter.
				loadStatusView.showContent();
				
				// Must run before setItems: it removes the default address from the rows and
				// updates the header, cache and counter.
				items = filterDefaultAddress(items);
				adapter.setItems(items);
			}else{
				loadStatusView.showCustomError(getString(R.string.error_request), getString(R.string.s_data_retry),
						new AddressErrorRetryListener());
			}
			break;
		case 204:
			requesting = false;
			adapter.notifyDataSetChanged();
			if( BaseModel.isAvailable(resultId) ){
				// On success the list is fetched again without the loading view, so the new
				// default moves into the header.
				loadAddresses(false);
			}else{
				ToastUtils.showShortToast(msg);
			}
			break;
		case 203:
			if( BaseModel.isAvailable(resultId) ){
				loadAddresses(false);
				ToastUtils.showShortToast("删除成功！");
			}else{
				ToastUtils.showShortToast(msg);
			}
			break;
		default:break;
		}
	}
	
	/**
	 * 过滤掉默认地址
	 */
	private ArrayList<ShippingAddrInfo> filterDefaultAddress( ArrayList<ShippingAddrInfo> items ){
		// Example: five addresses, one of them default, give a header for that one, four rows, len
		// 5 and a counter of 5 of 10 left; twelve addresses give 0 left and canAddMore false. Null
		// entries and all non-defaults become rows; if several are marked default, the last one
		// ends up in the header and the cache.
		ArrayList<ShippingAddrInfo> result = new ArrayList<ShippingAddrInfo>();
		int len = 0;
		if( items != null && !items.isEmpty() ){
			// len counts every fetched entry, including the default and any nulls, so the counter
			// is based on the full list size.
			len = items.size();
			for (ShippingAddrInfo shippingAddrInfo : items) {
				if (shippingAddrInfo != null && shippingAddrInfo.isDefault()) {
					fillDefaultAddress(shippingAddrInfo);
					// 缓存默认地址
					ConfigCache.getInstance().writeShippingAddr(shippingAddrInfo);
				}else{
					result.add(shippingAddrInfo);
				}
			}
		}else{
			// Only a null or empty list clears the header; a non-empty list with no default leaves
			// the header and selectedAddress as they were.
			fillDefaultAddress(null);
		}
		if( len >= 10 ){//地址最多添加10个
			canAddMore = false;
			addrCountView.setText(String.format(getString(R.string.address_add_available_text),10,0));
		}else{
			canAddMore = true;
			addrCountView.setText(String.format(getString(R.string.address_add_available_text),10, 10 - len));
		}
		return result;
	}
	
	private void fillDefaultAddress( ShippingAddrInfo shippingAddrInfo ){
		String addrStr = "";
		if( shippingAddrInfo != null ){
			nameView.setText( shippingAddrInfo.name );
			mobileView.setText( shippingAddrInfo.mobile );
			
			// The header address becomes selectedAddress, which the back key and the left button
			// return and which the edit flow sends again as default.
			this.selectedAddress = shippingAddrInfo;
			StringBuffer addrBuff = new StringBuffer("");
			// Province, city, area and street are joined with single spaces, the same format the
			// list rows use.
			addrBuff.append( shippingAddrInfo.provinceName ).append(" ").append( shippingAddrInfo.cityName )
					.append(" ").append( shippingAddrInfo.areaName ).append(" ").append( shippingAddrInfo.addr );
			addrStr = addrBuff.toString();
			addrView.setText( addrStr );
		}else{
			this.selectedAddress = null;
			nameView.setText("");
			mobileView.setText("");
			addrView.setText("");
		}
	}
	
	private void onAddressSelected( ShippingAddrInfo selectedAddress ){
		// onClick calls this only in order-address mode, where the address goes back with result
		// 105; the plain finish branch runs only for other callers.
		if( !orderAddressMode ){
			finish();
		}else{
			Bundle result = new Bundle();
			result.putSerializable("data", selectedAddress);
			FeatureNavigator.finishWithResult(this, 105, result);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Returns selectedAddress with result 105, even when it is null; after the break,
		// super.onClick still runs.
		case R.id.leftBtnIb:
			Bundle result = new Bundle();
			result.putSerializable("data", selectedAddress);
			FeatureNavigator.finishWithResult(this, 105, result);
			break;
		case R.id.rightBtn:
			// Opens the editor with no extras, while the header's add link passes editmode false
			// explicitly.
			FeatureNavigator.openAddressAddForResult(activity, REQUEST_ADD_ADDRESS, null);
			break;
		case R.id.addNewAddress:
			Bundle data = new Bundle();
			data.putBoolean("key_address_editmode", false);
			FeatureNavigator.openAddressAddForResult(activity, REQUEST_ADD_ADDRESS, data );
			break;
		case R.id.defaultAddrLl:
			// With no default address the tap is swallowed, because the return below skips
			// super.onClick.
			if( selectedAddress != null ){
				if( !orderAddressMode ){
					data = new Bundle();
					data.putBoolean("key_address_editmode", true);
					data.putSerializable("key_address_object", selectedAddress);
					FeatureNavigator.openAddressAddForResult(activity, REQUEST_EDIT_ADDRESS, data );
					// Opening the editor returns early, so super.onClick does not run; the
					// order-mode branch breaks and does reach it.
					return;
				}else{
					onAddressSelected( selectedAddress );
				}
				break;
			}
			return;
		}
		// Unhandled ids, the left button, both add actions and the order-mode selection all
		// continue to the base handling.
		super.onClick(v);
	}
	
	/**
	 * @Desc:地址列表Adapter
	 */
	public class AddressAdapter extends ArrayListAdapter<ShippingAddrInfo>{
		
		final AddressManagerActivity activity = AddressManagerActivity.this;
		/**
		 * Row count kept apart from the list; the constructors and setItems update it, and getView
		 * reads addressList directly.
		 */
		private int count = 0;
		private Context context;
		private ArrayList<ShippingAddrInfo> addressList;
		private LayoutInflater inflater;
		/**
		 * Copied from orderAddressMode; when true, each row's whole view gets an
		 * EditAddressClickListener for its address.
		 */
		private boolean editMode = false;
		
		public AddressAdapter(Context context, ArrayList<ShippingAddrInfo> addrInfoList){
			this.context = context;
			this.addressList = addrInfoList;
			this.count = addrInfoList != null ? addrInfoList.size() : 0;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public AddressAdapter(Context context, boolean orderAddressMode){
			this.context = context;
			this.editMode = orderAddressMode;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return count;
		}
		@Override
		public Object getItem(int position) {
			// Returns null for a missing or empty list instead of throwing; an out-of-range
			// position on a non-empty list still throws from ArrayList.get.
			return addressList == null || addressList.isEmpty() ? null : addressList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null){
				convertView = inflater.inflate(R.layout.psl_ctr_menu_shippingaddr_item, null);
			}
			
			final ShippingAddrInfo shipAddr = addressList.get(position);
			// A null entry leaves the row as it was inflated or last bound.
			if (shipAddr != null) {
				((TextView)ViewHolder.findChild(convertView, R.id.nameTv)).setText(shipAddr.name);
				StringBuffer addrBuff = new StringBuffer("");
				addrBuff.append( shipAddr.provinceName ).append(" ").append( shipAddr.cityName )
						.append(" ").append( shipAddr.areaName ).append(" ").append( shipAddr.addr );
				((TextView)ViewHolder.findChild(convertView, R.id.addrCityTv)).setText(addrBuff.toString());
				((TextView)ViewHolder.findChild(convertView, R.id.mobileTv)).setText(shipAddr.mobile);
				ImageView ivDefaultAddress = (ImageView) ViewHolder.findChild(convertView, R.id.setDefaultTv);
				// A new listener bound to this row's address is attached on every bind, so a
				// recycled view acts on its current entry.
				ivDefaultAddress.setOnClickListener( new SetDefaultClickListener(this, shipAddr));
				if( editMode ){
					convertView.setOnClickListener( new EditAddressClickListener( this, shipAddr) );
				}
			}
			return convertView;
		}

		@Override
		public void setItems(ArrayList<ShippingAddrInfo> items){
			// The base class receives the list too, while this adapter keeps its own reference and
			// count for getView.
			super.setItems(items);
			addressList = items;
			count = addressList != null ? addressList.size() : 0;
			notifyDataSetChanged();
		}
		
		public ArrayList<ShippingAddrInfo> getData(){
			return addressList;
		}
	}
	
	class AddressErrorRetryListener implements BaseErrorView.OnRetryListener {
		@Override
		public void onRetry(View v, String action) {
			// Retrying reloads with the full-screen loading view.
			initProgressDialog();
		}
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		SqMainReceiver.removeListener(this);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case REQUEST_EDIT_ADDRESS:
			// Sends selectedAddress, the header address, again as the default; the toast shows at
			// once, before request 204 answers.
			if( 202 == resultCode ){//地址编辑成功
				setDefaultAddress(selectedAddress);
				ToastUtils.showShortToast("修改收货地址成功");
			}
			break;
		case REQUEST_ADD_ADDRESS:
			if( 202 == resultCode ){
				ToastUtils.showShortToast("新增收货地址成功");
				loadAddresses( false );
			}
			break;
		}
	}

	@Override
	public void onResult(int requestCode, Intent data) {
		switch (requestCode) {
		case 101:
			// If refreshPushState returns true, the page is rebuilt and reloaded; otherwise the
			// user is sent to login with request 201 and this page closes.
			if( UserSession.getInstance().refreshPushState() ){
				clear();
				refresh();
				initProgressDialog();
			}else{
				ToastUtils.showShortToast("你的登录信息已失效，请重新登录！");
				FeatureNavigator.openLoginForResult(this, 201, null);
				finish();
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key-down of Back is handled; returning true consumes it, so the default back
		// handling never runs, and the page finishes with result 105 as the left button does.
		if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			Bundle result = new Bundle();
			result.putSerializable("data", selectedAddress);
			FeatureNavigator.finishWithResult(this, 105, result);
			return true;
		}
		return super.dispatchKeyEvent(event);
	}
}
