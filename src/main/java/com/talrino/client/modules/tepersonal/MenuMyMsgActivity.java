/*
 * Lists the user's messages in two categories, discount and delivery, chosen with a radio group,
 * and lets the user clear the current category after a confirmation dialog. Messages are held by
 * the MessageManager singleton: loading a category shows the container's loading view and runs a
 * background task for it through TaskExecutor, and getMessagesByType copies that category into a
 * fresh list. onCreate runs refresh first, because it looks up the views and attaches the radio
 * listener before the discount radio is checked and the first load starts. This screen's onResult
 * does nothing; work is handed to task and callback classes instead.
 */
package com.talrino.client.modules.tepersonal;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.message.MessageManager;
import com.talrino.client.util.DialogUtils;
import com.eltelio.frame.task.TaskExecutor;
import com.eltelio.frame.custom.CtmListView;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;

import java.util.ArrayList;
import java.util.List;

public class MenuMyMsgActivity extends BaseActivity {

	LoadStatusContainer loadStatusContainer;
	private RadioGroup filterGroup;
	private RadioButton discountRadio, deliveryRadio;
	private CtmListView msgListView;
	MsgAdapter msgAdapter;

	private static final int TYPE_DISCOUNT = 0;
	private static final int TYPE_DELIVERY = 1;
	private static final int DELAY = 600;
	/**
	 * The category passed to confirmClear when the right button is pressed; starts as discount.
	 */
	int currentType = TYPE_DISCOUNT;
	
