/*
 * Shows a city picker: a pull-to-refresh list of city groups, each with a nested list of its
 * cities, plus a grid index of group titles that ends in a "#" cell. When ApiConfig.useRemoteApi
 * is set, cities come from the remote API as task 101; otherwise they come straight from
 * ApiClient, and either path fills both adapters with the same list. onActivityResult with code
 * 103 saves selectedCity to the "setting" preferences and the SqApplication fields, finishes with
 * result 103 and broadcasts refresh code 101. The screen also listens to SqMainReceiver, so that
 * task 102 can redraw the current-city label.
 */
package com.talrino.client.modules.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainReceiver;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.CityInfo;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.CtmFillListView;
import com.talrino.client.custom.loadstatus.BaseErrorView;
import com.talrino.client.custom.loadstatus.LoadStatusContainer;
import com.eltelio.frame.custom.CtmListView;
import com.eltelio.frame.custom.IListViewListener;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.PreferenceStore;

import java.util.ArrayList;

public class LocCityListActivity extends BaseActivity implements ActivityResultCallback, IListViewListener {
    private View pageView;
    private CtmListView listView;
    private GridView titleGrid;
    private TextView currentCityText;

    /**
     * The group list last bound; both adapters hold this same list reference.
     */
    private ArrayList<CityInfo> cities;
    private CityListAdapter cityAdapter;
    private IndexAdapter titleAdapter;

    private LoadStatusContainer statusContainer;
    private Activity activity2;
    /**
     * Filled from the loc_entrance extra in clear; it stays empty when the intent has no extras,
     * and becomes null when extras exist without that key.
     */
    String entrance = "";
    private boolean autoRefresh = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered here and removed in onDestroy, so SqMainReceiver can reach this screen only
        // while it exists.
        SqMainReceiver.addListener(this);
        setContentView(R.layout.container_load_view);

        // clear must run before refresh, which binds the cityAdapter created in clear; fetchCities
        // needs the statusContainer and titleAdapter that refresh creates.
        clear();

        refresh();
        initUncaughtHandler();

    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.startPageWithName(this, getClass().getName());
        // Redraws the current-city label on every resume, so it shows whatever city is stored at
        // that moment; settings2 is already set because onCreate ran clear first.
        initProgressDialog();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPageWithName(this, getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SqMainReceiver.removeListener(this);
    }

    private void clear() {
        activity2 = LocCityListActivity.this;
        Bundle data = getIntent().getExtras();
        if (data != null) {
            entrance = data.getString("loc_entrance");
        }

        cityAdapter = new CityListAdapter(this);

        // The "setting" preferences hold the chosen province and city; initProgressDialog reads
        // them and showUpdateIfNeeded writes them.
        settings2 = new PreferenceStore(LocCityListActivity.this, "setting");
    }


    @Override
    public void refresh() {
        attachContext(this);

        onResume2();
        setTitle("选择城市");
        onPause2();
        // 左侧返回箭头
        setTextRes(R.drawable.btn_ic_back);

        // The page is inflated on its own and placed inside the load-status container, which this
        // class switches between loading, error, empty and content states.
        pageView = LayoutInflater.from(this).inflate(R.layout.sq_layout_loc_city_list, null);
        statusContainer = (LoadStatusContainer) findViewByIdInActivity(this, R.id.loadStatusContainer);
        statusContainer.addView(pageView);
        statusContainer.setBtnClickListener(new CityRetryListener(this));

        currentCityText = (TextView) findChildView(pageView, R.id.currentCityTv);
        listView = (CtmListView) findChildView(pageView, R.id.listView);
        listView.setAdapter(cityAdapter);
        // A pull refreshes the whole list through onRefresh; onLoadMore does nothing, so load-more
        // stays off.
        listView.setPullRefreshEnable(true);
        listView.setListViewListener(this);
        listView.setPullLoadEnable(false);

        titleGrid = (GridView) findChildView(pageView, R.id.titleGridView);
        titleAdapter = new IndexAdapter(this);
        titleAdapter.setListView(listView);
        titleGrid.setAdapter(titleAdapter);
    }

    private void initUncaughtHandler() {
        fetchCities(true);
    }

    /**
     * Takes one of three paths. With no network it shows the network error page. In remote mode it
     * shows the full loading page on a first load or the loading dialog otherwise, and the answer
     * arrives in onResult as task 101. In local mode it binds ApiClient's list at once.
     */
    void fetchCities(boolean isFirst) {
        if (!NetworkUtil.isNetworkAvailable()) {
            statusContainer.showNetworkError();
        } else if (ApiConfig.useRemoteApi) {
            if (isFirst) {
                statusContainer.showLoading();
            } else {
                loadingDialog.show();
            }
            ApiService.getInstance().fetchCityList(101, this);
        } else {
            statusContainer.showContent();
            cities = ApiClient.getInstance().getCityList();
            cityAdapter.setItems(cities);
            titleAdapter.setItems(cities);
        }
    }

