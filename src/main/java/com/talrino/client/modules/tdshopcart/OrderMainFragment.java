/*
 * Fragment showing orders in three tabs, each a page of a non-swipeable pager holding its own
 * order list view. Tab changes from button clicks, the refresh handler, push messages and returned
 * results all go through selectTab, which sets the status type and value that OrderListLoadTask
 * reads and then loads the current list. Results from the order detail screen (code 218) and
 * pending extras can restore the tab, start an activity-info request after a successful payment,
 * and trigger a reload. The fragment registers with two receivers in onCreateView and unregisters
 * in onDestroyView.
 */
package com.talrino.client.modules.tdshopcart;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;

import com.talrino.client.AppNavigator;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainReceiver;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.ActivityInfo;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.OrderInfo;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.base.BaseFragment;
import com.talrino.client.base.MessageResultCallback;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.CtmBaseOrderListView;
import com.talrino.client.custom.CtmNoScrollViewPager;
import com.talrino.client.custom.loadstatus.LoadStatusCallback;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.message.MessageInfo;
import com.talrino.client.logic.push.MyReceiver;
import com.talrino.client.modules.common.ViewPagerAdapter;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

public class OrderMainFragment extends BaseFragment implements ActivityResultCallback, MessageResultCallback {

    private View rootView;

    private CtmNoScrollViewPager orderListViewPager;

    private Button type1Button;

    private Button type2Button;

    private Button type3Button;

    /**
     * The list view most recently loaded by loadCurrentPage.
     */
    private CtmBaseOrderListView currentOrderList;

    private Handler refreshHandler;

    private View topView2;

    /**
     * List views for the three tabs, indexed by tab number; rebuilt by initViewPager.
     */
    private ArrayList<CtmBaseOrderListView> orderListViews = new ArrayList<CtmBaseOrderListView>();

    /**
     * Page roots handed to the pager adapter, in the same order as orderListViews.
     */
    private ArrayList<View> orderListPageViews = new ArrayList<View>();

    /**
     * Tab index used by loadCurrentPage, item clicks and the refresh handler; it is set from
     * clicks, extras, result bundles and push messages.
     */
    int currentTab = 0;

    private final int defaultTab = 1;

    /**
     * Read once by refresh to decide whether the left button gets the back icon; set through
     * setBackButton.
     */
    private boolean showBackButton = false;

    private View.OnClickListener backClickListener;

    /**
     * Status filter for loading: tab 0 uses type 2 with an empty value, tabs 1 and 2 use type 1
     * with values "0" and "4"; these starting values match tab 0.
     */
    int orderStatusType = 2;
    String orderStatusValue = "";

    /**
     * One listener instance is shared by all three list views.
     */
    private LoadStatusListener loadStatusListener = new LoadStatusListener();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Registered here and removed in onDestroyView, so the receivers stop calling this
        // fragment once its view is gone.
        SqMainReceiver.addListener(this);
        MyReceiver.addListener(this);

        rootView = inflater.inflate(R.layout.tab_order_main, null);

        // The handler must exist before anything posts refresh message 201.
        initRefreshHandler();
        initListeners();

        // Builds the title bar, buttons and pager but loads no orders. Loading starts from
        // selectTab or from a list's onReload callback.
        refresh();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onDestroyView() {
        SqMainReceiver.removeListener(this);
        MyReceiver.removeListener(this);
        super.onDestroyView();
    }

    private void initListeners() {
    }