	Handler handler3 = new MyMsgHandler(this);
	private RadioGroup.OnCheckedChangeListener checkedListener = new MsgRadioListener(this);
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psl_ctr_menu_mymsg);
		refresh();
		// Checking the radio fires the group's listener, which refresh has already attached;
		// discountRadio is only non-null after refresh.
		discountRadio.setChecked(true);
		clear();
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

	@Override
	public void refresh() {
		onResume2();
		setTitle("我的消息");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);
		setRightButtonText(" 清空 ");
		// The clear button is labelled here but starts invisible.
		applyRightButtonVisibility(View.INVISIBLE);
		
		loadStatusContainer = (LoadStatusContainer) findViewByIdInActivity(this, R.id.loadStatusContainer);
		loadStatusContainer.setBtnClickListener(new MsgRetryListener(this));
		
		msgListView = (CtmListView) findViewByIdInActivity(this,R.id.cll_list_layout);
		msgAdapter = new MsgAdapter(context);
		msgListView.setAdapter(msgAdapter);
		// Pull-to-refresh and load-more are both off; reloads go through clear(),
		// initUncaughtHandler() or reloadByType().
		msgListView.setPullRefreshEnable(false);
		msgListView.setPullLoadEnable(false);
		
		filterGroup = (RadioGroup) findViewByIdInActivity(this,R.id.rg_msgs);
		discountRadio = (RadioButton) findViewByIdInActivity(this,R.id.rb_discount_msg);
		deliveryRadio = (RadioButton) findViewByIdInActivity(this,R.id.rb_delivery_msg);
		
		filterGroup.setOnCheckedChangeListener(checkedListener);
	}
	
	@Override
	public void onResult(int type, int flag, String errorInfo, ResultHolder result) {}
	
	/**
	 * Loads discount messages: shows the loading view, then runs DiscountMsgLoadTask on the
	 * executor. It needs loadStatusContainer, so refresh must have run first.
	 */
	final void clear() {
		loadStatusContainer.showLoading();
		TaskExecutor.execute(new DiscountMsgLoadTask(this));
	}
	
	/**
	 * Delivery counterpart of clear(), running DeliveryMsgLoadTask after showing the loading view.
	 */
	final void initUncaughtHandler() {
		loadStatusContainer.showLoading();
		TaskExecutor.execute(new DeliveryMsgLoadTask(this));
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtnIb:
				finish();
				ActivityTransitions.pageExitTransition(this);
				break;
			case R.id.rightBtn:
				confirmClear(currentType);
				break;
			default:
				break;
		}
		super.onClick(v);
	}
	
	/**
	 * Returns a new list and never null: discount maps to privilege messages, delivery to order
	 * messages, and an unknown type or a null or empty source gives an empty list. Adding to or
	 * removing from the result leaves the manager's own list unchanged.
	 */
	final List<MessageInfo> getMessagesByType(int type){
		List<MessageInfo> results = new ArrayList<MessageInfo>();
		List<MessageInfo> items = null;
		switch(type){
			case TYPE_DISCOUNT:
				items = MessageManager.getInstance().getPrivilegeMessages();
				break;
			case TYPE_DELIVERY:
				items = MessageManager.getInstance().getOrderMessages();
				break;
		}
		if(items != null && !items.isEmpty())results.addAll(items);
		return results;
	}
	
	/**
	 * Reloads one category through its loader; an unknown type does nothing.
	 */
	final void reloadByType(int type){
		switch(type){
			case TYPE_DISCOUNT:
				clear();
				break;
			case TYPE_DELIVERY:
				initUncaughtHandler();
				break;
		}
	}
	
	/**
	 * Builds the prompt for the category and shows a dialog whose callback carries the same type;
	 * an unknown type leaves the prompt empty.
	 */
	private void confirmClear(int orderType) {
		String msg = "";
		switch(orderType){
			case TYPE_DISCOUNT:
				msg = "清空优惠信息";
				break;
			case TYPE_DELIVERY:
				msg = "清空配送信息";
				break;
		}
		DialogUtils.showAlertDialog(this, 2, msg, true, new MsgDialogCallback(this, orderType));
	}
	
	/**
	 * Asks MessageManager to clear one category and hands it that category's callback; an unknown
	 * type does nothing.
	 */
	final void clearMessages(int orderType){
		switch(orderType){
			case TYPE_DISCOUNT:
				MessageManager.getInstance().clearPrivilege(new DiscountActionCallback(this));
				break;
			case TYPE_DELIVERY:
				MessageManager.getInstance().clearOrder(new DeliveryActionCallback(this));
				break;
		}
	}
	
	/**
	 * Adapter whose row count is cached in count and updated only by the constructors and
	 * setItems.
	 */
	class MsgAdapter extends ArrayListAdapter<MessageInfo> {
		private Context context;
		private LayoutInflater inflater;
		private ArrayList<MessageInfo> messages;
		private int count = 0;

		public MsgAdapter(Context context) {
			this.context = context;
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MsgAdapter(Context context, ArrayList<MessageInfo> messages) {
			this.context = context;
			this.messages = messages;
			count = messages == null ? 0 : messages.size();
			inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return count;
		}

		@Override
		public Object getItem(int position) {
			return messages.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.psl_ctr_menu_mymsg_list_item, parent, false);
			}
			MessageInfo msg = messages.get(position);
			
			ImageView msgTip = (ImageView) ViewHolder.findChild(convertView, R.id.msg_tip);
			
			TextView msgTitle = (TextView) ViewHolder.findChild(convertView, R.id.msg_title);
			msgTitle.setText(msg.title + "");
			TextView msgInfo = (TextView) ViewHolder.findChild(convertView, R.id.msg_info);
			msgInfo.setText(msg.msg);
			
			// Both branches set the icon and both text colors, so a recycled row never keeps the
			// read or unread styling of the message it showed before.
			if (msg.isRead()) {
				msgTip.setImageResource(R.drawable.ic_msg_read);
				msgTitle.setTextColor(getResources().getColor(R.color.text_color_little_gray));
				msgInfo.setTextColor(getResources().getColor(R.color.text_color_little_gray));
			} else {
				msgTip.setImageResource(R.drawable.ic_msg_unread);
				msgTitle.setTextColor(getResources().getColor(R.color.black));
				msgInfo.setTextColor(getResources().getColor(R.color.black));
			}
			
			// A new listener on every bind ties the row to the message it currently shows, not to
			// the one a recycled view held.
			convertView.setOnClickListener(new MsgItemClickListener(this,msg));
			return convertView;
		}
		
		@Override
		public void setItems(ArrayList<MessageInfo> messages) {
			this.messages = messages;
			count = messages == null ? 0 : messages.size();
			notifyDataSetChanged();
		}
	}
	
}
