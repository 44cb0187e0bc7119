/*
 * Shows a luxury-brand directory grouped by index letter. An outer list has one row per group,
 * each row holds a nested list of brand names, and a grid above it holds one cell per group plus a
 * trailing "#". onCreate runs clear(), then refresh(), then initUncaughtHandler, in that order:
 * the adapter must exist before the list is wired, and the container must exist before data is
 * requested. requestBrands takes one of three paths: an offline error, a remote fetch answered in
 * onResult, or a local list from ApiClient when the API is disabled. The group adapter and the
 * letter adapter always receive the same brandList, so letter position i matches group row i.
 */
package com.talrino.client.modules.tahome;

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

import com.talrino.client.R;
import com.talrino.client.SqMainReceiver;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.LuxuryBrandInfo;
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

public class LuxuryBrandListActivity extends BaseActivity implements ActivityResultCallback, IListViewListener {


    private View contentView;

    private LoadStatusContainer loadStatusContainer;
    private PreferenceStore preferences;
    private CtmListView listView;
    /**
     * Fed the same list as brandAdapter; its cell positions line up with the group rows.
     */
    private LetterIndexAdapter letterAdapter;
    private GridView gridView;
    private CityGroupAdapter brandAdapter;
    /**
     * Top-level entries are groups; each has an indexTitle and a dataList of brands.
     */
    private ArrayList<LuxuryBrandInfo> brandList;
    private final static int requestCodeLoad = 1;
    private Activity activity4;

    /**
     * Stays null when the activity starts with no extras, and is "" when extras exist without the
     * key.
     */
    String homeMenuId;// 首页菜单id

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SqMainReceiver.addListener(this);
        setContentView(R.layout.container_load_view);
        clear();
        refresh();
        // Must come after refresh(), because requestBrands uses the loadStatusContainer that
        // refresh() creates.
        initUncaughtHandler();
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
    protected void onDestroy() {
        super.onDestroy();
        SqMainReceiver.removeListener(this);
    }

    private void clear() {
        activity4 = this;

        Bundle mBundle = getIntent().getExtras();
        if (mBundle != null){
            homeMenuId = mBundle.getString("home_menu_id","");
        }

        // Created here so refresh() can attach it to the list; calling refresh() first would give
        // the list a null adapter.
        brandAdapter = new CityGroupAdapter(this);
        preferences = new PreferenceStore(this, "setting");
    }

    @Override
    public void refresh() {
        contentView = LayoutInflater.from(this).inflate(R.layout.sq_layout_luxury_directory_list, null);
        loadStatusContainer = (LoadStatusContainer) findViewByIdInActivity(this, R.id.loadStatusContainer);
        loadStatusContainer.addView(contentView);
        // The container's retry button uses BrandListRetryListener, while errors raised in
        // onResult install a RetryListener.
        loadStatusContainer.setBtnClickListener(new BrandListRetryListener(this));
        attachContext(this);
        onResume2();
        setTitle("奢侈品护理");
        onPause2();
        setTextRes(R.drawable.btn_ic_back);
        listView = (CtmListView) findChildView(contentView, R.id.listView);
        listView.setAdapter(brandAdapter);
        // Pull-to-refresh calls onRefresh, and load-more stays off, so onLoadMore is never needed.
        listView.setPullRefreshEnable(true);
        listView.setListViewListener(this);
        listView.setPullLoadEnable(false);
        gridView = (GridView) findChildView(contentView, R.id.titleGridView);
        letterAdapter = new LetterIndexAdapter(this);
        // Stores the outer list in the letter adapter's listView field before the grid gets the
        // adapter.
        letterAdapter.setListView(listView);
        gridView.setAdapter(letterAdapter);
    }

    private void initUncaughtHandler() {
        //获取奢侈品列表
        requestBrands(true);
    }


