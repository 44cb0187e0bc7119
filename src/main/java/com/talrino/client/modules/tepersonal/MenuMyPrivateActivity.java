/*
 * Lists the house keepers bound to the signed-in user, reloads on pull, and binds a new keeper by
 * scanning a code. Requests go to ApiService tagged TYPE_LOAD, TYPE_BIND or TYPE_DELETE and all
 * return through onResult, which first closes the loading dialog and the pull indicator and then
 * updates the load-status container and the adapter. The scan screen is opened with code 216; its
 * result carries JSON parsed into a HouseKeeperInfo whose hsId is submitted for binding, after
 * which the list reloads from page one. onCreate creates the storage helper and the views before
 * the first load.
 */
package com.talrino.client.modules.tepersonal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.HouseKeeperInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.loadstatus.BaseErrorView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.talrino.client.custom.pulltorefresh.PullToRefreshBase;
import com.talrino.client.custom.pulltorefresh.PullToRefreshListView;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.custom.CtmListView;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StorageUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

public class MenuMyPrivateActivity extends BaseActivity
        implements PullToRefreshBase.OnPullRefreshListener<ListView> {

    private View loadView;
    private LoadStatusContainer loadStatusContainer;
    private PullToRefreshListView refreshListView;

    private KeeperAdapter adapter;
    StorageUtil keeperLoader;

    private boolean hasMore = true;
    /**
     * Set back to 1 on every full reload and increased by one after each non-empty load.
     */
    private int pageNo = 1;
    private int pageSize = 20;

    private final int TYPE_LOAD = 1;
    private final int TYPE_BIND = 2;
    private final int TYPE_DELETE = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.container_load_view);
        clear();
        refresh();
        // First load uses the full-screen loading view.
        loadKeepers(true);
    }

    @Override
    protected void onStart() {
        super.onStart();
        new PrivateRefreshTask(this).refresh();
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
     * Creates the StorageUtil helper for this activity, initializes it and keeps it in
     * keeperLoader.
     */
    private void clear() {
        keeperLoader = new StorageUtil(this);
        keeperLoader.init();
    }

    @Override
    public void refresh() {
        // Sets up the title bar and the pull-to-refresh list. The list is found inside loadView
        // rather than in the activity, and the activity is its refresh listener, so pulls arrive
        // in onPullDownToRefresh and onPullUpToRefresh.
        attachContext(this);
        onResume2();
        bindClickListener(this);

        setTitle("我的管家");
        setRightButtonText("扫一扫");
        setTextRes(R.drawable.btn_ic_back);
        setPosition(R.color.transparent);

        loadView = LayoutInflater.from(this).inflate(R.layout.comn_pulltorefresh_listview_layout, null);

        loadStatusContainer = (LoadStatusContainer) findViewByIdInActivity(this, R.id.loadStatusContainer);
        loadStatusContainer.addView(loadView);
        loadStatusContainer.setBtnClickListener(new PrivateRetryListener(this));

        adapter = new KeeperAdapter(this);
        refreshListView = (PullToRefreshListView) findChildView(loadView, R.id.refreshListView);
        refreshListView.setOnRefreshListener(this);
        refreshListView.setAdapter(adapter);
    }

    /**
     * Reloads from page one with the full loading view; called after a successful bind.
     */
    final void initUncaughtHandler() {
        pageNo = 1;
        loadKeepers(true);
    }

    /**
     * Offline, only the network error view is shown and nothing is requested. Online, showStatus
     * true resets pageNo and replaces the content with the loading view, while false keeps the
     * current list on screen under the loading dialog; either way the response arrives in onResult
     * as TYPE_LOAD.
     */
    void loadKeepers(boolean showStatus) {
        if (!NetworkUtil.isNetworkAvailable()) {
            loadStatusContainer.showNetworkError();
        } else {
            if (showStatus) {
                pageNo = 1;
                loadStatusContainer.showLoading();
            } else {
                loadingDialog.show();
            }
            ApiService.getInstance().fetchHouseKeeperInfo(TYPE_LOAD, UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), UserSession.getInstance().getDisplayName(),this);
        }
    }

    /**
     * Submits the scanned keeper id for binding under TYPE_BIND; offline it only shows a toast.
     */
    private void bindKeeper(String hsId) {
        if (NetworkUtil.isNetworkAvailable()) {
            loadingDialog.show();
            ApiService.getInstance().submitHouseKeeperOrder(TYPE_BIND, UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), UserSession.getInstance().getDisplayName(), hsId, this);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    @Override
    public void onResult(int type, int flag, String errorInfo, ResultHolder result) {
        super.onResult(type, flag, errorInfo, result);
        // These two calls run for every response type, success or failure, so neither the dialog
        // nor the pull indicator stays up after a request finishes.
        loadingDialog.dismiss();
        refreshListView.onRefreshComplete();
        switch (type) {
            case TYPE_LOAD:
                if (BaseModel.isAvailable(flag)) {
                    ArrayList<HouseKeeperInfo> items = (ArrayList<HouseKeeperInfo>)result.getValue();
                    // A non-empty list replaces the adapter's items and advances pageNo; a null or
                    // empty list shows the no-data view with a retry action.
                    if (items != null && !items.isEmpty()) {
                        if (items != null && !items.isEmpty()) {
                            loadStatusContainer.showContent();
                            adapter.setItems(items);
                            pageNo++;
                        } else {
                            loadStatusContainer.showNoData();
                        }
                    } else {
                        loadStatusContainer.showNoDataWithRetry(new PrivateErrorRetryListener(this));
                    }
                } else {
                    // A failed load shows the request error with a retry that calls
                    // loadKeepers(true).
                    loadStatusContainer.showCustomError(getString(R.string.error_request), getString(R.string.s_data_retry), new KeeperRetryListener());
                }
                break;
            case TYPE_BIND:
                if (BaseModel.isAvailable(flag)) {
                    ToastUtils.showShortToast("绑定成功！");
                    initUncaughtHandler();
                } else {
                    ToastUtils.showShortToast(errorInfo);
                }
                break;
            case TYPE_DELETE:
                if (BaseModel.isAvailable(flag)) {
                    pageNo = 1;
                    // Reloads under the dialog instead of the full loading view, so the current
                    // list stays visible until new data arrives.
                    loadKeepers(false);
                    ToastUtils.showShortToast("删除成功！");
                } else {
                    ToastUtils.showShortToast(errorInfo);
                }
                break;
            // Type -1 with flag 1 shows the error_requet_outtime message with a retry; any other
            // flag under -1 changes nothing beyond the dismissals above.
            case -1:
                switch (flag) {
                    case 1:
                        loadStatusContainer.showCustomError(getString(R.string.error_requet_outtime), getString(R.string.s_data_retry), new KeeperRetryListener());
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
    }

    /**
     * 重试监听
     */
    class KeeperRetryListener implements BaseErrorView.OnRetryListener {

        @Override
        public void onRetry(View view, String retryInfo) {
            loadKeepers(true);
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
                initProgressDialog();
                break;
            default:
                break;
        }
        super.onClick(v);
    }

    private void initProgressDialog() {
        Bundle data = new Bundle();
        // 216 is used both as request code and as expected result code of the scan
        data.putInt("key_for_result_code", 216);
        FeatureNavigator.openCaptureForResult(activity, 216, data);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a result whose request code and result code are both 216 is handled, and a missing
        // extras bundle is ignored. The result extra is parsed as JSON; a parse error or a keeper
        // without hsId shows a failure toast, otherwise the hsId is bound.
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 216:
                if (resultCode == 216) {
                    Bundle bundle = data.getExtras();
                    if (bundle != null) {
                        HouseKeeperInfo keeper = null;
                        try {
                            keeper = JSON.parseObject(bundle.getString("result"), HouseKeeperInfo.class);
                        } catch (JSONException e) {
                            keeper = null;
                        }
                        if (keeper != null && !StringUtils.isEmpty(keeper.hsId)) {
                            this.bindKeeper(keeper.hsId);
                        } else {
                            ToastUtils.showShortToast("绑定失败，管家信息错误！");
                        }
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Passes each list to the base class's setItems and also keeps its own reference and cached
     * count. It starts with an empty list so getView and addKeeper have a list before the first
     * load.
     */
    class KeeperAdapter extends ArrayListAdapter<HouseKeeperInfo> {
        private Context context;
        private CtmListView listView;
        private LayoutInflater inflater;
        private ArrayList<HouseKeeperInfo> keepers = new ArrayList<HouseKeeperInfo>();
        private int count = 0;

        public KeeperAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return keepers.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.psl_ctr_menu_myprivate_item, parent, false);
            }
            HouseKeeperInfo keeper = keepers.get(position);
            if (keeper != null) {
                TextView nameTv = (TextView) ViewHolder.findChild(convertView, R.id.titleTv);
                nameTv.setText("管     家：" + keeper.name);
                TextView phoneNoTv = (TextView) ViewHolder.findChild(convertView, R.id.phoneNoTv);
                phoneNoTv.setText("联系电话：" + keeper.phoneNo);
                TextView orderCountTv = (TextView) ViewHolder.findChild(convertView, R.id.jobNoTv);
                orderCountTv.setText("接  单  量：" + keeper.orderCount);
                TextView addressTv = (TextView) ViewHolder.findChild(convertView, R.id.addrTv);
                addressTv.setText("地       址：" + keeper.detailAddress);

                TextView doCallTv = (TextView) ViewHolder.findChild(convertView, R.id.doCallTv);
                // Each row's call button gets a listener bound to that row's keeper, replaced on
                // every bind.
                doCallTv.setOnClickListener(new PrivatePhoneClickListener(this, keeper));
            }
            return convertView;
        }

        @Override
        public void setItems(ArrayList<HouseKeeperInfo> mKeeperList) {
            super.setItems(mKeeperList);
            keepers = mKeeperList;
            count = keepers == null ? 0 : keepers.size();
            notifyDataSetChanged();
        }

        /**
         * Appends to the list last given to setItems, the same object the response returned. With
         * a null list nothing is added and count stays 0.
         */
        public void addKeeper(HouseKeeperInfo keeper) {
            if (keepers != null) {
                keepers.add(keeper);
            }
            count = keepers == null ? 0 : keepers.size();
            notifyDataSetChanged();
        }

        public void setListView(CtmListView listView) {
            this.listView = listView;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        pageNo = 1;
        refreshListView.setRefreshing();
        loadKeepers(true);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        refreshListView.setRefreshing();
        loadKeepers(true);
    }
}
