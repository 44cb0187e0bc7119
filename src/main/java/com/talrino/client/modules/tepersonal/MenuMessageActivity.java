/*
 * Lists the user's messages in a pull-to-refresh list with swipe menus, and lets a message be
 * deleted and the list reloaded afterwards. clear() fetches the list; a pull, a retry tap and a
 * successful delete all reach it through initUncaughtHandler(). onResult either feeds the fetched
 * messages into MessageListAdapter or shows an error view with a retry button. It also sets
 * isEmptyList, which decides whether the next fetch shows the full loading view. Deletion goes
 * through requestDeleteMessage to deleteMessage, which calls submitMessageRead under
 * deleteRequestType.
 */
package com.talrino.client.modules.tepersonal;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.loadstatus.BaseErrorView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.custom.pulltorefresh.PullToRefreshBase;
import com.talrino.client.custom.pulltorefresh.PullToRefreshSwipMenuListView;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.message.MessageInfo;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

/**
 * 我的消息
 */
public class MenuMessageActivity extends BaseActivity implements
		PullToRefreshBase.OnRefreshListener<SwipeMenuListView> {
	private final int listRequestType = 1;
	private final int deleteRequestType = 2;
	MessageListAdapter messageAdapter;
	private PullToRefreshSwipMenuListView refreshListView;
	private LoadStatusContainer loadStatusContainer;
    private View                emptyView;
    /**
     * Starts true so the first fetch shows the loading view; onResult sets it to false only after
     * a non-empty list arrives.
     */
    private boolean             isEmptyList = true;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.container_load_view);
		refresh();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// A new MessageRefreshTask is created and refreshed each time the activity starts.
		MessageRefreshTask messageRefreshTask = new MessageRefreshTask(this);
		messageRefreshTask.refresh();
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
		attachContext(this);
		onResume2();
		setTitle("我的消息");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);
		// The list layout is inflated without a parent and then added to the LoadStatusContainer,
		// which the later calls switch between content, loading and error states.
		View contentView = LayoutInflater.from(this).inflate(
				R.layout.comn_swipe_menu_listview_layout, null);
		loadStatusContainer = (LoadStatusContainer) findViewByIdInActivity(
				this, R.id.loadStatusContainer);
		loadStatusContainer.addView(contentView);
		loadStatusContainer
				.setBtnClickListener(new MessageErrorRetryListener(this));
		refreshListView = (PullToRefreshSwipMenuListView) findChildView(
				contentView, R.id.refreshListView);
		refreshListView.setOnRefreshListener(this);
		// The adapter starts empty, with a count of 0, until onResult calls setItems.
		messageAdapter = new MessageListAdapter(context);
		refreshListView.setAdapter(messageAdapter);
		initMenu(refreshListView);
	}

	private void initMenu(PullToRefreshSwipMenuListView refreshListView) {
		// Checks that the list view was found before setting the swipe menu creator and its item
		// click listener.
		if (refreshListView != null) {
			refreshListView.setMenuCreator(new MessageMenuCreator(this));
			refreshListView
					.setOnMenuItemClickListener(new MessageMenuItemListener(
							this));
		}
	}

	/**
	 * 刷新数据
	 */
	final void clear() {
		if (NetworkUtil.isAvailable()) {
			// The full loading state appears only while no messages are shown, so a
			// pull-to-refresh over a filled list keeps the rows visible.
			if(isEmptyList){
				loadStatusContainer.showLoading();
			}
			// The display name is passed for both of the last two user arguments.
			ApiService.getInstance().fetchMessages(listRequestType,
					UserSession.getInstance().getAccountId(),
					UserSession.getInstance().getToken(),
					UserSession.getInstance().getDisplayName(),
					UserSession.getInstance().getDisplayName(), this);
		} else {
			// Offline, the dialog is dismissed here, which also ends the dialog left showing by a
			// delete whose reload cannot reach the network.
			loadingDialog.dismiss();
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}

	// 删除消息的包内入口
	static void requestDeleteMessage(MenuMessageActivity messageActivity, String msgId) {
		messageActivity.deleteMessage(msgId);
	}

	void deleteMessage(String msgId) {
		if (NetworkUtil.isAvailable()) {
			// A successful delete does not dismiss this dialog; the list reload that follows
			// dismisses it in its listRequestType branch.
			loadingDialog.show();
			ApiService.getInstance().submitMessageRead(deleteRequestType,
					UserSession.getInstance().getAccountId(),
					UserSession.getInstance().getToken(),
					UserSession.getInstance().getDisplayName(),
					UserSession.getInstance().getDisplayName(), msgId, this);
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}

	@Override
	public void onResult(int requestType, int resultCode, String resultMsg,
			ResultHolder holder) {
		// Every result first restores the content view and stops the pull indicator, before the
		// per-request handling below.
		loadStatusContainer.showContent();
		refreshListView.onRefreshComplete();
		switch (requestType) {
		case -1:
			loadingDialog.dismiss();
			break;
		case listRequestType:
			loadingDialog.dismiss();
			if (BaseModel.isAvailable(resultCode)) {
				ArrayList<MessageInfo> messages = (ArrayList<MessageInfo>) holder
						.getValue();
				// An empty or null list is treated like a failed request: the error view with its
				// retry button is shown, and the next fetch shows loading again.
				if (messages != null && !messages.isEmpty()) {
					isEmptyList = false;
					messageAdapter.setItems(messages);
				} else {
					isEmptyList = true;
		            loadStatusContainer.showCustomError(getString(R.string.error_request),getString(R.string.s_data_retry), new RetryClickListener());

				}
			} else {
				isEmptyList = true;
	            loadStatusContainer.showCustomError(getString(R.string.error_request),getString(R.string.s_data_retry), new RetryClickListener());

			}
			break;
		case deleteRequestType:
			if (BaseModel.isAvailable(resultCode)) {
				ToastUtils.showShortToast("删除成功！");
				// A successful delete reloads the whole list rather than removing the row locally.
				initUncaughtHandler();
			} else {
				loadingDialog.dismiss();
				ToastUtils.showShortToast(resultMsg);
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtnIb:
			finish();
			ActivityTransitions.pageExitTransition(this);
			break;
		default:
			break;
		}
		super.onClick(v);
	}

	/**
	 * 失败加载重试
	 */
	final void initUncaughtHandler() {
		clear();
	}

	class MessageListAdapter extends ArrayListAdapter<MessageInfo> {

		private Context context;
		private ArrayList<MessageInfo> messages;
		private LayoutInflater inflater;
		/**
		 * Cached size that getCount returns. It must stay in step with messages, which setItems
		 * ensures, or getView could index past the list.
		 */
		private int itemCount = 0;

		public MessageListAdapter(Context ctx) {
			this.context = ctx;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		public MessageListAdapter(Context ctx, ArrayList<MessageInfo> msgs) {
			context = ctx;
			messages = msgs;
			itemCount = (messages != null) ? messages.size() : 0;
			inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}

		@Override
		public int getCount() {
			return itemCount;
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
			View view = convertView;
			// Rows are recycled, so when info is non-null every view below is written on each
			// call, including the colours and the blank time text, so that values from an earlier
			// row do not remain.
			if (view == null) {
				view = inflater.inflate(R.layout.psl_ctr_menu_mymsg_list_item,
						parent, false);
			}
			MessageInfo info = messages.get(position);
			if (info != null) {
				// 消息状态
				ImageView itemIndicatorIv = (ImageView) ViewHolder.findChild(
						view, R.id.msg_tip);

				// 消息标题
				TextView titleTv = (TextView) ViewHolder.findChild(view,
						R.id.msg_title);
				// Type "1" gets the account-message title; any other type, null included, gets the
				// system-message title.
				String title = "1".equals(info.type) ? "账户消息" : "系统消息";
				titleTv.setText(title);

				// 消息日期
				TextView msgTimeTv = (TextView) ViewHolder.findChild(view,
						R.id.msg_time);
				long time = StringUtils.parseLong(info.time, 0L);
				// The time is written only when it parses to a value above 0; otherwise it is cleared.
				if (time > 0) {
					String dateStr = DateUtil.formatDate(time, "yyyy-MM-dd HH:mm:ss");
					msgTimeTv.setText(dateStr);
				} else {
					msgTimeTv.setText("");
				}
				// 消息内容
				TextView msgInfoTv = (TextView) ViewHolder.findChild(view,
						R.id.msg_info);
				String info_ = info.msg;
				msgInfoTv.setText(info_);
				// 设置消息状态
				if (info.isRead()) {
					itemIndicatorIv.setImageResource(R.drawable.ic_msg_read);
					msgTimeTv.setTextColor(getResources().getColor(
							R.color.text_color_little_gray));
					msgInfoTv.setTextColor(getResources().getColor(
							R.color.text_color_little_gray));

				} else {
					itemIndicatorIv.setImageResource(R.drawable.ic_msg_unread);
					msgTimeTv.setTextColor(getResources().getColor(
							R.color.black));
					msgInfoTv.setTextColor(getResources().getColor(
							R.color.black));
				}
			}
			return view;
		}

		@Override
		public void setItems(ArrayList<MessageInfo> items) {
			messages = items;
			// A null list gives a count of 0, and notifyDataSetChanged makes the list redraw with
			// the new rows.
			itemCount = messages == null ? 0 : messages.size();
			notifyDataSetChanged();
		}

		public ArrayList<MessageInfo> getMessages() {
			return messages;
		}

	}

	@Override
	public void onRefresh(PullToRefreshBase<SwipeMenuListView> refreshView) {
		// Reloads through the same path as a retry tap; onResult stops the indicator.
		refreshListView.setRefreshing();
		initUncaughtHandler();
		
	}

    class RetryClickListener implements  BaseErrorView.OnRetryListener{
        @Override
        public void onRetry(View view, String error_code) {
            // Each retry tap on the error view reloads the list.
            initUncaughtHandler();
         }
    }


}