    void requestBrands(boolean showLoading) {
        // Connectivity is checked first, so an offline device shows the network error and never
        // reaches the API or the local list.
        if (!NetworkUtil.isNetworkAvailable()) {
            loadStatusContainer.showNetworkError();
        } else if (ApiConfig.enabled) {
            // true shows the full-screen loading state and false a dialog over the current
            // content. onResult dismisses the dialog in every case, and every call in this class
            // passes true.
            if (showLoading)
                loadStatusContainer.showLoading();
            else
                loadingDialog.show();
            ApiService.getInstance().fetchLuxuryBrandDetail(requestCodeLoad, SqApplication.cityCode, this);
        } else {
            // Local path with the API disabled: data is set at once and onResult is never called.
            loadStatusContainer.showContent();
            brandList = ApiClient.getInstance().getLuxuryBrandList();
            brandAdapter.setItems(brandList);
            letterAdapter.setItems(brandList);
        }
    }


    @Override
    public void onResult(int actionId, int resultCode, String msg, ResultHolder result) {
        super.onResult(actionId, resultCode, msg, result);
        loadingDialog.dismiss();
        switch (actionId) {
            // An action id of -1 is handled only for result code 1, which shows the message with a
            // retry; -1 with any other code changes nothing on screen.
            case -1:
                switch (resultCode) {
                    case 1:
                        loadStatusContainer.showCustomError(msg, getString(R.string.s_data_retry), new RetryListener());
                        break;
                }
                break;

            case requestCodeLoad:
                if (BaseModel.isAvailable(resultCode)) {
                    brandList = (ArrayList<LuxuryBrandInfo>) result.getValue();
                    // A null or empty reply shows the no-data view with a retry and leaves both
                    // adapters holding their previous items.
                    if (brandList == null || brandList.isEmpty()) {
                        loadStatusContainer.showNoDataWithRetry(new RetryListener());
                    } else {
                        loadStatusContainer.showContent();
                        brandAdapter.setItems(brandList);
                        letterAdapter.setItems(brandList);
                    }
                } else {
                    loadStatusContainer.showCustomError(msg, getString(R.string.s_data_retry), new RetryListener());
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
        }
        super.onClick(v);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResult(int actionId, Intent data) {
    }

    class RetryListener implements BaseErrorView.OnRetryListener {

        @Override
        public void onRetry(View view, String curStatus) {
            requestBrands(true);
        }
    }

    @Override
    public void onRefresh() {
        // The pull header is closed at once, and the reload then shows the full-screen loading
        // state instead of the header.
        listView.stopRefresh();
        requestBrands(true);
    }

    @Override
    public void onLoadMore() {

    }

    /**
     * Binds one row per group. Each bind builds a new BrandAdapter from the group's dataList for
     * the nested CtmFillListView, so the nested list is replaced every time the row is drawn.
     */
    class CityGroupAdapter extends ArrayListAdapter<LuxuryBrandInfo> {


        private ArrayList<LuxuryBrandInfo> cities = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        public CityGroupAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // The null check matters because setItems can store a null list; getItem and getView
            // below have no such check.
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
            View view = null;
            if (convertView == null) {
                view = inflater.inflate(R.layout.sq_layout_loc_city_list_item, parent, false);
            } else {
                view = convertView;
            }
            LuxuryBrandInfo group = cities.get(position);
            if (group != null) {
                TextView titleTv = ViewHolder.findChild(view, R.id.dropdownTv);
                titleTv.setText(group.indexTitle);
                ArrayList<LuxuryBrandInfo> items = group.dataList;
                if (items != null && !items.isEmpty()) {
                    CtmFillListView cityListView = ViewHolder.findChild(view, R.id.cityListView);
                    BrandAdapter cityAdapter = new BrandAdapter(LuxuryBrandListActivity.this);
                    cityAdapter.setItems(items);
                    cityListView.setAdapter(cityAdapter);
                } else {
                    CtmFillListView cityListView = ViewHolder.findChild(view, R.id.cityListView);
                    cityListView.setAdapter(new BrandAdapter(LuxuryBrandListActivity.this));
                }
            }
            return view;
        }

        @Override
        public void setItems(ArrayList<LuxuryBrandInfo> items) {
            super.setItems(items);
            // Keeps the caller's list itself, so addItem changes the same list that brandList and
            // the letter adapter hold.
            cities = items;
            notifyDataSetChanged();
        }

        public void addItem(LuxuryBrandInfo item) {
            // With a null list the item is dropped, but the list is still notified.
            if (cities != null) {
                cities.add(item);
            }
            notifyDataSetChanged();
        }
    }


    /**
     * Shows one group's brand names. Each name's TextView gets a new BrandClickListener for its
     * brand on every bind, which replaces the one from the row's previous use.
     */
    class BrandAdapter extends ArrayListAdapter<LuxuryBrandInfo> {
        final LuxuryBrandListActivity owner = LuxuryBrandListActivity.this;


        private ArrayList<LuxuryBrandInfo> brands = new ArrayList<>();
        private Context context;
        private LayoutInflater inflater;

        public BrandAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // A null list from setItems gives 0 rows instead of an exception.
            return brands != null ? brands.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return brands.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = null;
            if (convertView == null) {
                view = inflater.inflate(R.layout.comn_dropdown_list_item, parent, false);
            } else {
                view = convertView;
            }
            LuxuryBrandInfo brand = brands.get(position);
            if (brand != null) {
                TextView titleTv = ViewHolder.findChild(view, R.id.dropdownTv);
                titleTv.setText(brand.name);
                titleTv.setOnClickListener(new BrandClickListener(this, brand));
            }
            return view;
        }

        @Override
        public void setItems(ArrayList<LuxuryBrandInfo> items) {
            super.setItems(items);
            brands = items;
            notifyDataSetChanged();
        }

        public void addItem(LuxuryBrandInfo item) {
            if (brands != null) {
                brands.add(item);
            }
            notifyDataSetChanged();
        }
    }