    /**
     * Rebinds the title bar, resets the type buttons with the first one selected whatever
     * currentTab holds, and rebuilds the pager; calling it again replaces the pages and their list
     * views.
     */
    @Override
    public void refresh() {
        topView2 = findChildView(rootView, R.id.top);
        bindTopView(topView2);
        attachContext(getActivity());
        setTitle(getActivity().getString(R.string.main_tab_title_d));
        bindClickListener(this);
        showMessage("");
        // Hides the left text; 8 is the value of View.GONE.
        setLeftTextVisibility(8);
        setMargins(0, 0, 0, 0);
        // The back icon is applied only if setBackButton(true, ...) ran before this point.
        if (showBackButton) {
            setTextRes(R.drawable.btn_ic_back);
        }

        type1Button = (Button) findChildView(rootView, R.id.type1Tv);
        type1Button.setOnClickListener(this);
        type1Button.setSelected(true);

        type2Button = (Button) findChildView(rootView, R.id.type2Tv);
        type2Button.setOnClickListener(this);

        type3Button = (Button) findChildView(rootView, R.id.type3Tv);
        type3Button.setOnClickListener(this);

        initViewPager();
    }

    /**
     * Both lists are cleared first so a repeated call doesn't append extra pages.
     */
    private void initViewPager() {

        orderListPageViews.clear();

        orderListViews.clear();

        // Init Page1
        View page1 = getActivity().getLayoutInflater().inflate(R.layout.order_list_view, null);
        orderListPageViews.add(page1);

        CtmBaseOrderListView orderList1 = (CtmBaseOrderListView) findChildView(page1, R.id.orderListView);
        // Set loading status listener
        orderList1.setLoadingListener(loadStatusListener);
        orderListViews.add(orderList1);
        orderList1.setSwipeMenuEnabled(false);
        orderList1.setOnItemClickListener(new ItemClickListener());

        // Init Page2
        View page2 = getActivity().getLayoutInflater().inflate(R.layout.order_list_view, null);
        orderListPageViews.add(page2);

        CtmBaseOrderListView orderList2 = (CtmBaseOrderListView) findChildView(page2, R.id.orderListView);
        // Set loading status listener
        orderList2.setLoadingListener(loadStatusListener);
        orderListViews.add(orderList2);
        orderList2.setSwipeMenuEnabled(false);
        orderList2.setOnItemClickListener(new ItemClickListener());

        // Init Page3
        View page3 = getActivity().getLayoutInflater().inflate(R.layout.order_list_view, null);
        orderListPageViews.add(page3);

        CtmBaseOrderListView orderList3 = (CtmBaseOrderListView) findChildView(page3, R.id.orderListView);
        // Set loading status listener
        orderList3.setLoadingListener(loadStatusListener);
        orderListViews.add(orderList3);
        // Only the third tab's list allows swipe menus.
        orderList3.setSwipeMenuEnabled(true);
        orderList3.setOnItemClickListener(new ItemClickListener());

        orderListViewPager = (CtmNoScrollViewPager) findChildView(rootView, R.id.orderListViewPager);
        // Existing child views are removed before the new adapter is set.
        orderListViewPager.removeAllViews();
        ViewPagerAdapter adapter = new ViewPagerAdapter(orderListPageViews);
        orderListViewPager.setAdapter(adapter);
        // Shows currentTab's page without loading any orders.
        orderListViewPager.setCurrentItem(currentTab);
    }


    private void initRefreshHandler() {
        refreshHandler = new RefreshHandler(this);
    }

    /**
     * Posts code 201 so the reselect and reload run later on the thread where the handler was
     * created in onCreateView, not inside the caller.
     */
    private void sendRefreshMessage() {
        Message msg = new Message();
        msg.what = 201;
        refreshHandler.sendMessage(msg);
    }

    /**
     * Has effect only if called before refresh, which runs in onCreateView.
     */
    public void setBackButton(boolean show, View.OnClickListener l) {
        showBackButton = show;
        backClickListener = l;
    }

    /**
     * Shows the base fragment's loading dialog while any list loads, hides it when loading ends,
     * and reloads the current tab when a list asks to reload.
     */
    class LoadStatusListener implements LoadStatusCallback {

        @Override
        public void onLoadStart() {
            loadingDialog.show();
        }

        @Override
        public void onLoadFinish() {
            loadingDialog.dismiss();
        }

