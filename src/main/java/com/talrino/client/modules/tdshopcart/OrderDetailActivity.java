/*
 * Shows the detail screen for one shop order and lets the user cancel it, apply a coupon, or pay
 * for it. On create it reads the order id and number from the launching extras, binds the views,
 * and requests the order. Every API call passes this activity as its callback, so onResult routes
 * each reply by request code (1 to 7), and bindOrder fills the panels. A chosen or redeemed coupon
 * updates couponCodeId and the price summary, then triggers a check (code 6) that sets
 * isEnoughPay. The action button then pays by coupon, Alipay or WeChat, depending on isEnoughPay
 * and payType. Leaving by back, the left title button, a cancel or a coupon payment finishes with
 * result 218 and a list tab index.
 */
package com.talrino.client.modules.tdshopcart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.talrino.client.AppNavigator;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.CommentInfo;
import com.talrino.client.api.model.CouponInfo;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.api.model.HouseKeeperInfo;
import com.talrino.client.api.model.OperateInfo;
import com.talrino.client.api.model.OrderInfo;
import com.talrino.client.api.model.OrderPay;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.base.MessageResultCallback;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.CtmFillListView;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.pay.PayCache;
import com.talrino.client.logic.pay.PayListener;
import com.talrino.client.logic.crypto.AliPayCenter;
import com.talrino.client.logic.pay2.WeChatPay;
import com.talrino.client.logic.push.MyReceiver;
import com.talrino.client.util.DialogUtils;
import com.talrino.client.util.Logger;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.image.DisplayOptions;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StorageUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

/**
 * Also implements MessageResultCallback, so pushes routed through MyReceiver reach
 * onMessageResult, while every API reply in this class arrives in onResult.
 */
public class OrderDetailActivity extends BaseActivity implements MessageResultCallback {
	private Activity hostActivity;
	private RelativeLayout titleBar;
	private ViewGroup rootView;
	private ScrollView rootScrollView;
	private View houseKeeperPanel;// Visible when the order has house keeper;
	private View typeBtnsPanel;
	private View commentPanel;
	private View consumptionPanel;
	private View couponPanel;
	private View goodsPanel1;
	private View goodsPanel2;
	private View goodsInfoPanel3;
	
	private Button typeBtn1;
	private Button typeBtn2;
	
	private CtmFillListView articleListView;
	private CtmFillListView deliveryListView;
	private GoodsAdapter goodsAdapter;
	private OperateListAdapter deliveryAdapter;

	private TextView houseKeeperNameTv;
	private TextView houseKeeperCodeTv;
	private TextView houseKeeperTelephoneTv;
	private TextView userNameTv;
	private TextView phoneNoTv;
	private TextView addrInfoTv;
	private TextView orderNoTv;
	private TextView orderTypeTv;
	private TextView orderTimeTv;
	private TextView orderDeliveryTimeTv;
	private TextView hsServiceTimeLabelTv;
	private TextView hsServiceTimeTv;

	private View orderPricePanel;// Invisible when order is unpaid;
	
	private TextView totalMoneyTv;
	private TextView payTypeTv;
	private TextView preferTypeTv;
	private TextView orderPayPriceTv;
	private TextView commentTitleTv;
	private TextView commentMsgTv;
	private Button commentBtn;
	
	private TextView couponMoneyTv;
	private TextView orderMoneyTv;
	private TextView orderNeedPayTv;
	private TextView useCouponBtn;
	private TextView cancelOrderBtn;
	
	private DisplayOptions imageOptions;
	private int defaultTabIndex = 2;

	/**
	 * Starts as "1" and is overwritten from the server in bindOrder. Only the value "0" switches
	 * the screen into pay mode, which enables coupon choice and shows the pay button.
	 */
	private String isHouseKeeperSubmit = "1";
	
	/**
	 * One listener instance, so the object added to AliPayCenter in onStart is the same one
	 * removed in onDestroy.
	 */
	private PayListener payCallback = new OrderDetailCallback(this);
	/**
	 * Created only in showHouseKeeper when the order carries a house keeper; the phone-number
	 * click dials through it.
	 */
	private StorageUtil houseKeeperDialer;
	boolean needRefresh = false;
	/**
	 * Tab index taken from the launch extras and sent back in the result bundle when the user
	 * leaves with back or the left title button.
	 */
	private int titleMenuIndex = 0; 

	private final int stateAll = 1;
	private final int statePending = 2;
	private final int statePaid = 3;
	private final int stateShipped = 4;
	private final int stateDone = 5;
	private final int stateReview = 6;//待评论
	private final int stateRefund = 7;
	private final int stateClosed = 8;
	boolean couponAvailable = false;//标记优惠券可用性[ 是否可使用/查看优惠券 ]
	/**
	 * Set by the coupon check reply (code 6) and cleared by refreshPriceSummary(0). When true, the
	 * action button settles the order with the coupon alone instead of a payment gateway.
	 */
	private boolean isEnoughPay = false;
	private CouponInfo selectedCoupon ;
	/**
	 * Coupon id sent with every payment request. It is filled by a redeemed code (reply 3) or a
	 * picked coupon (result 215), and reset to empty when the coupon amount is zero.
	 */
	String couponCodeId;
	/**
	 * Face value of the coupon picked from the coupon list; reset to 0 by refreshPriceSummary when
	 * the amount is zero.
	 */
	private double couponValue = 0;
	/**
	 * Copied from the order in bindOrder. "1" is labelled Alipay and "2" WeChat; any other value
	 * sends a pay click to ReloadTask instead of a gateway.
	 */
	private String payType;
	