    @Override
    public void onResult(int taskCode, int resultCode, String resultMsg, ResultHolder holder) {
        super.onResult(taskCode, resultCode, resultMsg, holder);
        // Dismissed for every result, although only loads that are not first loads show this
        // dialog.
        loadingDialog.dismiss();
        switch (taskCode) {
            // Under task -1 only result code 101 is handled, by showing the message with a retry
            // button; any other code leaves the status view unchanged.
            case -1:
                switch (resultCode) {
                    case 101:
                        statusContainer.showCustomError(resultMsg, getString(R.string.s_data_retry), new RetryClickListener());
                        break;
                    default:
                        break;
                }
                break;
            case 101:
                if (BaseModel.isAvailable(resultCode)) {
                    // A successful reply must carry an ArrayList<CityInfo>; a null or empty list
                    // shows the empty page with retry instead of an empty list.
                    cities = (ArrayList<CityInfo>) holder.getValue();
                    if (null == cities || cities.isEmpty()) {
                        statusContainer.showNoDataWithRetry(new RetryClickListener());
                    } else {
                        statusContainer.showContent();
                        cityAdapter.setItems(cities);
                        titleAdapter.setItems(cities);
                    }
                } else {
                    statusContainer.showCustomError(resultMsg, getString(R.string.s_data_retry), new RetryClickListener());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.leftBtnIb:
                finish();
                ActivityTransitions.pageExitTransition(this);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 103:
                // Only result 103 for request 103 commits the selection; any other result leaves
                // the stored city unchanged.
                if (resultCode == 103) {
                    showUpdateIfNeeded();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Sets the current-city label from the saved city_name, and falls back to
     * SqApplication.cityName when nothing is saved; unlike onResult for task 102, it has no text
     * for an unknown city.
     */
    private void initProgressDialog() {

        String  cityName = settings2.getString("city_name", "");
        if (!"".equals(cityName)) {
            currentCityText.setText(cityName);
        } else {
            currentCityText.setText(SqApplication.cityName);
        }
    }

    /**
     * Must be set before showUpdateIfNeeded runs, since every value written there is read from it.
     */
    CityInfo selectedCity;
    private PreferenceStore settings2;

    /**
     * Commits selectedCity. The four preference keys are written first, so that the SqApplication
     * fields below can be copied back from them. The activity is finished with result 103 for its
     * caller before the label and the globals are updated.
     */
    final void showUpdateIfNeeded() {
        settings2.putString("province_code", selectedCity.provinceId);
        settings2.putString("province_name", selectedCity.provinceName);
        settings2.putString("city_code", selectedCity.areaId);
        settings2.putString("city_name", selectedCity.areaName);
        FeatureNavigator.finishWithResult(activity2, 103, null);

        initProgressDialog();
        SqApplication.provinceCode = settings2.getString("province_code", "");
        SqApplication.cityCode = settings2.getString("city_code", "");
        SqApplication.provinceName = settings2.getString("province_name", "");
        SqApplication.cityDisplayName = settings2.getString("city_name", "");

        // 发送刷新广播
        Bundle bundle = new Bundle();
        bundle.putInt("receiver_key_refreshcode", 101);
        sendRefreshBroadcast(101, bundle);
    }

    @Override
    public void onRefresh() {
        // The pull-to-refresh header is closed at once, and the reload shows its progress through
        // the full-page loading view instead.
        listView.stopRefresh();
        fetchCities(true);
    }

    @Override
    public void onLoadMore() {
    }

    /**
     * Used for the empty-list and server-error pages; each retry counts as a first load, so the
     * full loading view replaces the error.
     */
    class RetryClickListener implements BaseErrorView.OnRetryListener {

        @Override
        public void onRetry(View btnCancel, String message) {
            fetchCities(true);

        }
    }

    /**
     * Only task 102 is handled: it redraws the label from the saved name, then from
     * SqApplication.cityName, then from a fixed text. For example, with nothing saved and cityName
     * null, the label reads 未定位到当前所在城市.
     */
    @Override
    public void onResult(int taskCode, Intent intent) {
        switch (taskCode) {
            case 102:
                String  cityName = settings2.getString("city_name", "");
                // 没有存储值，使用全局变量
                if ("".equals(cityName)) {
                    cityName = SqApplication.cityName;
                    if (cityName == null || "".equals(cityName)) {
                        cityName = "未定位到当前所在城市";
                    }

                }
                currentCityText.setText(cityName);
                break;

            default:
                break;
        }

    }

    /**
     * Adapter for the index grid; its count is one more than the number of groups, so the last
     * cell can show "#". Example: 3 groups give a count of 4, with titles at positions 0 to 2 and
     * "#" at 3; a null list gives 0.
     */
    class IndexAdapter extends ArrayListAdapter<CityInfo> {
        private Context context;
        private ArrayList<CityInfo> cities = new ArrayList<CityInfo>();
        private LayoutInflater inflater;
        /**
         * Kept apart from the list size so the trailing "#" cell is counted; setItems and addItem
         * both recompute it.
         */
        private int count = 0;
        CtmListView listView;

        public IndexAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView tv = null;
            // New cells are plain TextViews built in code at 14sp with 5-pixel padding; recycled
            // views are reused as TextViews.
            if (convertView == null) {
                View v = inflater.inflate(R.layout.comn_dropdown_list_item, parent, false);

                tv = new TextView(LocCityListActivity.this);
                tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                tv.setTextColor(Color.parseColor("#D1AC51"));
                tv.setPadding(5, 5, 5, 5);
            } else {
                tv = (TextView) convertView;
            }

            // The last position has no city behind it, so it shows "#"; its click listener is
            // cleared because a recycled cell may still carry one.
            if (position == count - 1) {
                tv.setText("#");
                tv.setOnClickListener(null);
            } else {
                CityInfo city = cities.get(position);
                if (null != city) {
                    tv.setText(city.title);
                    // A new listener on each bind carries this cell's position.
                    tv.setOnClickListener(new IndexClickListener(this, position));
                }

            }
            return tv;
        }

        @Override
        public void setItems(ArrayList<CityInfo> list) {
            super.setItems(list);
            this.cities = list;
            this.count = null != list ? list.size() + 1 : 0;
            notifyDataSetChanged();
        }

        public void addItem(CityInfo item) {
            if (null != cities) {
                cities.add(item);
            }

            count = null != cities ? cities.size() + 1 : 0;
            notifyDataSetChanged();
        }

        public void setListView(CtmListView listView) {
            this.listView = listView;
        }
    }

    /**
     * Adapter for the main list; each row shows a group title and fills a nested list with that
     * group's cities.
     */
    class CityListAdapter extends ArrayListAdapter<CityInfo> {
        private Context context;
        private ArrayList<CityInfo> cities = new ArrayList<CityInfo>();
        private LayoutInflater inflater;

        public CityListAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return cities != null ? cities.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sq_layout_loc_city_list_item, parent, false);
            }
            CityInfo city = cities.get(position);
            if (city != null) {
                TextView titleTv = (TextView) ViewHolder.findChild(convertView, R.id.dropdownTv);
                titleTv.setText(city.title);

                ArrayList<CityInfo> list = city.dataList;
                CtmFillListView listView = (CtmFillListView) ViewHolder.findChild(convertView, R.id.cityListView);
                // The nested list is only bound when the group has cities; otherwise it is cleared.
                if (null != list && !list.isEmpty()) {
                    // A new SubCityAdapter is built on each bind, so a recycled row never keeps
                    // another group's cities.
                    SubCityAdapter adapter = new SubCityAdapter(LocCityListActivity.this);
                    adapter.setItems(list);
                    listView.setAdapter(adapter);
                } else {
                    listView.setAdapter(null);
                }

            }
            return convertView;
        }

        @Override
        public void setItems(ArrayList<CityInfo> list) {
            super.setItems(list);
            this.cities = list;
            notifyDataSetChanged();
        }

        public void addItem(CityInfo item) {
            if (null != cities) {
                cities.add(item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Inner list showing areaName. A tap passes that CityInfo to SubCityClickListener.
     */
    class SubCityAdapter extends ArrayListAdapter<CityInfo> {
        final LocCityListActivity activity = LocCityListActivity.this;
        private Context context;
        private ArrayList<CityInfo> cities = new ArrayList<CityInfo>();
        private LayoutInflater inflater;

        public SubCityAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return cities != null ? cities.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return cities.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.comn_dropdown_list_item, parent, false);
            }
            CityInfo city = cities.get(position);
            if (city != null) {
                TextView titleTv = (TextView) ViewHolder.findChild(convertView, R.id.dropdownTv);
                titleTv.setText(city.areaName);

                // The listener is created on each bind with this row's city, so a recycled row
                // reports the city it now shows.
                titleTv.setOnClickListener(new SubCityClickListener(this, city));
            }
            return convertView;
        }

        @Override
        public void setItems(ArrayList<CityInfo> list) {
            super.setItems(list);
            this.cities = list;
            notifyDataSetChanged();
        }

        public void addItem(CityInfo item) {
            if (null != cities) {
                cities.add(item);
            }
            notifyDataSetChanged();
        }
    }
}