        @Override
        public void onReload() {
            loadCurrentPage(true);
        }
    }

    /**
     * Opens order detail for a result with request code 218, passing the order, its id and number
     * and the current tab, which restoreFromBundle later reads back from the result bundle.
     */
    class ItemClickListener implements CtmBaseOrderListView.OnOrderItemClickListener {

        @Override
        public void onItemClick(OrderInfo order, AdapterView<?> adapterView, View view, int index, long arg3) {
            if (order != null) {
                Bundle bundle = new Bundle();
                bundle.putSerializable("orderinfo_detail", order);
                bundle.putString("order_id", order.orderId);
                bundle.putString("order_no", order.orderNo);
                bundle.putInt("order_title_menu_index", currentTab);
                AppNavigator.openOrderDetailForResult(getActivity(), OrderMainFragment.this, 218, bundle);
            }
        }

    }

    /**
     * Moves the pager to currentTab, remembers that tab's list and runs the load task on it
     * straight away in this call.
     */
    private void loadCurrentPage(boolean showProgress) {
        orderListViewPager.setCurrentItem(currentTab);
        currentOrderList = orderListViews.get(currentTab);
        new OrderListLoadTask(this, currentOrderList).execute();
    }

    /**
     * With a network, shows the loading dialog and requests activity info with request code 1 and
     * activity type "5" for the given order; the reply arrives in onResult(int, int, String,
     * ResultHolder). Without a network only a toast is shown.
     */
    private void requestActivityInfo(String orderId) {
        if (NetworkUtil.isNetworkAvailable()) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ApiService.getInstance().fetchActivities(
                    1,
                    UserSession.getInstance().getAccountId(),
                    UserSession.getInstance().getToken(),
                    UserSession.getInstance().getDisplayName(),
                    "5",
                    SqApplication.cityCode,
                    orderId,
                    this);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message, ResultHolder holder) {
        // The loading dialog is dismissed for every request code before the switch.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (requestCode) {
            case 1:
                // For request 1, a successful result carrying a non-null ActivityInfo opens the
                // push activity with type "5"; anything else is dropped silently.
                if (BaseModel.isAvailable(resultCode)) {
                    ActivityInfo info = (ActivityInfo) holder.getValue();
                    if (info != null) {
                        Bundle bundle = new Bundle();
                        bundle.putString("key_activity_type", "5");
                        bundle.putSerializable("serializable", info);
                        FeatureNavigator.openPushActivity(getActivity(), bundle);
                    }
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.endFragmentPage(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with endFragmentPage in onPause so each visible period is tracked.
        AnalyticsHelper.startFragmentPage(this);
        // Only an order_title_menu_index extra changes the tab; any result at or below 0 becomes
        // tab 0.
        Object extra = getExtra("order_title_menu_index");
        if (extra != null) {
            currentTab = StringUtils.toInt(String.valueOf(extra));
            if (currentTab <= 0) {
                currentTab = 0;
            }
        }
    }

    /**
     * Applies pending extras: picks the tab from order_title_menu_index, restores from the
     * key_order_main_bundle bundle, then posts the refresh message that reselects and reloads
     * currentTab. The restore can override the tab: with an extra of "2" and a bundle holding
     * index 1, tab 1 loads; a bundle without that key sets tab 0 because getInt defaults to 0.
     * Only the tab extra is removed at the end.
     */
    public void hideContent() {
        String tmp = String.valueOf((Object) getExtra("order_title_menu_index"));
        currentTab = StringUtils.toInt(tmp);
        if (currentTab <= 0) {
            currentTab = 0;
        }
        restoreFromBundle((Bundle) getExtra("key_order_main_bundle"));
        sendRefreshMessage();
        removeExtra("order_title_menu_index");
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
    }

    /**
     * Type buttons select tabs 0 to 2 and reload; the left button defers to backClickListener when
     * one is set. The base class's onClick runs afterwards for every click.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.type1Tv:
                selectTab(0, false);
                break;
            case R.id.type2Tv:
                selectTab(1, false);
                break;
            case R.id.type3Tv:
                selectTab(2, false);
                break;
            case R.id.leftBtnIb:
                if (backClickListener != null) {
                    backClickListener.onClick(v);
                }
                break;
        }
        super.onClick(v);
    }

    /**
     * Maps a page selection to selectTab with loading enabled.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageSelected(int index) {
            selectTab(index, false);
        }

        @Override
        public void onPageScrolled(int arg0, float arg1, int arg2) {
            // do nothing
        }

        @Override
        public void onPageScrollStateChanged(int arg0) {
            // do nothing
        }

    }

    /**
     * Maps a tab index to the status filter and button selection; for an index from 0 to 2 exactly
     * one button ends up selected. Example: selectTab(2, false) sets type 1 and value "4", selects
     * only type3Button and loads page 2. With isPay true the state changes but no load runs.
     */
    void selectTab(int index, boolean isPay) {
        currentTab = index;
        orderListViewPager.setCurrentItem(index);
        if (index == 0) {
            orderStatusType = 2;
            orderStatusValue = "";
            type1Button.setSelected(true);
        } else {
            type1Button.setSelected(false);
        }
        if (index == 1) {
            orderStatusType = 1;
            orderStatusValue = "0";
            type2Button.setSelected(true);
        } else {
            type2Button.setSelected(false);
        }
        if (index == 2) {
            orderStatusType = 1;
            orderStatusValue = "4";
            type3Button.setSelected(true);
        } else {
            type3Button.setSelected(false);
        }
        if (!isPay) {
            loadCurrentPage(true);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.i("kuci", ">>>>>>>>>>>>>>>>>>>>>>>>>>>> onActivityResult >>>>>>>>>>>>>");
        // Only request 218 with result code 218 is handled; its extras go to restoreFromBundle,
        // and a null intent becomes a null bundle, which does nothing.
        switch (requestCode) {
            case 218:
                if (resultCode == 218) {
                    restoreFromBundle(data != null ? data.getExtras() : null);
                }
                break;
            default:
                break;
        }
    }

    /**
     * currentTab is overwritten by the bundle's order_title_menu_index, or 0 when the key is
     * absent. If order_pay_result is true, activity info is requested with the order_no value. The
     * tab is reselected and reloaded only when key_is_refresh is true; otherwise only currentTab
     * changes and the next load uses it.
     */
    private void restoreFromBundle(Bundle bundle) {
        if (bundle != null) {
            currentTab = bundle.getInt("order_title_menu_index");
            boolean isPaySuccess = bundle.getBoolean("order_pay_result", false);
            if (isPaySuccess) {
                Log.i("AsyncHttp", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> pay start");
                Log.i("AsyncHttp", "*****************************************");
                String orderNo = bundle.getString("order_no");
                requestActivityInfo(orderNo);
                Log.i("AsyncHttp", "*****************************************");
                Log.i("AsyncHttp", ">>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>>> pay end");
            }
            boolean isOrderStatusChanged = bundle.getBoolean("key_is_refresh", false);
            if (isOrderStatusChanged) {
                selectTab(currentTab, false);
            }
        }
    }

    @Override
    public void onResult(int eventCode, Intent intent) {
        // Event 101 posts the refresh message instead of reloading directly; other events are
        // ignored.
        switch (eventCode) {
            case 101:
                sendRefreshMessage();
                break;
            default:
                break;
        }
    }

    @Override
    public void onMessageResult(int messageCode, MessageInfo message, Intent intent) {
        // Message 103 whose jpushType is "2" switches to tab 1 and reloads it; null messages and
        // other codes are ignored.
        switch (messageCode) {
            case 103:
                if (message != null) {
                    if ("2".equals(message.jpushType)) {
                        currentTab = 1;
                        selectTab(currentTab, false);
                    }
                }
                break;
            default:
                break;
        }
    }
}