	String orderId;
	/**
	 * orderId and orderNumber come from the launch extras and key every request. orderDetail is
	 * the whole reply of request 1, whose inner orderInfo carries the status and prices.
	 */
	String orderNumber;
	OrderInfo orderDetail;
	
	/**
	 * Order matters: initData creates the adapters and reads the order keys, refresh binds the
	 * views and attaches those adapters, and only then is the detail requested, because its reply
	 * writes into the bound views.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_layout_shoppingcart_order_detail);

		initData();
		refresh();
		loadOrderDetail();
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
	
	private void initData(){
		hostActivity = this;
		// Added here and removed in onDestroy, so order push messages can reload this screen for
		// as long as it exists.
		MyReceiver.addListener(this);
		
		// Without extras, orderId and orderNumber stay null. The detail request is still sent with
		// them, while the cancel and payment requests skip the call when either key is empty.
		Bundle bundle  = getIntent().getExtras();
		if(bundle != null){
			orderId = bundle.getString("order_id");
			orderNumber = bundle.getString("order_no");
			titleMenuIndex = bundle.getInt("order_title_menu_index"); 
		}
		
		goodsAdapter = new GoodsAdapter(this, false);
		deliveryAdapter = new OperateListAdapter(this);
		
		// The same default drawable is shown while an image loads and when it fails; images are
		// cached on disc.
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
		onPause2();
		
		setTitle("订单详情");
		setTextRes(R.drawable.btn_ic_back);
		
		// The content root is kept as the anchor for the centred popups opened by the coupon and
		// payment dialogs.
		rootView = (ViewGroup) getWindow().getDecorView().findViewById(android.R.id.content);
		rootScrollView = (ScrollView) findViewByIdInActivity(this, R.id.rootLayout);
		houseKeeperPanel = findViewByIdInActivity(this, R.id.houseKeeperInfoPanel);
		
		orderPricePanel = findViewByIdInActivity(this, R.id.orderPriceInfoPanel);
		
		typeBtnsPanel = findViewByIdInActivity(this, R.id.typeBtnsPanel);
		commentPanel = findViewByIdInActivity(this, R.id.commentPanelRl);
		
		consumptionPanel = findViewByIdInActivity(this, R.id.consumptionInfoPanel);
		couponPanel = findViewByIdInActivity(this, R.id.couponPanelRl);
		goodsPanel1 = findViewByIdInActivity(this, R.id.goodsInfoPanel1);
		goodsPanel2 = findViewByIdInActivity(this, R.id.goodsInfoPanel2);
		goodsInfoPanel3 = findViewByIdInActivity(this, R.id.goodsInfoPanel3);
		
		
		typeBtn1 = (Button) findViewByIdInActivity(this, R.id.type1Tv);
		typeBtn1.setOnClickListener(this);
		// Tab 1 starts selected; switchTab keeps the two tab buttons mutually exclusive.
		typeBtn1.setSelected(true);
		
		typeBtn2 = (Button) findViewByIdInActivity(this, R.id.type2Tv);
		typeBtn2.setOnClickListener(this);
		
		articleListView = (CtmFillListView) findViewByIdInActivity(this, R.id.articleListView);
		// These are the adapter instances created in initData; bindOrder later only replaces their
		// items.
		articleListView.setAdapter(goodsAdapter);
		
		deliveryListView = (CtmFillListView) findViewByIdInActivity(this, R.id.deliveryListView);
		deliveryListView.setAdapter(deliveryAdapter);
		
		houseKeeperNameTv = (TextView) findViewByIdInActivity(this, R.id.houseKeeperNameTv);
		houseKeeperCodeTv = (TextView) findViewByIdInActivity(this, R.id.houseKeeperCodeTv);
		houseKeeperTelephoneTv = (TextView) findViewByIdInActivity(this, R.id.houseKeeperTelphoneTv);
		houseKeeperTelephoneTv.setOnClickListener(this);
		
		userNameTv = (TextView) findViewByIdInActivity(this, R.id.userNameTv);
		phoneNoTv = (TextView) findViewByIdInActivity(this, R.id.phoneNoTv);
		addrInfoTv = (TextView) findViewByIdInActivity(this, R.id.addrInfoTv);
		orderNoTv = (TextView) findViewByIdInActivity(this, R.id.orderNoTv);
		orderTypeTv = (TextView) findViewByIdInActivity(this, R.id.orderTypeTv);
		orderTimeTv = (TextView) findViewByIdInActivity(this, R.id.orderTimeTv);
		orderDeliveryTimeTv = (TextView) findViewByIdInActivity(this, R.id.orderDeliveryTimeTv);
		hsServiceTimeLabelTv = (TextView) findViewByIdInActivity(this, R.id.hsServiceTimeLabelTv);
		hsServiceTimeTv = (TextView) findViewByIdInActivity(this, R.id.hsServiceTimeTv);
		
		totalMoneyTv = (TextView) findViewByIdInActivity(this, R.id.totalMoneyTv);
		payTypeTv = (TextView) findViewByIdInActivity(this, R.id.payTypeTv);
		preferTypeTv = (TextView) findViewByIdInActivity(this, R.id.preferTypeTv);
		orderPayPriceTv = (TextView) findViewByIdInActivity(this, R.id.orderPayPriceTv);
		
		commentTitleTv = (TextView) findViewByIdInActivity(this, R.id.commentTitleTv);
		commentMsgTv = (TextView) findViewByIdInActivity(this, R.id.commentMsgTv);
		commentBtn = (Button) findViewByIdInActivity(this, R.id.commentBtn);
		commentBtn.setOnClickListener(this);
		
		couponMoneyTv = (TextView) findViewByIdInActivity(this, R.id.couponMoneyTv);
		orderMoneyTv = (TextView) findViewByIdInActivity(this, R.id.orderMoneyTv);
		orderNeedPayTv = (TextView) findViewByIdInActivity(this, R.id.orderNeedPayTv);
		
		useCouponBtn = (TextView) findViewByIdInActivity(this, R.id.useCouponBtn);
		useCouponBtn.setOnClickListener(this);
		
		// The view with id cancleOrderBtn doubles as the pay button. bindOrder sets its label, and
		// onClick picks cancel or payment from couponAvailable.
		cancelOrderBtn = (TextView) findViewByIdInActivity(this, R.id.cancleOrderBtn);
		cancelOrderBtn.setOnClickListener(this);
	}
	

	// ----------------------------------------------------------------------------------------------------

	private void loadOrderDetail() {
		// Also called after a comment is posted (result 214) and when an order push arrives, to
		// reload the whole screen.
		requestOrderDetail(orderId, orderNumber);
	}


	/**
	 * 获取订单详情
	 * 
	 * @param orderId
	 * @param orderNo
	 */
	private void requestOrderDetail(String orderId, String orderNo) {
		// Request code 1. When the network is up but ApiConfig.enabled is false, nothing is sent
		// and no message is shown.
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.enabled) {
				// Each loading dialog shown before a request is dismissed at the top of onResult,
				// whatever the reply.
				loadingDialog.show();
				ApiService.getInstance().fetchOrderDetail(1, UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), orderId, orderNo, this);
			}
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}
	
	/**
	 * 取消订单接口
	 * 
	 * @param orderId
	 * @param orderNo
	 */
	void cancelOrder(String orderId,String orderNo) {
		if (NetworkUtil.isNetworkAvailable()) {
			// Request code 2. Both order keys must be non-empty, or the call is skipped without
			// any message.
			if (ApiConfig.enabled && !StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(orderNo)) {
				loadingDialog.show();
				ApiService.getInstance().confirmOrder(2, UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), orderId,orderNo, this);
			}
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}
	
	/**
	 * 兑换优惠券
	 * @param resolveCode
	 * @param verityCode
	 */
	final void requestPayOrder(String resolveCode, String verityCode) {
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.enabled) {
				// Request code 3 sends the redemption and verification codes typed in the exchange
				// popup. The order keys are only checked here; they are not part of the request.
				if(!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(orderNumber)){
					loadingDialog.show();
					ApiService.getInstance().fetchCouponDetail(3, UserSession.getInstance().getAccountId(), UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), resolveCode, verityCode, this);
				}
			}
			
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}
	
	/**
	 * 兑换码-验证码-有效性验证，传入兑换码及个人中心更新--已选中的优惠券 获取用户选择--优惠券金额
	 * @param orderId
	 * @param orderNumber
	 * @param couponCodeId
	 */
	private void checkCouponStatus(String orderId, String orderNumber, String couponCodeId) {
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.enabled ) {
				if(!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(orderNumber)){
					loadingDialog.show();
					// Request code 6. Its reply decides isEnoughPay. couponCodeId may be empty
					// when the picked coupon was cleared.
					ApiService.getInstance().fetchCouponRedeem(6, UserSession.getInstance().getAccountId(), UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), orderId,orderNumber,couponCodeId,this);
				}
			}
			
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}
	
	/**
	 * 用户使用优惠券进行支付
	 * @param orderId
	 * @param orderNumber
	 * @param couponCodeId
	 */
	private void requestCouponPay(String orderId, String orderNumber, String couponCodeId) {
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.enabled) {
				if(!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(orderNumber)){
					loadingDialog.show();
					// Request code 7 settles the order with the coupon only; onClick calls it when
					// isEnoughPay is true.
					ApiService.getInstance().submitCouponUse(7, UserSession.getInstance().getAccountId(), UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), orderId,orderNumber,couponCodeId,this);
				}
			}
			
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}
	
	/**
	 *  支付宝支付
	 * @param orderId
	 * @param orderNumber
	 * @param couponCodeId
	 */
	final void requestPayment(String orderId, String orderNumber, String couponCodeId) {
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.enabled) {
				if(!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(orderNumber)){
					loadingDialog.show();
					// Request code 4. Its reply is an order string that onResult passes to
					// AliPayCenter.
					ApiService.getInstance().payOrder(4, UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), orderId,orderNumber,couponCodeId,this);
				}
			}
			
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}
	
	/**
	 * 微信支付
	 * @param orderId
	 * @param orderNumber
	 * @param couponCodeId
	 */
	final void requestRefund(String orderId, String orderNumber, String couponCodeId) {
		if (NetworkUtil.isNetworkAvailable()) {
			if (ApiConfig.enabled) {
				if(!StringUtils.isEmpty(orderId) && !StringUtils.isEmpty(orderNumber)){
					loadingDialog.show();
					// Request code 5 is the WeChat branch: its reply is an OrderPay that onResult
					// passes to WeChatPay.
					ApiService.getInstance().fetchOrderPayment(5, UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), UserSession.getInstance().getDisplayName(), orderId,orderNumber,couponCodeId,this);
				}
			}
			
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}


	@Override
	public void onResult(int requestCode, int resultCode, String resultMsg, ResultHolder resultHolder) {
		super.onResult(requestCode, resultCode, resultMsg, resultHolder);

		// Dismissed before the switch, so it also closes for request codes the switch does not
		// handle.
		loadingDialog.dismiss();
		switch (requestCode) {
		case 1:
			// Code 1: a failed reply only shows the server message, and whatever was bound before
			// stays on screen.
			if (BaseModel.isAvailable(resultCode)) {
				OrderInfo object = (OrderInfo) resultHolder.getValue();
				if (object != null) {
					bindOrder(object);
				}
			} else {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		case 2:
			if (BaseModel.isAvailable(resultCode)) {
				ToastUtils.showShortToast("取消成功！");
				// A successful cancel finishes with result 218 and asks the list to refresh on tab
				// index 0. A coupon payment (code 7) does the same with tab index 1.
				Bundle bundle = new Bundle();
				bundle.putInt("order_title_menu_index", 0);
				bundle.putBoolean("key_is_refresh", true);
				//更新订单列表信息
				AppNavigator.finishWithResult(this, 218, bundle);
			} else {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		/**
		 * 兑换优惠券
		 */
		case 3:
			if (BaseModel.isAvailable(resultCode)) {
				CouponInfo object = (CouponInfo) resultHolder.getValue();
				if (object != null) {
					//兑换码
					couponCodeId = object.couponCodeId;
					// Code 3: the redeemed coupon's face value updates the lower price summary
					// immediately, then request 6 checks whether the coupon covers the bill.
					double faceValue = StringUtils.toDouble(object.faceValue);
					refreshPriceSummary(faceValue);
					//兑换优惠券进行有效性检查
					checkCouponStatus(orderId, orderNumber, object.couponCodeId);
				}
				// The success toast shows whenever the result code is available, even if the reply
				// carried no coupon object.
				ToastUtils.showShortToast("兑换成功！");
			} else {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		/**
		 * 支付宝支付
		 */
		case 4:
			if (BaseModel.isAvailable(resultCode)) {
				String result = (String) resultHolder.getValue();
				if (!StringUtils.isEmpty(result)) {
					// The order id, the number (stored as payChannel) and the inner order go into
					// PayCache before the SDK is called. An empty order string starts nothing.
					PayCache.payOrderId = orderId;
					PayCache.payChannel = orderNumber;
					PayCache.pendingOrder = (orderDetail != null) ? orderDetail.orderInfo : null;
					AliPayCenter.getInstance().pay(this, result);
					//支付宝
					AnalyticsHelper.recordEvent(this, "pay_type_aliPay");
				}
			} else {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		/**
		 * 微信支付
		 */
		case 5:
			if (BaseModel.isAvailable(resultCode)) {
				OrderPay orderPay = (OrderPay) resultHolder.getValue();
				if (orderPay != null) {
					PayCache.payOrderId = orderId;
					PayCache.payChannel = orderNumber;
					PayCache.pendingOrder = (orderDetail != null) ? orderDetail.orderInfo : null;
					// Same PayCache setup as the Alipay branch; a WxPayResultHandler bound to this
					// activity receives the WeChat outcome.
					WeChatPay.getInstance().pay(this, orderPay, new WxPayResultHandler(this));
					//微信
					AnalyticsHelper.recordEvent(this, "pay_type_wxPay");
				}
			} else {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		/**
		 * 兑换码-验证码-有效性验证，传入兑换码及个人中心更新--已选中的优惠券 获取用户选择--优惠券金额
		 */
		case 6:
			if (BaseModel.isAvailable(resultCode)) {
				CouponInfo object = (CouponInfo) resultHolder.getValue();
				if (object != null) {
					// Code 6: isEnoughPay becomes true only when the value is "0" or "1"; any
					// other value, including null, makes it false. A null reply object leaves the
					// previous value.
					String value = object.isEnoughPay ;
					if(!"0".equals(value) && !"1".equals(value))
						isEnoughPay = false;
					else
						isEnoughPay = true;
				}
			} else {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		/**
		 * 用户使用优惠券进行支付
		 */
		case 7:
			if (BaseModel.isAvailable(resultCode)) {
				//初始化请求支付回调订单结构
				PayCache.payOrderId = orderId;
				PayCache.payChannel = orderNumber;
				// PayCache is filled as in the gateway branches, but no SDK is started; success is
				// taken from this reply alone.
				PayCache.pendingOrder = (orderDetail != null) ? orderDetail.orderInfo : null;
				//优惠券支付
				AnalyticsHelper.recordEvent(this, "pay_type_coupon");
				ToastUtils.showShortToast("支付成功！");
				Bundle bundle = new Bundle();
				bundle.putInt("order_title_menu_index", 1);
				bundle.putBoolean("key_is_refresh", true);
				//更新订单列表信息
				AppNavigator.finishWithResult(this, 218, bundle);
			} else {
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		}
	}

	/**
	 * @param orderDetail
	 */
	private void bindOrder(OrderInfo orderDetail) {
		// The whole reply is kept so refreshPriceSummary and the payment branches can read its
		// inner orderInfo later. The goods, history, evaluate and houseKeeper data sit on the
		// outer object.
		this.orderDetail = orderDetail;
		OrderInfo orderInfo = orderDetail.orderInfo;
		if (orderInfo != null) {
			isHouseKeeperSubmit = orderInfo.isHouseKeeperSubmit;//家政员是否回复
			int payStatus = orderInfo.payStatus;
			// payStatus 1 shows the paid layout: price panel, tab buttons and operation history,
			// with the coupon panel hidden and no title button. Any other value shows the goods
			// list, the coupon panel and a cancel title button.
			if (1 == payStatus) {
				orderPricePanel.setVisibility(View.VISIBLE);
				typeBtnsPanel.setVisibility(View.VISIBLE);
				articleListView.setVisibility(View.GONE);
				deliveryListView.setVisibility(View.VISIBLE);
				couponPanel.setVisibility(View.GONE);
				
				
				// The comment panel appears only when orderStatus is 4.
				if((orderInfo.orderStatus+"").equals("4"))
					commentPanel.setVisibility(View.VISIBLE);
				else
					commentPanel.setVisibility(View.GONE);
				
				setRightButtonText("");
			}else{
				orderPricePanel.setVisibility(View.GONE);
				typeBtnsPanel.setVisibility(View.GONE);
				articleListView.setVisibility(View.VISIBLE);
				deliveryListView.setVisibility(View.GONE);
				couponPanel.setVisibility(View.VISIBLE);
				
				setRightButtonText("取消订单");
			}

			// user info panel
			userNameTv.setText(orderInfo.deliveryConsignee);
			phoneNoTv.setText(orderInfo.telephone);
			addrInfoTv.setText(orderInfo.addr + " " + orderInfo.addrDetail);
			orderNoTv.setText(orderInfo.orderNo);
			orderTimeTv.setText(DateUtil.formatDate(orderInfo.orderTime, "yyyy-MM-dd HH:mm:ss"));
			orderDeliveryTimeTv.setText(orderInfo.pickUpDate + " " + orderInfo.pickUpTime);
			
			// 家政员服务时间
			long serviceTime = orderInfo.submitTime;
			// A submitTime of 0 or less hides both the service time label and its value.
			if (serviceTime <= 0) {
				hsServiceTimeLabelTv.setVisibility(View.GONE);
				hsServiceTimeTv.setVisibility(View.GONE);
			} else {
				hsServiceTimeTv.setText(DateUtil.formatDate(serviceTime, "yyyy-MM-dd HH:mm:ss"));
				hsServiceTimeLabelTv.setVisibility(View.VISIBLE);
				hsServiceTimeTv.setVisibility(View.VISIBLE);
			}
			// order panel
			// Total price - Coupon price = Pay price
			
			totalMoneyTv.setText("¥" +StringUtils.formatPrice(orderInfo.totalPrice));
			// The upper summary shows the server's totalPrice, couponPrice and orderNeedPrice as
			// they are. For example, 100, 20 and 80 show behind the ¥, ¥- and ¥ prefixes.
			preferTypeTv.setText("¥-" + StringUtils.formatPrice(orderInfo.couponPrice));
			orderPayPriceTv.setText("¥" + StringUtils.formatPrice(orderInfo.orderNeedPrice));
			//未使用优惠券时进入按钮页面[显示]
			if(StringUtils.isEmpty(orderInfo.couponCodeId))
				useCouponBtn.setVisibility(View.VISIBLE);
			else
				useCouponBtn.setVisibility(View.GONE);
			// 付款方式：1：支付宝支付，2：微信支付
			payType = orderInfo.payType;
			// Runs after the payStatus branch and overrides its orderPricePanel visibility. Only
			// pay type "1" or "2" keeps the panel; any other value hides it and shows
			// consumptionPanel, even for a paid order.
			if ("1".equals(payType)) {
				payTypeTv.setText("支付宝");
				orderPricePanel.setVisibility(View.VISIBLE);
				consumptionPanel.setVisibility(View.GONE);
			} else if ("2".equals(payType)) {
				payTypeTv.setText("微信支付");
				orderPricePanel.setVisibility(View.VISIBLE);
				consumptionPanel.setVisibility(View.GONE);
			} else {
				payTypeTv.setText("");
				orderPricePanel.setVisibility(View.GONE);
				consumptionPanel.setVisibility(View.VISIBLE);
			}
			
			// The lower summary starts with no coupon applied; refreshPriceSummary rewrites these
			// three views once a coupon is picked or redeemed.
			orderMoneyTv.setText("¥" + StringUtils.formatPrice(orderInfo.totalPrice));
			couponMoneyTv.setText("¥0.00");
			orderNeedPayTv.setText("¥" + StringUtils.formatPrice(orderInfo.orderNeedPrice));
			
			// houseKeeper is a JSON string that bindHouseKeeper parses into HouseKeeperInfo.
			String houseKeeper = orderDetail.houseKeeper;
			bindHouseKeeper(payType, houseKeeper);
			// Only "0" enables coupon use, labels the action button as pay now, makes it visible
			// and shows goods panels 1 and 2. Any other value, including null, hides the button
			// and shows panel 3.
			if("0".equals(isHouseKeeperSubmit)){
				couponAvailable = true;
				//选择可用优惠券
				useCouponBtn.setText("选择可用优惠券");
				//显示商品
				goodsPanel1.setVisibility(View.VISIBLE);
				goodsPanel2.setVisibility(View.VISIBLE);
				goodsInfoPanel3.setVisibility(View.GONE);
				
				//要显示“立即支付”按钮
				cancelOrderBtn.setText("立即支付");
				cancelOrderBtn.setVisibility(View.VISIBLE);
			} else {
				couponAvailable = false;
				//查看可用优惠券
				useCouponBtn.setText("查看可用优惠券");
				//不显示商品
				goodsPanel1.setVisibility(View.GONE);
				goodsPanel2.setVisibility(View.GONE);
				goodsInfoPanel3.setVisibility(View.VISIBLE);
				
				cancelOrderBtn.setText("取消订单");
				cancelOrderBtn.setVisibility(View.GONE);
			}
		}
		if (orderDetail != null) {
			ArrayList<GoodsInfo> goods = orderDetail.orderitem;
			// The service type label comes from the first goods item. A null or empty list leaves
			// the adapter and the label as they were.
			if (goods != null && !goods.isEmpty()) {
				goodsAdapter.setItems(goods);
				GoodsInfo g = goods.get(0);
				//服务类型
				String serviceType = g.goodsTypeName;
				orderTypeTv.setText(serviceType);
			}

			ArrayList<OperateInfo> histories = orderDetail.operatetime;
			// A null or empty history list keeps the previous items in the adapter.
			if (histories != null && !histories.isEmpty()) {
				deliveryAdapter.setItems(histories);
			}

			CommentInfo evaluate = orderDetail.evaluate;
			// Without an evaluate object, the comment views keep their earlier text and
			// visibility.
			if (evaluate != null) {
				if ("0".equals(evaluate.isValuate)) {// 0 已评论
					commentBtn.setVisibility(View.GONE);
					commentTitleTv.setText("已评论");
					commentMsgTv.setText(evaluate.message);
				} else {
					commentBtn.setVisibility(View.VISIBLE);
					commentTitleTv.setText("未评论");
					commentMsgTv.setText("");
				}
			}
		}
		
	}

	/**
	 * @param payType
	 * @param houseKeeperJson
	 */
	private void bindHouseKeeper(String payType, String houseKeeperJson) {
		// A null HouseKeeperInfo result hides the house keeper panel in showHouseKeeper.
		HouseKeeperInfo houseKeeper = JSON.parseObject(houseKeeperJson, HouseKeeperInfo.class);
		showHouseKeeper(houseKeeper);
	}
	
	/**
	 * 展示家政员
	 * @param houseKeeper
	 */
	private void showHouseKeeper(HouseKeeperInfo houseKeeper){
		if (houseKeeper != null) {
			// The dialer is created and initialised only here, each time a house keeper is shown,
			// before any dial can use it.
			houseKeeperDialer = new StorageUtil(this);
			houseKeeperDialer.init();
			houseKeeperPanel.setVisibility(View.VISIBLE);
			houseKeeperNameTv.setText(houseKeeper.name);
			houseKeeperCodeTv.setText(houseKeeper.orderCount);
			houseKeeperTelephoneTv.setText(houseKeeper.phoneNo);
		} else {
			houseKeeperPanel.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		// Each case handles its own view id, and super.onClick then runs for every click,
		// including the ones handled here.
		switch (v.getId()) {
		case R.id.leftBtnIb:
			Bundle bundle = new Bundle();
			bundle.putInt("order_title_menu_index",titleMenuIndex);
			AppNavigator.finishWithResult(this, 218, bundle);
			break;
		case R.id.rightBtn:
			// The right title button only opens a confirmation dialog whose listener is a
			// ConfirmDialogListener for this activity.
			DialogUtils.showAlertDialog(this, 2, getString(R.string.s_dialog_cancel_order), true, new ConfirmDialogListener(this));
			break;
		case R.id.houseKeeperTelphoneTv:
			String number = houseKeeperTelephoneTv.getText().toString();
			// Dials only when the number text is non-empty; the text is set in showHouseKeeper.
			if (!StringUtils.isEmpty(number)) {
				houseKeeperDialer.dial(number);
			}
			break;
		case R.id.type1Tv:
			switchTab(v.getId());
			break;
		case R.id.type2Tv:
			switchTab(v.getId());
			break;
		case R.id.commentBtn:
			Bundle bundle1 = new Bundle();
			bundle1.putString("comment_type", "1");
			bundle1.putString("condition", orderNumber);
			// Opened with request 214 and the order number as the condition. onActivityResult
			// reloads the detail when the comment screen returns 214.
			FeatureNavigator.openOrderCommentForResult(this, 214, bundle1);
			break;
			
		case R.id.useCouponBtn: 	//选择可用优惠券	--查看可用优惠券
			// The same button starts a CouponTask whether it reads select or view coupons.
			new CouponTask(this).execute();
			break;
		case R.id.cancleOrderBtn ://取消订单		--立即支付
			// Decision order: if the coupon covers the bill, request 7; else pay type "1" goes to
			// Alipay (4), "2" to WeChat (5), and anything else to ReloadTask. With couponAvailable
			// false the button cancels instead, though bindOrder hides it in that state.
			if(couponAvailable){
				String tonpId = this.orderId;
				String OrderNo = this.orderNumber;
				String couponId = this.couponCodeId;
				if(isEnoughPay){
					//使用优惠券支付
					requestCouponPay(tonpId,OrderNo,couponId);
				}else if("1".equals(payType)){
					//支付宝付款
					requestPayment(tonpId,OrderNo,couponId);
				}else if("2".equals(payType)){
					//微信付款
					requestRefund(tonpId,OrderNo,couponId);
				}else{
					new ReloadTask(this).execute();
				}
			}else
				cancelOrder(orderId, orderNumber);
			break;
		}
		super.onClick(v);
	}

		/**
		 * Keeps exactly one tab selected. Only the goods list follows the tab (hidden for tab 1,
		 * shown for tab 2); deliveryListView keeps the visibility bindOrder gave it.
		 */
		private void switchTab(int viewId) {
			if (viewId == R.id.type1Tv) {
				typeBtn1.setSelected(true);
				articleListView.setVisibility(View.GONE);
			} else {
				typeBtn1.setSelected(false);
				
			}
			if (viewId == R.id.type2Tv) {
				typeBtn2.setSelected(true);
				articleListView.setVisibility(View.VISIBLE);
			} else {
				typeBtn2.setSelected(false);
			}
		}
		
		/**
		 * 优惠券查看，选择优惠券
		 */
		final void initProgressDialog() {

			// Centred coupon popup offering four buttons: enter a redemption code, open the coupon
			// list, remove the current coupon, and close. The remove button shows only while
			// couponCodeId is non-empty.
			View contentView = LayoutInflater.from(this).inflate(R.layout.sq_layout_order_concup_type_view, null);
			showPopWindowAtCenter(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, contentView, rootView);
			Button buyBtnBuyTv = (Button) findChildView(contentView, R.id.inputRedemptionCodeTv);//输入兑换码
			buyBtnBuyTv.setOnClickListener(new DismissAndRefreshClickListener(this));

			Button buyBtnViewTv = (Button) findChildView(contentView, R.id.useCouponTv);//使用优惠券
			buyBtnViewTv.setOnClickListener(new OpenCouponClickListener(this));
			
			//取消优惠券
			Button buyBtnCancelTv = (Button) findChildView(contentView, R.id.cancelCouponTv);
			buyBtnCancelTv.setOnClickListener(new HideButtonClickListener(this, buyBtnCancelTv));
			if(StringUtils.isEmpty(couponCodeId))
				buyBtnCancelTv.setVisibility(View.GONE);
			else
				buyBtnCancelTv.setVisibility(View.VISIBLE);
			
			
			Button cancelBtnView = (Button) findChildView(contentView, R.id.cancleCouponOprateTv);//取消
			cancelBtnView.setOnClickListener(new CloseClickListener(this));
		}
		
		/**
		 * 优惠券兑换码-验证码
		 */
		final void showUpdateIfNeeded() {
			// The redemption popup relabels its two fields as the redemption code and the
			// verification code; ExchangeClickListener receives both EditTexts to read them on
			// submit.
			View contentView = LayoutInflater.from(this).inflate(R.layout.comn_coupon_popwindow_body_view, null);
			showPopWindowAtCenter(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, contentView, rootView);

			TextView tv = (TextView) findChildView(contentView, R.id.usernameLableTv);
			tv.setText("兑换码");
			EditText resolveEdt = (EditText) findChildView(contentView, R.id.userNameTv);
			
			tv = (TextView) findChildView(contentView, R.id.pwdLableTv);
			tv.setText("验证码");
			EditText verityEdt = (EditText) findChildView(contentView, R.id.passwrodTv);

			Button confirmBtn = (Button) findChildView(contentView, R.id.confirmBtn);//提交
			confirmBtn.setOnClickListener(new ExchangeClickListener(this, resolveEdt, verityEdt));

			Button cancleBtn = (Button) findChildView(contentView, R.id.cancleBtn);//取消
			cancleBtn.setOnClickListener(new CancelClickListener(this));
		}
		
		/**
		 * 支付方式-支付宝-微信-取消支付
		 */
		final void showPayTypeDialog() {

			// Pay type popup: the WeChat button gets FirstOptionClickListener, the Alipay button
			// SecondOptionClickListener, and the cancel button DismissClickListener.
			View contentView = LayoutInflater.from(this).inflate(R.layout.sq_layout_order_paytype_view, null);
			showPopWindowAtCenter(this, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, contentView, rootView);
			Button wxPayBtnTv = (Button) findChildView(contentView, R.id.wxPayBtn);
			wxPayBtnTv.setOnClickListener(new FirstOptionClickListener(this));

			Button alipayBtnTv = (Button) findChildView(contentView, R.id.alipayBtn);
			alipayBtnTv.setOnClickListener(new SecondOptionClickListener(this));

			Button canclePayTvTv = (Button) findChildView(contentView, R.id.canclePayTv);
			canclePayTvTv.setOnClickListener(new DismissClickListener(this));
		}


		@Override
		protected void onActivityResult(int requestCode, int resultCode, Intent data) {
			super.onActivityResult(requestCode, resultCode, data);
			// data is null when the launched screen finishes without an intent, so extras are read
			// only when it exists.
			Bundle extras = data == null ? null : data.getExtras();
			switch (requestCode) {
			// 105 falls through into the 214 case; both reload the order only when resultCode is
			// 214.
			case 105:
			case 214: {// 订单评论
				if (resultCode == 214) {
					//订单评论完成，刷新订单详情
					loadOrderDetail();
					needRefresh = true;
				}
			}
				break;
			case 215: {// 选择优惠券
				// 刷新界面
				if (resultCode == 215 && extras != null) {
					// Result 215 with extras: the coupon under key "object" replaces the current
					// one. A null coupon yields id "" and value 0, so refreshPriceSummary(0)
					// clears the coupon state and the check is sent with an empty id.
					selectedCoupon = (CouponInfo)extras.getSerializable("object");
					couponCodeId = selectedCoupon != null ? selectedCoupon.couponCodeId : "";
					couponValue = selectedCoupon != null ? StringUtils.toDouble(selectedCoupon.faceValue) : 0;
					refreshPriceSummary(couponValue);
					//兑换优惠券进行有效性检查
					checkCouponStatus(orderId, orderNumber,couponCodeId);
				}
			}
				break;
			default:
				break;
			}
		}
		
		/**
		 * Worked example: totalPrice "100", orderNeedPrice "100" and couponPrice 20 give coupon
		 * -20.0, so the three views show 100, -20 and 80 behind ¥. A zero amount also clears
		 * couponCodeId, couponValue and isEnoughPay, so a later pay click goes to a gateway. Only
		 * the lower summary views change.
		 */
		void refreshPriceSummary(double couponPrice) {
			if (couponPrice == 0) {
				couponCodeId = "";
				couponValue = 0;
				isEnoughPay = false;
			}
			if (orderDetail != null) {
				OrderInfo orderInfo = orderDetail.orderInfo;
				if (orderInfo != null) {
					double coupon = 0 - couponPrice;
					double totalMoney = StringUtils.toDouble(orderInfo.totalPrice);
					double payMoney = StringUtils.toDouble(orderInfo.orderNeedPrice);
					orderMoneyTv.setText("¥" + StringUtils.formatPrice(totalMoney+""));
					couponMoneyTv.setText("¥" + StringUtils.formatPrice(coupon+""));
					orderNeedPayTv.setText("¥" + StringUtils.formatPrice((payMoney + coupon)+""));
				}
			}
		}

		@Override
		public void onMessageResult(int requestCode, MessageInfo messageInfo, Intent intent) {
			intent.getExtras();
			// 收到订单类推送消息时刷新订单详情
			if (requestCode == 103 && messageInfo != null && "2".equals(messageInfo.type)) {
				// Reached only for request code 103 messages of type "2"; the order is then
				// reloaded from the server.
				Logger.info("JPush", " --- title: " + messageInfo.title + " ####  message: " + messageInfo.msg + " ### type: " + messageInfo.type);
				loadOrderDetail();
			}
		}

		@Override
		protected void onStart() {
			super.onStart();
			// Paired with the removal of the same payCallback instance in onDestroy.
			AliPayCenter.getInstance().addListener(payCallback);
		}

		@Override
		protected void onDestroy() {
			super.onDestroy();
			// Both registrations made by this activity are undone here: the push listener from
			// initData and the Alipay listener from onStart.
			MyReceiver.removeListener(this);
			AliPayCenter.getInstance().removeListener(payCallback);
		}

		@Override
		public boolean dispatchKeyEvent(KeyEvent event) {
			// On back-key press-down, finishes with result 218 and the original tab index, like
			// the left title button, and returns true so the default back handling does not also
			// run.
			if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
				Bundle bundle = new Bundle();
				bundle.putInt("order_title_menu_index",titleMenuIndex);
				AppNavigator.finishWithResult(this, 218, bundle);
				return true;
			}
			return super.dispatchKeyEvent(event);
		}

}