    /**
     * Feeds the index grid. count is the group count plus one, so the grid gets an extra last
     * cell. For example, groups A, B and C give a count of 4: positions 0 to 2 show A, B, C and
     * position 3 shows "#".
     */
    class LetterIndexAdapter extends ArrayListAdapter<LuxuryBrandInfo> {


        private ArrayList<LuxuryBrandInfo> letters = new ArrayList<>();
        private int count = 0;
        private Context context;
        private LayoutInflater inflater;

        public LetterIndexAdapter(Context context) {
            this.context = context;
            inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            // Reports the stored count, which is updated only in setItems and addItem, so those
            // are the only ways to change the grid's size.
            return count;
        }

        @Override
        public Object getItem(int position) {
            return letters.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView finalView;
            if (convertView == null) {
                // Each cell shown is a TextView built in code, 14sp with 5 pixels of padding on
                // each side; the result of this inflate is not used.
                inflater.inflate(R.layout.comn_dropdown_list_item, parent, false);
                finalView = new TextView(LuxuryBrandListActivity.this);
                finalView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
                finalView.setTextColor(Color.parseColor("#D1AC51"));
                finalView.setPadding(5, 5, 5, 5);
            } else {
                finalView = (TextView) convertView;
            }

            // the last cell is the "#" index entry
            if (position == count - 1) {
                finalView.setText("#");
                finalView.setOnClickListener(null);
            } else {
                LuxuryBrandInfo letter = letters.get(position);
                if (letter != null) {
                    finalView.setText(letter.indexTitle);
                    // The position is the group's index in the shared list, which is also its row
                    // index in the outer list.
                    finalView.setOnClickListener(new ScrollToPositionListener(this, position));
                }
            }

            return finalView;
        }

        @Override
        public void setItems(ArrayList<LuxuryBrandInfo> items) {
            super.setItems(items);
            letters = items;
            // A null list gives 0, so not even the "#" cell appears.
            count = (items == null ? 0 : items.size() + 1);
            notifyDataSetChanged();
        }

        public void addItem(LuxuryBrandInfo item) {
            if (letters != null) {
                letters.add(item);
            }
            // Recomputed after the add so the "#" cell stays last; a null list again gives 0.
            count = (letters == null ? 0 : letters.size() + 1);
            notifyDataSetChanged();
        }

        CtmListView listView;

        public void setListView(CtmListView listView) {
            this.listView = listView;
        }
    }

}
