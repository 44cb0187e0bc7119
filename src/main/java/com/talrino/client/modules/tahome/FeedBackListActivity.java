/*
 * Lists the current user's feedback messages, each with any reply, in a pull-to-refresh list. The
 * list supports swipe menus and long clicks, and a button opens the add screen. onCreate reads the
 * "key_start_4_result" flag and registers with SqMainReceiver before building the views. refresh()
 * puts the content inside a LoadStatusContainer, and initUncaughtHandler wires the list, adapter
 * and listeners. Loading and deleting go through ApiService with the ids actionLoad and
 * actionDelete, and their replies arrive in onResult(int, int, String, ResultHolder). Request code
 * 201 handles the login round trip, 213 the add screen, and 101 arrives through the
 * broadcast-style onResult(int, Intent).
 */
package com.talrino.client.modules.tahome;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainReceiver;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.FeedBackInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.CtmFillPushToRefreshListView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.custom.pulltorefresh.PullToRefreshBase;
import com.talrino.client.custom.pulltorefresh.PullToRefreshScrollView;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.PreferenceStore;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

/**
 * 意见反馈列表
 */
public class FeedBackListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener<ScrollView> {

    private View contentView;
    private CtmFillPushToRefreshListView listView;
    private PullToRefreshScrollView refreshScrollView;
    /**
     * Action ids given to ApiService and switched on in onResult; both are case labels, so they
     * must stay compile-time constants.
     */
    private final int actionLoad = 1, actionDelete = 2;
    private FeedBackInfo selectedFeedBack;
    FeedBackAdapter feedBackAdapter;
    private LoadStatusContainer loadStatusContainer;
    private PreferenceStore preferences;
    private static final int pageSize = 24;
    /**
     * Flipped by the right title button, which redraws the adapter after each flip.
     */
    private boolean editMode = false;
    /**
     * Taken from the starting intent; while it is false, returnResult does nothing.
     */
    private boolean returnResultMode = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        returnResultMode = getIntent().getBooleanExtra("key_start_4_result", false);
        // Paired with removeListener in onDestroy, so registration lasts exactly as long as the
        // activity.
        SqMainReceiver.addListener(this);
        setContentView(R.layout.container_load_view);
        clear();
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // onStart runs on every return to the foreground, including coming back from the login or
        // add screens, so this refresh task runs each time as well.
        new FeedBackRefreshTask(this).onRefresh();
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
        preferences = new PreferenceStore(this, "setting");

    }


    @Override
    public void refresh() {
        attachContext(this);
        onResume2();
        setTitle("意见反馈");
        onPause2();
        setTextRes(R.drawable.btn_ic_back);

        // Inflated with no parent and then added to the container, so the container can swap its
        // loading, error and content states around this view.
        contentView = LayoutInflater.from(this).inflate(R.layout.sq_layout_feedback_list, null);
        loadStatusContainer = (LoadStatusContainer) findViewByIdInActivity(this, R.id.loadStatusContainer);
        loadStatusContainer.addView(contentView);
        loadStatusContainer.setBtnClickListener(new ErrorRetryListener(this));

        // Clicks on this button reach this activity's onClick, case submitBtn.
        findChildView(contentView, R.id.submitBtn).setOnClickListener(this);

        // Must run after contentView is inflated, because every view it looks up is a child of
        // contentView.
        initUncaughtHandler();

    }

    private void initUncaughtHandler() {
        refreshScrollView = (PullToRefreshScrollView) findChildView(contentView, R.id.scrollView);
        refreshScrollView.setOnRefreshListener(this);
        feedBackAdapter = new FeedBackAdapter(this);
        listView = (CtmFillPushToRefreshListView) findChildView(contentView, R.id.listView);
        listView.setAdapter(feedBackAdapter);
        SwipeDeleteMenuCreator creator = new SwipeDeleteMenuCreator(this);
        listView.setMenuCreator(creator);
        listView.setOnMenuItemClickListener(new SwipeMenuItemClickListener(this));
        listView.setOnSwipeListener(new SwipeStateListener(this));
        listView.setOnItemLongClickListener(new LongClickToastListener(this));
    }

    /**
     * Loads the list with the full loading state when refreshPushState() reports true. Otherwise
     * it opens login with request code 201, and onActivityResult calls back here once login
     * returns code 201.
     */
    final void initProgressDialog() {
        if (UserSession.getInstance().refreshPushState()) {
            loadFeedBacks(true);
        } else {
            FeatureNavigator.openLoginForResult(this, 201, null);
        }
    }

    /***
     * 获取反馈列表
     * @param showLoading
     */
    private void loadFeedBacks(boolean showLoading) {
        // With the API disabled, neither the loading state nor a request is started, so the
        // container keeps whatever it showed before.
        if (ApiConfig.enabled) {
            if (showLoading) {
                loadStatusContainer.showLoading();
            }
            ApiService.getInstance().submitFeedback(
                    actionLoad, UserSession.getInstance().getAccountId(),
                    UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), this
            );
        }
    }

    /**
     * Nothing happens when the API is disabled or info is null. Otherwise the loading dialog
     * covers the request until onResult dismisses it.
     */
    void deleteFeedBack(FeedBackInfo info) {


        if (ApiConfig.enabled) {
            if (info == null) return;
            loadingDialog.show();
            // Sends only the entry's id. On success onResult reloads the whole list from the
            // server instead of removing the row locally.
            ApiService.getInstance().submitFeedbackReply(
                    actionDelete, UserSession.getInstance().getAccountId(),
                    UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), info.id, this
            );
        }
    }

    @Override
    public void onResult(int actionId, int resultCode, String msg, ResultHolder result) {
        // All three indicators are reset before looking at the action, so a spinner, loading view
        // or pull header left by any request always ends, even after a failure.
        loadingDialog.dismiss();
        loadStatusContainer.showContent();
        refreshScrollView.onRefreshComplete();
        switch (actionId) {
            case actionLoad:
                if (BaseModel.isAvailable(resultCode)) {
                    // The reply value is cast unchecked to ArrayList<FeedBackInfo>. setItems swaps
                    // in the new list and recomputes the adapter's count, so a null value leaves
                    // an empty list.
                    feedBackAdapter.setItems((ArrayList<FeedBackInfo>) result.getValue());
                } else {
                    ToastUtils.showShortToast(msg);
                }
                break;
            case actionDelete:
                if (BaseModel.isAvailable(resultCode)) {
                    // Reloads with the full loading state so the list matches the server after the
                    // delete.
                    loadFeedBacks(true);
                    ToastUtils.showShortToast("删除成功！");
                } else {
                    ToastUtils.showShortToast("删除失败！");
                }
                break;
        }
    }

    private void returnResult(FeedBackInfo info) {
        // Only acts when the screen was started with "key_start_4_result". It returns the entry
        // under the "data" extra with RESULT_OK, finishes, and then calls exitApp().
        if (returnResultMode) {
            Intent data = new Intent();
            data.putExtra("data", info);
            setResult(RESULT_OK, data);
            finish();
            exitApp();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.leftBtnIb:
                finish();
                ActivityTransitions.pageExitTransition(this);
                break;
            case R.id.rightBtn:
                // Toggle example: the first tap shows "完成" and sets editMode to true, a second tap
                // shows "编辑" and sets it back to false.
                if (!editMode) {
                    setRightButtonText("完成");
                    editMode = true;
                } else {
                    setRightButtonText("编辑");
                    editMode = false;
                }
                feedBackAdapter.notifyDataSetChanged();
                break;
            case R.id.submitBtn:
                // Request code 213 is matched in onActivityResult, where only result code 213
                // counts as a successful submit.
                FeatureNavigator.openFeedBackAddForResult(this, 213, null);
                break;
        }
        // super.onClick runs after the switch for every view id, including ids this switch
        // ignores.
        super.onClick(v);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        SqMainReceiver.removeListener(this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 201:
                // Login counts as done only when it returns result code 201. Any other result,
                // including a cancel, closes this screen, because the list needs a signed-in user.
                if (resultCode == 201) {
                    //登录返回
                    initProgressDialog();
                } else {
                    //取消登录，退出
                    finish();
                }
                break;

            case 213:
                //添加意见反馈
                if(213 == resultCode){
                    ToastUtils.showShortToast("提交意见反馈成功");
                    loadFeedBacks(true);
                }
                break;
        }
    }

    @Override
    public void onResult(int requestCode, Intent data) {
        switch (requestCode) {
            case 101:
                if (UserSession.getInstance().refreshPushState()) {
                    clear();
                    refresh();
                    initProgressDialog();
                } else {
                    //未登录，去登陆
                    FeatureNavigator.openLoginForResult(this, 201, null);
                }
                break;
        }
    }

    @Override
    public void onRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull loads with showLoading false, so only the pull header spins. onResult ends it
        // through onRefreshComplete.
        if (UserSession.getInstance().refreshPushState()) {
            refreshScrollView.startRefreshing();
            loadFeedBacks(false);
        } else {
            //未登录，去登陆
            FeatureNavigator.openLoginForResult(this, 201, null);
        }
    }

    /**
     * Keeps its own list reference and count next to the base ArrayListAdapter's copy. count
     * changes only in the two-argument constructor and setItems, and getCount reports it.
     */
    public class FeedBackAdapter extends ArrayListAdapter<FeedBackInfo> {

        private ArrayList<FeedBackInfo> items2;
        private int count = 0;
        private Context context;
        private LayoutInflater inflater;

        public FeedBackAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        public FeedBackAdapter(Context context, ArrayList<FeedBackInfo> items) {
            this.context = context;
            this.items2 = items;
            this.count = (items == null ? 0 : items.size());
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Returns null for a null or empty list; otherwise the position must be below the list
            // size.
            return items2 == null || items2.isEmpty() ? null : items2.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            // Reuses the recycled row when there is one, so every field below is set again on each
            // bind.
            if (convertView == null) {
                view = inflater.inflate(R.layout.sq_layout_feedback_list_item, parent, false);
            } else {
                view = convertView;
            }
            FeedBackInfo info = null;
            if (items2 != null) {
                info = items2.get(position);
            }
            if (info != null) {
                TextView timeTv = ViewHolder.findChild(view, R.id.timeTv);
                timeTv.setText(DateUtil.formatTime(info.time));
                TextView msgTv = ViewHolder.findChild(view, R.id.msgTv);
                msgTv.setText(info.message);
                LinearLayout replyPanel = ViewHolder.findChild(view, R.id.replyPanel);
                // The reply panel is shown or hidden on every bind, because a recycled row may
                // still show an earlier entry's reply.
                if (StringUtils.isBlank(info.replyContent)) {
                    replyPanel.setVisibility(View.GONE);
                } else {
                    replyPanel.setVisibility(View.VISIBLE);
                    TextView replyContentTv = ViewHolder.findChild(view, R.id.replyContentTv);
                    replyContentTv.setText(info.replyContent);
                }
            }
            return view;
        }


        @Override
        public void setItems(ArrayList<FeedBackInfo> items) {
            super.setItems(items);
            items2 = items;
            // A null list gives a count of 0, so the list shows no rows.
            count = (items == null ? 0 : items.size());
            notifyDataSetChanged();
        }

        /**
         * Returns the stored list itself rather than a copy.
         */
        public ArrayList<FeedBackInfo> getItems() {
            return items2;
        }
    }
}
