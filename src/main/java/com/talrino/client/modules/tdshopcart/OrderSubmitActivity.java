/*
 * Shows the goods chosen for purchase, the shipping address, the reservation choice and the price
 * totals, then submits them as one order. onCreate reads a goods map from the intent, binds the
 * views, fills the list and totals, and requests addresses and reservation times. Every network
 * reply arrives in onResult keyed by request id; reservation replies are further split by
 * currentRequest, which loadReserveTimes sets to 0, 1 or 2. The address and time pickers report
 * back through onActivityResult as 105 and 106. Submitting needs a shown address and a non-empty
 * reserveType.
 */
package com.talrino.client.modules.tdshopcart;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONArray;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.api.model.OrderInfoPayFull;
import com.talrino.client.api.model.ReserTimesInfo;
import com.talrino.client.api.model.ShippingAddrInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.CtmFillListView;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.talrino.client.logic.UserSession;
import com.talrino.client.util.DefaultImageOptions;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.DigestUtil;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.PreferenceStore;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class OrderSubmitActivity extends BaseActivity {
	/** 地址ID */
	private String addrId = "";
	/** 收货人 */
	private String consignee = "";
	/** 电话号码 */
	private String mobile = "";
	/** 地址 */
	private String fullAddress = "";
	/** 详细地址 */
	private String addrDetail = "";
	/** 是否默认标记 1表示默认，0表示非默认，默认 0 */
	private String isDefaultFlag = "0";

	private boolean priceLoaded = false;
	private boolean submitting = false;
	private String shippingMode = "0";
	private String shippingModeLabel = "";
	/** 商品总金额 */
	private double goodsTotal = 0.0;
	private String orderNote = "";
	private String extraNote = "";
	/** 运费金额 */
	private double transCost = 0.0;
	/** 商品总金额 */
	private double goodsTotalMoney = 0;
	/** 优惠金额 */
	private double preferMoney = 0;
	/** 付款总金额 */
	private double payMoney = 0;

	/** 预约时间类型 */
	private String reserveType = "";
	/** 物流方式 */
	private String pickupType = "0";
	/** 取衣时间 */
	private String pickupTime = "";
	/**
	 * Generated once per activity instance and sent with every submit from it, so a repeated
	 * submit on this screen carries the same value.
	 */
	private String todayDate = DigestUtil.generateUuid();

	/** 当前页 */
	private int pageIndex = 1;
	/** 每页大小 */
	private int pageSize = 10;

	/**
	 * Set by showAddress when it receives a non-null address and never cleared here;
	 * initProgressDialog refuses to submit while it is false.
	 */
	private boolean addrSelected = false;

	/** 无请求 */
	private final int requestNone = 0;
	/** 地址查询 */
	private final int requestAddressList = 1;
	/** 未使用 */
	private final int requestUnused = 2;
	/** 添加购物车 */
	private final int requestAddToCart = 3;
	/** 提交订单 */
	private final int requestSubmit = 4;
	/** 获取运费 */
	private final int requestTransCost = 5;

	/** 获取预约时间 */
	private final int requestReserveTimes = 6;

	/** 请求标志 */
	private int currentRequest;

	/** 列表适配器 */
	private GoodsListAdapter goodsAdapter;
	// 通用
	/** 偏好设置 设置 */
	private PreferenceStore settings;
	/**
	 * The same object as this activity, set in clear and used as the context when opening the
	 * address manager.
	 */
	private Activity activity;

	private View rootView;
	/** 顶层布局 */
	private View topView;
	/** 地址错误信息 */
	private InnerLoadingView addrEmptyView;
	/** 收货地址布局 */
	private RelativeLayout addrPanel;
	/** 用户名 */
	private TextView userNameText;
	/** 手机号码 */
	private TextView phoneText;
	/** 地址信息 */
	private TextView addrText;
	/** 购物列表 */
	private CtmFillListView goodsListView;
	/** 备注内容显示 */
	private TextView remarkCountText;
	/** 备注输入 */
	private EditText remarkEdit;
	/** 立即预约 */
	private ImageButton defaultCheckButton;
	/**
	 * Greyed and made unclickable when a reservation-times reply refuses immediate booking, and
	 * turned black when it allows it.
	 */
	private TextView defaultCheckLabel;
	/** 商家服务时段 */
	private ImageButton reserCheckButton;
	private TextView reserTimeText;
	/** 商品金额 */
	private TextView goodsMoneyText;
	/** 运费 */
	private TextView transCostText;
	/** 优惠金额 */
	private TextView preferMoneyText;
	/** 总金额 */
	private TextView totalMoneyText;
	/** 提交按钮 */
	private Button commitButton;
	/**
	 * Goods passed in the intent under "buy_googs_list"; setGoodsMap turns it into goodsList.
	 */
	HashMap<String, GoodsInfo> goodsMap;
	/**
	 * List form of goodsMap in the map's iteration order. The adapter shows it, submitOrder
	 * serialises it to JSON and trackOrderSubmit walks it.
	 */
	private ArrayList<GoodsInfo> goodsList;
	private OrderInfoPayFull orderInfo;
	private ShippingAddrInfo selectedAddress;
	/**
	 * A single instance, so onTextChanged can remove and re-add this same object around its own
	 * setText.
	 */
	private RemarkTextWatcher remarkWatcher = new RemarkTextWatcher();
	/**
	 * Limit for the remark, compared against StringUtils.calcLength rather than String.length.
	 */
	private int maxRemarkLength = 20;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.tab_order_submit_layout);
		// The order matters. clear builds goodsList and the adapter, and refresh binds the views
		// and gives the adapter to the list. Only then can initUncaughtHandler write totals into
		// the TextViews.
		clear();
		refresh();
		initUncaughtHandler();
		goodsListView.setFocusable(false);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计时长
		AnalyticsHelper.startPageWithName(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计时长
		AnalyticsHelper.endPageWithName(this, this.getClass().getName());
	}

	/**
	 * 初始化数据，读取传入的商品
	 */
	private void clear() {
		this.activity = this;
		this.settings = new PreferenceStore(this, "setting");
		this.goodsAdapter = new GoodsListAdapter(this);
		Bundle localBundle = this.getIntent().getExtras();
		// Without extras goodsList stays null here, so the adapter first receives null and shows
		// zero rows.
		if (localBundle != null) {
			goodsMap = (HashMap<String, GoodsInfo>) localBundle.getSerializable("buy_googs_list");
			setGoodsMap(goodsMap);
		}
	}

	/**
	 * 刷新视图
	 */
	@Override
	public void refresh() {
		// 先设置当前的上下文
		super.attachContext(this);
		onResume2();
		onPause2();

		setTitle("订单提交");
		setTextRes(R.drawable.btn_ic_back);

		rootView = findViewByIdInActivity(this, R.id.rootView);
		topView = findViewByIdInActivity(this, R.id.top);

		addrEmptyView = (InnerLoadingView) findViewByIdInActivity(this, R.id.addrErrorDefaultMsg);
		// Starts in the no-address state; showAddress hides it once an address arrives.
		addrEmptyView.showLoading("没有地址，去添加！");
		addrEmptyView.setOnClickListener(this);
		addrPanel = (RelativeLayout) findViewByIdInActivity(this, R.id.addrPanelRl);
		// Both the empty view and the address panel are routed to onClick, which opens the address
		// manager.
		addrPanel.setOnClickListener(this);
		userNameText = (TextView) super.findViewByIdInActivity(this, R.id.userNameTv);
		phoneText = (TextView) super.findViewByIdInActivity(this, R.id.phoneNoTv);
		addrText = (TextView) super.findViewByIdInActivity(this, R.id.addrInfoTv);
		goodsListView = (CtmFillListView) super.findViewByIdInActivity(this, R.id.goodsListView);
		goodsListView.setAdapter(goodsAdapter);
		remarkCountText = (TextView) findViewByIdInActivity(this, R.id.textNumLabelTv);
		remarkEdit = (EditText) findViewByIdInActivity(this, R.id.remarkInputEtt);
		remarkEdit.addTextChangedListener(remarkWatcher);
		defaultCheckButton = (ImageButton) findViewByIdInActivity(this, R.id.defalutCheckButton);
		defaultCheckButton.setOnClickListener(this);
		defaultCheckLabel = (TextView) findViewByIdInActivity(this, R.id.defaultCheckLabelTv);
		reserCheckButton = (ImageButton) findViewByIdInActivity(this, R.id.reserCheckButton);
		reserCheckButton.setOnClickListener(this);
		reserTimeText = (TextView) findViewByIdInActivity(this, R.id.reserTimeTv);
		goodsMoneyText = (TextView) findViewByIdInActivity(this, R.id.goodsMoneyTv);
		transCostText = (TextView) findViewByIdInActivity(this, R.id.transCostTv);
		preferMoneyText = (TextView) findViewByIdInActivity(this, R.id.preferMoneyTv);
		totalMoneyText = (TextView) findViewByIdInActivity(this, R.id.totalMoneyTv);
		commitButton = (Button) findViewByIdInActivity(this, R.id.commitBtn);
		commitButton.setOnClickListener(this);
	}

	/**
	 * 链接建立后的首次请求
	 */
	private void initUncaughtHandler() {
		// The adapter receives the list built in clear; the totals and both requests follow now
		// that the views exist.
		refreshGoodsList(this.goodsList);
		updateGoodsListAmount(goodsMap);
		// Loads addresses for the app's current city with the loading dialog shown.
		loadAddresses(true, SqApplication.cityCode);
		// With currentRequest 0 the reply only enables or greys the immediate-booking option; no
		// dialog is shown and no toast appears.
		loadReserveTimes(false, "0", 0);
	}

	/**
	 * 设置列表项
	 */
	void setGoodsMap(HashMap<String, GoodsInfo> goodsMap) {
		// Rebuilds the list and the total from scratch on each call, so calling it twice does not
		// double the total.
		goodsList = new ArrayList<GoodsInfo>();
		goodsTotal = 0.0;
		if (goodsMap != null && goodsMap.size() > 0) {
			for (Map.Entry<String, GoodsInfo> entry : goodsMap.entrySet()) {
				GoodsInfo e = entry.getValue();
				// Copies the numeric count into the string field goodsNum before the item is
				// added.
				e.goodsNum = new StringBuilder(String.valueOf(e.num)).toString();
				goodsList.add(e);
				// A price that does not parse counts as 0.0. For example, price "12.5" with num 2
				// adds 25.0, while price "abc" adds 0.
				goodsTotal += StringUtils.parseDoubleOrDefault(e.price, 0.0) * e.num;
			}
		}
	}

	/**
	 * 更新商品及金额
	 */
	void updateGoodsListAmount(HashMap<String, GoodsInfo> goodsMap) {
		setGoodsMap(goodsMap);
		goodsTotalMoney = goodsTotal;
		goodsMoneyText.setText("¥" + StringUtils.formatMoney(String.valueOf(goodsTotalMoney)));
		// On the first call transCost and preferMoney are still 0. Only a transport-cost reply (id
		// 5) changes transCost, and nothing in this class changes preferMoney.
		transCostText.setText("¥" + StringUtils.formatMoney(String.valueOf(transCost)));
		preferMoneyText.setText("¥" + StringUtils.formatMoney(String.valueOf(preferMoney)));
		// Recomputes payMoney from the three amounts just shown.
		showUpdateIfNeeded();
	}

	/**
	 * 请求地址列表
	 */
	private void loadAddresses(boolean showLoadingDialog, String cityCode) {
		// When ApiConfig.enabled is false nothing is requested and no dialog is shown.
		if (ApiConfig.enabled) {
			if (showLoadingDialog) {
				this.loadingDialog.show();
			}
			// The reply comes back to onResult as id 1 and goes on to applyAddressList.
			ApiService.getInstance().fetchShippingAddress(requestAddressList,
					UserSession.getInstance().getAccountId(), UserSession.getInstance().getToken(),
					UserSession.getInstance().getDisplayName(), cityCode, "1", this);
		}
	}

	/**
	 * Called only after initProgressDialog passes; the dialog shown here is dismissed in onResult.
	 */
	private void submitOrder(String orderNote, String reserType, String pickType, String pickTime) {
		if (ApiConfig.enabled) {
			this.loadingDialog.show();
			String goodsArray = "";
			// The whole goodsList is serialised to one JSON array; when it is null an empty string
			// is sent.
			if (this.goodsList != null) {
				goodsArray = JSONArray.toJSONString(this.goodsList);
			}

			// 提交订单
			ApiService.getInstance().submitProductReview(requestSubmit,
					UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(),
					goodsArray, new StringBuilder(String.valueOf(goodsTotal)).toString(),
					this.addrId, this.fullAddress, this.addrDetail, this.consignee, this.mobile,
					orderNote, reserType, pickType, pickTime, todayDate, this);
		}

	}

	/**
	 * 请求预约时间
	 */
	private void loadReserveTimes(boolean showLoadingDialog, String dateTime, int reqType) {
		// This method checks connectivity rather than ApiConfig.enabled. Without a network only a
		// toast is shown, and currentRequest keeps its old value.
		if (NetworkUtil.isNetworkAvailable()) {
			// Recorded before sending so onResult can tell which action asked for these times.
			currentRequest = reqType;
			if (showLoadingDialog) {
				this.loadingDialog.show();
			}
			// Always request id 6; every caller in this class passes "0" as dateTime.
			ApiService.getInstance().fetchReservationTimes(requestReserveTimes, dateTime, this);
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}

	/**
	 * 业务请求返回函数
	 */
	@Override
	public void onResult(int requestId, int resultCode, String msg, ResultHolder holder) {
		// Runs before the switch, so every reply closes the dialog, including replies to requests
		// that never showed it.
		this.loadingDialog.dismiss();

		// 根据请求ID进行后续处理
		switch (requestId) {
		// 查询地址列表
			case requestAddressList:// 1
				if (BaseModel.isAvailable(resultCode)) {
					// For id 1 the holder carries the address list; the cast is unchecked.
					@SuppressWarnings("unchecked")
					ArrayList<ShippingAddrInfo> addressList = (ArrayList<ShippingAddrInfo>) holder
							.getValue();
					applyAddressList(addressList);
				} else {
					ToastUtils.showShortToast(msg);
				}
				break;
			case requestAddToCart:// 3
				if (BaseModel.isAvailable(resultCode)) {
					ToastUtils.showShortToast("添加购物车成功！");
				} else {
					ToastUtils.showShortToast(msg);
				}
				break;
			// 提交订单
			case requestSubmit:// 4
				// On success the main screen opens on tab 1 with order menu 0, then the toast and
				// the analytics follow; this screen itself is not finished here.
				if (BaseModel.isAvailable(resultCode)) {
					Bundle bundle = new Bundle();
					bundle.putInt("order_title_menu_index", 0);
					bundle.putInt("tab_index", 1);
					FeatureNavigator.openMainActivity(this, bundle);
					ToastUtils.showShortToast("订单提交成功！");
					// 订单提交统计
					this.trackOrderSubmit();
				} else {
					ToastUtils.showShortToast(msg);
				}
				break;
			// 运费
			case requestTransCost:
				if (BaseModel.isAvailable(resultCode)) {
					// The server string is shown as is, without the ¥ prefix. It is then parsed
					// into transCost and payMoney is recomputed.
					String cost = (String) holder.getValue();
					this.transCostText.setText(cost);
					this.transCost = StringUtils.parseDouble(cost);
					this.showUpdateIfNeeded();
				} else {
					ToastUtils.showShortToast(msg);
				}
				break;
			// 预约时段
			case requestReserveTimes:// 6
				if (BaseModel.isAvailable(resultCode)) {
					ReserTimesInfo reserTime = (ReserTimesInfo) holder.getValue();
					if (null != reserTime) {
						String[] reserTimes = reserTime.times;
						// currentRequest 0 is the initial load. When isNow is "0" the immediate
						// option is disabled and deselected and any chosen reserveType is cleared;
						// any other value makes it tappable.
						if (currentRequest == 0) {
							if ("0".equals(reserTime.isNow)) {
								reserveType = "";
								defaultCheckButton.setClickable(false);
								defaultCheckButton.setSelected(false);
								defaultCheckLabel.setTextColor(Color.GRAY);
							} else {
								defaultCheckButton.setClickable(true);
								defaultCheckLabel.setTextColor(Color.BLACK);
							}
						} else if (currentRequest == 1) {
							if ("0".equals(reserTime.isNow)) {
								reserveType = "";
								defaultCheckButton.setClickable(false);
								defaultCheckButton.setSelected(false);
								defaultCheckLabel.setTextColor(Color.GRAY);

								ToastUtils.showShortToast("立即预约已超出服务时间！");
							} else {
								defaultCheckButton.setClickable(true);
								defaultCheckButton.setSelected(true);
								defaultCheckLabel.setTextColor(Color.BLACK);

								reserCheckButton.setSelected(false);
								reserTimeText.setText("");
								pickupType = "0";
								pickupTime = "";
							}
						} else if (currentRequest == 2) {
							// 此处为修改日期处理
							Bundle bundle2 = new Bundle();
							bundle2.putStringArray("key_pickup_time_array", reserTimes);
							bundle2.putString("key_is_today_pickup", reserTime.isWork);
							FeatureNavigator.openOrderDateViewForResult(this, 106, bundle2);
						}
					} else {
						// A successful reply with no value is handled like a failure. Cases 0 and
						// 1 disable the immediate option without deselecting it, and case 2 shows
						// the server message.
						if (currentRequest == 0) {
							reserveType = "";
							defaultCheckButton.setClickable(false);
							defaultCheckLabel.setTextColor(Color.GRAY);
						} else if (currentRequest == 1) {
							reserveType = "";
							defaultCheckButton.setClickable(false);
							defaultCheckLabel.setTextColor(Color.GRAY);
							ToastUtils.showShortToast("立即预约已超出服务时间！");
						} else if (currentRequest == 2) {
							ToastUtils.showShortToast(msg);
						}
					}
				} else {
					// The failure path matches the empty-value path above.
					if (currentRequest == 0) {
						reserveType = "";
						defaultCheckButton.setClickable(false);
						defaultCheckLabel.setTextColor(Color.GRAY);
					} else if (currentRequest == 1) {
						reserveType = "";
						defaultCheckButton.setClickable(false);
						defaultCheckLabel.setTextColor(Color.GRAY);
						ToastUtils.showShortToast("立即预约已超出服务时间！");
					} else if (currentRequest == 2) {
						ToastUtils.showShortToast(msg);
					}
				}
				break;
		}
	}

	/**
	 * 填充地址列表,初始化第一条为有效默认
	 */
	private void applyAddressList(ArrayList<ShippingAddrInfo> addressList) {
		// Only the first address is used; a null or empty list leaves the empty view showing.
		if (addressList != null && !addressList.isEmpty()) {
			ShippingAddrInfo addr = addressList.get(0);
			showAddress(addr);
			// 写入默认地址
			if (addr != null) {
				// Only an address flagged as default is written to the cache.
				if (addr.isDefault()) {
					ConfigCache.getInstance().writeShippingAddr(addr);
				}
			}
		}
	}

	/**
	 * 显示地址
	 */
	private void showAddress(ShippingAddrInfo addr) {
		// A null address shows the empty view again but keeps the earlier field values. The text
		// below then repeats the last address, and addrSelected stays as it was.
		if (addr != null) {
			addrEmptyView.hide();
			addrId = addr.addrId;
			consignee = addr.name;
			// For example, province "A", city "B" and area "C" give "A B C"; a null part becomes
			// "null" through String.valueOf and append.
			fullAddress = new StringBuilder(String.valueOf(addr.provinceName)).append(" ")
					.append(addr.cityName).append(" ").append(addr.areaName).toString();
			addrDetail = addr.addr;
			mobile = addr.mobile;
			isDefaultFlag = addr.isDefault() ? "1" : "0";
			addrSelected = true;
			selectedAddress = addr;
		} else {
			addrEmptyView.showLoading("没有地址，去添加！");
		}
		this.userNameText.setText(consignee);
		this.phoneText.setText(mobile);
		// Shows the region and the street detail joined by one space.
		this.addrText.setText(new StringBuilder(String.valueOf(fullAddress)).append(" ")
				.append(addrDetail).toString());
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtnIb:
				// 返回处理
				this.finish();
				ActivityTransitions.pageExitTransition(this);
				break;
			// 提交订单
			case R.id.commitBtn:
				if (initProgressDialog()) {
					// The remark is taken straight from the field, which RemarkTextWatcher has
					// already capped.
					submitOrder(remarkEdit.getText().toString(), reserveType, pickupType, pickupTime);
				}
				break;
			// 选择地址
			case R.id.addrPanelRl:
			// The address panel and the empty view both open the address manager for result 105.
			case R.id.addrErrorDefaultMsg:
				Bundle bundle = new Bundle();
				bundle.putBoolean("is_order_address", true);
				FeatureNavigator.openAddressManagerForResult(activity, 105, bundle);
				break;
			case R.id.defalutCheckButton:
				// reserveType is set to "1" before the reply. onResult clears it again if
				// immediate booking is refused or the request fails; with no network no request is
				// sent and "1" stays set.
				reserveType = "1";
				loadReserveTimes(true, "0", 1);
				break;
			case R.id.reserCheckButton:
				// Does not change reserveType; only the 106 result from the date picker sets it to
				// "2".
				loadReserveTimes(true, "0", 2);
				break;
		}
		// Runs for every click, after the handling above.
		super.onClick(v);
	}

	/* 返回参数 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// data can be null when the opened screen returns without an intent.
		Bundle bundle = data == null ? null : data.getExtras();
		switch (requestCode) {
			case 105:
				// The returned data is used only when the result code equals the request code, 105
				// or 106.
				if (105 == resultCode && bundle != null) {
					ShippingAddrInfo addr = (ShippingAddrInfo) bundle.getSerializable("data");
					showAddress(addr);
				}
				break;
			case 106:
				if (106 == resultCode && bundle != null) {
					// 预约取衣时间
					reserveType = "2";
					defaultCheckButton.setSelected(false);
					reserCheckButton.setSelected(true);
					// 物流方式
					pickupType = bundle.getString("key_order_pickup_type");
					// 取衣时间
					pickupTime = bundle.getString("key_order_pickup_time");
					// 时间
					String pickupDateTime = bundle.getString("key_order_pickup_datetime");
					reserTimeText.setText(pickupDateTime);
				}
				break;
		}
	}

	/**
	 * 校验是否可以提交订单
	 */
	private boolean initProgressDialog() {
		boolean result = false;
		// For example, with an address shown but reserveType still empty (nothing chosen, or
		// immediate booking refused), a toast asks for a reservation time and false is returned.
		if (!addrSelected) {
			ToastUtils.showShortToast("未选择收货地址, 不能提交订单");
		} else if ("".equals(reserveType)) {
			ToastUtils.showShortToast("请选择预约时间");
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 刷新列表
	 */
	private void refreshGoodsList(ArrayList<GoodsInfo> goodsInfos) {
		// The adapter always receives the goodsList field.
		goodsAdapter.setItems(goodsList);
	}

	/**
	 * 设置价格
	 */
	private void showUpdateIfNeeded() {
		// For example, goods 30.0 plus transport 5.0 minus a discount of 0 gives 35.0.
		this.payMoney = goodsTotalMoney + transCost - preferMoney;
		this.totalMoneyText.setText("¥" + StringUtils.formatMoney(String.valueOf(payMoney)));
	}

	/** 文本变化监听 用于实现备注框限制输入字数 */
	public class RemarkTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {
		}

		@Override
		public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
			// A non-empty remark is measured with StringUtils.calcLength and compared with
			// maxRemarkLength.
			if (charSequence.length() > 0) {
				int remindCount = (int) StringUtils.calcLength(charSequence.toString());
				if (remindCount > maxRemarkLength) {
					// The watcher is removed around setText so that the truncating edit does not
					// re-enter onTextChanged. The cursor is then moved to the end of the shortened
					// text.
					remarkEdit.removeTextChangedListener(remarkWatcher);
					String sub = StringUtils.truncate(charSequence.toString(), maxRemarkLength);
					remarkEdit.setText(sub);
					remarkEdit.setSelection(sub.length());
					remarkEdit.addTextChangedListener(remarkWatcher);
				} else {
					// E.g. a length of 15 with a limit of 20 shows 5 remaining. Empty text
					// shows the full limit.
					remarkCountText
							.setText("你还可以输入" + (maxRemarkLength - remindCount) + "个字符");
				}

			} else {
				remarkCountText.setText("你还可以输入" + maxRemarkLength + "个字符");
			}

		}

		@Override
		public void afterTextChanged(Editable editable) {

		}
	}

	/**
	 * 跟踪订单提交
	 */
	private void trackOrderSubmit() {
		// 订单任务统计
		int totalCount = 0;
		// Records one event per goods line, then one summary event whose CLOTHES_NUM is the sum of
		// every num. For example, lines with 2 and 3 items give 5.
		for (GoodsInfo goods : this.goodsList) {
			totalCount += goods.num;
			HashMap<String, String> map = new HashMap<String, String>();
			// The display name is passed through StringUtils.maskName before it is recorded.
			map.put("USER", StringUtils.maskName(UserSession.getInstance().getDisplayName()));// 用户
			map.put("CITY", SqApplication.cityDisplayName);// 城市
			map.put("CLOTHES_TYPE", goods.goodsTypeName);// 衣物类型
			map.put("CLOTHES_NUM", new StringBuilder(String.valueOf(goods.num)).toString());// 衣物件数
			map.put("HOUT", DateUtil.getHour());// 小时单位
			map.put("YEAR_MONTH", new StringBuilder(String.valueOf(DateUtil.getYear())).append("-")
					.append(DateUtil.getMonth()).toString());// 月份
			// 事件名称 , 参数
			AnalyticsHelper.recordEventWithParams(this, "order_goods_type", map);
		}
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("USER", StringUtils.maskName(UserSession.getInstance().getDisplayName()));// 用户
		map.put("CITY", SqApplication.cityDisplayName);// 城市
		map.put("CLOTHES_NUM", new StringBuilder(String.valueOf(totalCount)).toString());// 衣物总件数
		// ORDER_MONEY is the goods total only, without transport cost or discount.
		map.put("ORDER_MONEY", new StringBuilder(String.valueOf(this.goodsTotal)).toString());// 价格
		map.put("YEAR_MONTH", new StringBuilder(String.valueOf(DateUtil.getYear())).append("-")
				.append(DateUtil.getMonth()).toString());// 月份
		// The DATE key is filled with pickupType.
		map.put("DATE", pickupType);// 时间
		map.put("SERVICE_TIME", pickupTime);// 服务时间

		// 事件名称 , 参数
		AnalyticsHelper.recordEventWithParams(this, "order_submit", map);
	}

	/**
	 * Adapter for the goods rows. The row count comes from itemCount, which only the constructor
	 * and setItems update, so the list must be replaced through setItems for a size change to
	 * show.
	 */
	public class GoodsListAdapter extends ArrayListAdapter<GoodsInfo> {
		final OrderSubmitActivity activity = OrderSubmitActivity.this;
		private int itemCount = 0;
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<GoodsInfo> items;

		public GoodsListAdapter(Context context) {
			this.context = context;
			this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		public GoodsListAdapter(Context context, ArrayList<GoodsInfo> items) {
			this.context = context;
			this.items = items;
			this.itemCount = (items != null) ? items.size() : 0;
			this.inflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return itemCount;
		}

		@Override
		public Object getItem(int location) {
			// Returns null for a null or empty list; otherwise an index out of range throws from
			// ArrayList.get.
			return (items != null && !items.isEmpty()) ? items.get(location) : null;
		}

		@Override
		public long getItemId(int id) {
			// The row position serves as the id.
			return id;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final View convertView2;
			// Reuses the recycled row when one is given and inflates a new row only when
			// convertView is null.
			if (convertView == null) {
				convertView2 = inflater.inflate(R.layout.tab_order_submit_goods_list_item, parent, false);
			} else {
				convertView2 = convertView;
			}
			final GoodsInfo item = items.get(position);
			if (null != item) {

				String imgUrl = item.imgUrl;
				// A blank URL shows the default drawable, so a reused row does not keep another
				// item's image.
				if (!StringUtils.isBlank(imgUrl)) {
					ImageManager2.display(imgUrl, (ImageView) ViewHolder.findChild(convertView2, R.id.gimgIv),
							DefaultImageOptions.createDefault());
				} else {
					((ImageView) ViewHolder.findChild(convertView2, R.id.gimgIv)).setImageResource(R.drawable.iv_bg_default);
				}
				// 标题
				((TextView) ViewHolder.findChild(convertView2, R.id.titleTv)).setText(item.name);
				((TextView) ViewHolder.findChild(convertView2, R.id.moneyTv)).setText(item.price);
				((TextView) ViewHolder.findChild(convertView2, R.id.descriptionTv)).setText(item.goodsDesc);
				// 备注
				((TextView) ViewHolder.findChild(convertView2, R.id.remarkTv)).setText(item.remark);

				EditText countEtt = (EditText) ViewHolder.findChild(convertView2, R.id.quantityEtt);
				RelativeLayout countOpratePanelRl = ((RelativeLayout) ViewHolder.findChild(convertView2,
						R.id.countOpratePanelRl));
				countOpratePanelRl.setVisibility(View.VISIBLE);
				// New click listeners are made on every bind, each given this adapter, the row's
				// item and its quantity field. A recycled row therefore never acts on the previous
				// item.
				Button decreaseBtn = (Button) ViewHolder.findChild(convertView2, R.id.zoominBtn);
				decreaseBtn.setOnClickListener(new DecreaseGoodsClickListener(this, item,  countEtt));
				Button increaseBtn = (Button) ViewHolder.findChild(convertView2, R.id.zoomoutBtn);
				increaseBtn.setOnClickListener(new IncreaseGoodsClickListener(this, item,  countEtt));
			}
			return convertView2;
		}

		@Override
		public void setItems(ArrayList<GoodsInfo> objects) {
			// Replaces the list reference and recounts before notifying, so getCount matches the
			// new list; null gives zero rows.
			this.items = objects;
			this.itemCount = (items != null) ? items.size() : 0;
			this.notifyDataSetChanged();
		}

		public ArrayList<GoodsInfo> getItems() {
			return items;
		}

		public void refresh() {
			// Redraws without recounting, so it only reflects changes to items already in the
			// list, not additions or removals.
			this.notifyDataSetChanged();
		}

	}
}
