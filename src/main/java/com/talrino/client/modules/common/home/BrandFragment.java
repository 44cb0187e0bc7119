/*
 * Shows a six-column strip of brand logos and names behind a loading view. onCreateView builds the
 * BrandHandler and the grid, loadData posts message 103, and the handler calls loadBrands.
 * loadBrands either asks ApiService for brands with this fragment as the listener or takes the
 * local ApiClient list at once. Both paths hand a non-empty list to the grid through showBrands,
 * and onResult turns errors and empty replies into an error text on the loading view. Cell width
 * comes from columnWidth, set in viewReady.
 */
package com.talrino.client.modules.common.home;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.LuxuryBrandInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.CtmHorizontalGridView;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.talrino.client.util.DefaultImageOptions;
import com.talrino.client.util.DeviceUtils;
import com.talrino.client.util.ProductNameCleaner;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

/**
 * 品牌页面
 */
public class BrandFragment extends BaseRecommendFragment {
    private View rootView;
    private InnerLoadingView loadingView;
    private BrandAdapter brandAdapter;
    private CtmHorizontalGridView gridView;
    /**
     * Last brand list from a successful onResult; the local path in loadBrands uses its own
     * variable and leaves this field untouched.
     */
    private ArrayList<LuxuryBrandInfo> brands = null;
    private Handler handler;
    /*
     * 一行6个
     */
    private int columnWidth = 1;
    private final int startPage = 1;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.tab_home_brand_fragment, null);
        // initHandler must run before loadData posts to the handler, and viewReady must run before
        // gridView is used below.
        initHandler();
        installCrashHandler();
        viewReady();
        gridView.setFocusable(false);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        AnalyticsHelper.startFragmentPage(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        AnalyticsHelper.endFragmentPage(this);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Sent through the handler so loadBrands runs as a separate message on the handler's
        // thread.
        Message msg = new Message();
        msg.what = 103;
        handler.sendMessage(msg);
    }

    private void installCrashHandler() {
    }

    @Override
    public void viewReady() {
        // The loading view shows until onResult or the local branch of loadBrands hides it.
        loadingView = (InnerLoadingView) findChildView(rootView, R.id.inner_loadding);
        loadingView.showLoading();
        gridView = (CtmHorizontalGridView) findChildView(rootView, R.id.ctmGridView);


        brandAdapter = new BrandAdapter(getActivity());
        gridView.setAdapter(brandAdapter);
        gridView.setOnItemClickListener(new BrandItemClickListener());
        // Returns false for every event, so the grid keeps its own touch handling.
        gridView.setOnTouchListener(new BrandTouchListener(this));
        int spacing = DeviceUtils.dpToPixels(activity, 0.0F);
        gridView.setHorizontalSpacing(spacing);
        int padding = getResources().getDimensionPixelSize(R.dimen.dimen_inner_padding) * 2;
        // Six columns share five gaps: with a 1080 px screen and 10 px spacing this gives (1080 -
        // 50) / 6 = 171 px, rounded down by int division. Until this runs columnWidth is 1, so
        // cells built earlier would be 1 px wide.
        columnWidth = (DeviceUtils.getScreenWidth(activity) - spacing * 5) / 6;
        gridView.setColums(6);
    }

    private void initHandler() {
        // Created on the thread running onCreateView, whose looper then handles message 103.
        handler = new BrandHandler(this);
    }

    /**
     * 加载品牌
     */
    final void loadBrands() {
        if (ApiConfig.useRemoteApi) {
            // Requests page 1 for the city code held in SqApplication; this fragment is passed as
            // the result listener, and onResult handles task ids 1 and -1.
            ApiService.getInstance().fetchLuxuryBrands(1, SqApplication.cityCode, this);
        } else {
            // In local mode the list is ready at once, so the loading view is hidden before the
            // list is shown.
            loadingView.hide();
            ApiClient apiClient = ApiClient.getInstance();
            ArrayList<LuxuryBrandInfo> brands = apiClient.getHomeBrandList();
            showBrands(brands);
        }
    }

    /**
     * 服务返回处理
     */
    @Override
    public void onResult(int taskId, int statusCode, String message, ResultHolder resultHolder) {
        // Hidden first for every reply; the error branches below show it again with an error text.
        loadingView.hide();
        switch (taskId) {
            // Task id -1 carries no data here: only the error text is shown.
            case -1:
                loadingView.showLoading(getString(R.string.error_request));
                break;

            case 1:
                if (BaseModel.isAvailable(statusCode)) {
                    // Stored in the brands field, then handed on only when it has at least one
                    // entry.
                    brands = (ArrayList<LuxuryBrandInfo>) resultHolder.getValue();
                    if (brands != null && !brands.isEmpty()) {
                        showBrands(brands);
                    } else {
                        loadingView.showLoading(getString(R.string.error_request));
                        // An empty reply is also reported to the listener with code 0, after the
                        // error text is shown.
                        if (actionListener != null) {
                            actionListener.onResult(0, null);
                        }
                    }
                } else {
                    loadingView.showLoading(getString(R.string.error_request));
                    // A failed status shows both the error text in place and the server message as
                    // a toast.
                    ToastUtils.showShortToast(message);
                }
                break;
        }
    }

    /**
     * 显示品牌
     */
    private void showBrands(ArrayList<LuxuryBrandInfo> brands) {
        // A null or empty list is ignored, so whatever the grid already shows is kept.
        if (brands != null && !brands.isEmpty()) {
            gridView.setList(brands);
        }
    }


    /**
     * Item的点击事件拦截
     */
    public class BrandItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        }

    }

    /**
     * 品牌数据处理
     */
    public class BrandAdapter extends ArrayListAdapter<LuxuryBrandInfo> {
        /**
         * Set by setItems; getItem and getView index it directly, so positions must stay below
         * count.
         */
        private ArrayList<LuxuryBrandInfo> brands;
        private int count = 0;
        private Context context;
        private LayoutInflater inflater;

        public BrandAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * 所属的品牌页面
         */
        BrandFragment getFragment() {
            return BrandFragment.this;
        }

        @Override
        public int getCount() {
            return count;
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
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.tab_home_brand_fragment_item, parent, false);
                // Width is the columnWidth computed in viewReady and height fills the row. It is
                // set only on first inflate, so later changes to columnWidth do not reach recycled
                // cells.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(columnWidth, WindowManager.LayoutParams.MATCH_PARENT);
                convertView.setLayoutParams(params);
            }

            /**
             * 数据处理
             */
            LuxuryBrandInfo brand = brands.get(position);
            if (brand != null) {
                ImageView imgView = (ImageView) ViewHolder.findChild(convertView, R.id.imgView);
                ImageManager2.display(brand.imgUrl, imgView, DefaultImageOptions.createDefault());

                TextView textView = (TextView) ViewHolder.findChild(convertView, R.id.textView);
                String name = brand.name;
                // Visibility is set in both branches because a recycled cell may carry the state
                // of a previous brand.
                if (name == null || "".equals(name)) {
                    textView.setVisibility(View.GONE);
                } else {
                    textView.setVisibility(View.VISIBLE);
                    textView.setText(ProductNameCleaner.stripSuffix(name));
                }

                // A new listener per bind ties the cell's click to the brand it shows now, not the
                // one it was first inflated for.
                convertView.setOnClickListener(new BrandClickListener(this, brand));
            }

            return convertView;
        }

        @Override
        public void setItems(ArrayList<LuxuryBrandInfo> items) {
            // Base list, local list and count change together before the grid is told to refresh.
            super.setItems(items);
            brands = items;
            count = (items != null) ? items.size() : 0;
            notifyDataSetChanged();
        }
    }
}
