/*
 * Shows a two-column grid of advertised goods images, with a loading view in front until data
 * arrives. onCreateView inflates the layout, creates the AdHandler and wires the grid in
 * viewReady. loadData then posts message 102, and the handler turns it into a loadGoods call on
 * its own thread's queue. loadGoods fills the adapter from the local ApiClient list when the
 * remote API is switched off. onResult fills it from a task 1 reply and bumps page on each
 * non-empty result. AdGoodsAdapter keeps its own list and count, so the grid shows nothing until
 * setItems runs.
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
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.talrino.client.R;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.CtmNoScrollGridView;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.talrino.client.util.DefaultImageOptions;
import com.talrino.client.util.DeviceUtils;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ScreenUtil;
import com.eltelio.frame.util.ToastUtils;

import java.util.ArrayList;

/**
 * 广告商品页面
 */
public class AdFragment extends BaseRecommendFragment {

    private View rootView;
    /**
     * 分页页码
     **/
    private final int startPage = 1;
    /**
     * Page counter; starts at 1 and onResult adds one after each non-empty batch of goods.
     */
    private int page = 1;
    private int pageSize = 10;
    private AdGoodsAdapter goodsAdapter;
    private CtmNoScrollGridView gridView;
    private RelativeLayout container;
    private LinearLayout listContainer;

    private InnerLoadingView loadingView;

    private Handler handler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With a null parent, the root's own layout_ attributes are not applied as layout params.
        rootView = inflater.inflate(R.layout.sq_module_ad_fragment, null);
        // The handler must exist before loadData posts to it, and viewReady must run before
        // gridView is used a few lines below.
        initHandler();
        installCrashHandler();
        viewReady();
        gridView.setFocusable(false);
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void loadData() {
        // Loading goes through the handler, so loadGoods runs as a later message on the handler's
        // thread rather than inside this call.
        Message msg = new Message();
        msg.what = 102;
        handler.sendMessage(msg);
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

    private void installCrashHandler() {
    }

    @Override
    public void viewReady() {
        // The loading view stays shown until loadGoods or a successful onResult hides it.
        loadingView = (InnerLoadingView) findChildView(rootView, R.id.inner_loadding);
        loadingView.showLoading();

        gridView = (CtmNoScrollGridView) rootView.findViewById(R.id.gridView);
        gridView.setVerticalScrollBarEnabled(true);
        gridView.setNumColumns(2);
        gridView.setFocusableInTouchMode(true);


        gridView.setOnItemClickListener(new AdItemClickListener());
        // The touch listener returns false, so the grid's own scrolling and item clicks still
        // happen.
        gridView.setOnTouchListener(new AdTouchListener(this));

        goodsAdapter = new AdGoodsAdapter(getActivity());
        gridView.setAdapter(goodsAdapter);
        int spacing = DeviceUtils.dpToPixels(activity, 5.0F);
        gridView.setHorizontalSpacing(spacing);
        gridView.setHorizontalSpacing(spacing);
        gridView.setVerticalSpacing(spacing);
    }

    private void initHandler() {
        // Created here on the thread running onCreateView, so its messages are handled on that
        // thread's looper.
        handler = new AdHandler(this);
    }

    /**
     * 加载数据
     */
    final void loadGoods() {
        // With the remote API switched on this method changes nothing, and the grid is filled only
        // through onResult.
        if (!ApiConfig.useRemoteApi) {
            ApiClient apiClient = ApiClient.getInstance();
            ArrayList<GoodsInfo> products = apiClient.getGoodsList();
            goodsAdapter.setItems(products);
            loadingView.hide();
        }
    }

    @Override
    public void onResult(int taskId, int statusCode, String message, ResultHolder resultHolder) {
        // Only task 1 is handled; other task ids are ignored.
        switch (taskId) {
            case 1:
                if (BaseModel.isAvailable(statusCode)) {
                    /**隐藏空页面*/
                    loadingView.hide();
                    // Unchecked cast: the holder for task 1 is expected to carry a list of
                    // GoodsInfo.
                    ArrayList<GoodsInfo> goods = (ArrayList<GoodsInfo>) resultHolder.getValue();
                    if (goods != null && !goods.isEmpty()) {
                        goodsAdapter.setItems(goods);
                        page++;
                    } else {
                        // A null or empty list is reported to the listener with code 0 instead of
                        // clearing the grid, so earlier items stay shown.
                        if (actionListener != null) {
                            actionListener.onResult(0, null);
                        }
                    }
                } else {
                    // On a failed status only the server message is shown; the grid and loading
                    // view are left as they were.
                    ToastUtils.showShortToast(message);
                }
                break;
        }
    }

    /**
     * 商品数据处理
     */
    public class AdGoodsAdapter extends ArrayListAdapter<GoodsInfo> {
        /**
         * Holds the list given to setItems so getItem and getView can index it; null until the
         * first setItems.
         */
        private ArrayList<GoodsInfo> goods;
        /**
         * Item count reported to the grid; 0 until setItems, and 0 again if setItems gets null.
         */
        private int count = 0;
        private Context context;
        private LayoutInflater inflater;

        public AdGoodsAdapter(Context context) {
            this.context = context;
            this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        }

        @Override
        public int getCount() {
            return count;
        }

        @Override
        public Object getItem(int position) {
            // Valid only for positions below getCount, which stays 0 until setItems supplies a
            // list.
            return goods.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Layout params are set only when a row is inflated; recycled rows keep the height
            // they were given then.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.sq_module_ad_fragment_item, parent, false);
                // Row height is 5/38 of the screen width, multiplied before dividing in int
                // arithmetic: a 1080 px wide screen gives 5400 / 38 = 142 px.
                AbsListView.LayoutParams params = new AbsListView.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT,
                        ScreenUtil.getScreenWidth(AdFragment.this.activity) * 5 / 38);
                convertView.setLayoutParams(params);
            }

            /**
             * 数据处理
             */
            GoodsInfo info = null;
            if (goods != null) {
                info = goods.get(position);
            }
            if (info != null) {
                ImageView shopImgIv = (ImageView) ViewHolder.findChild(convertView, R.id.shopImgIv);
                ImageManager2.display(info.imgUrl, shopImgIv, DefaultImageOptions.createDefault());
            }

            return convertView;
        }

        public ArrayList<GoodsInfo> getGoods() {
            return goods;
        }

        @Override
        public void setItems(ArrayList<GoodsInfo> items) {
            // Updates the base class, then this adapter's own list and count, then tells the grid
            // to redraw; getCount reads count, so list and count must change together.
            super.setItems(items);
            goods = items;
            count = (items != null) ? items.size() : 0;
            notifyDataSetChanged();
        }
    }

    /**
     * Item的点击事件拦截
     */
    public class AdItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            Bundle data = new Bundle();
            // Reads the adapter's current list so the tapped position maps to the item the grid
            // shows.
            ArrayList<GoodsInfo> goods = goodsAdapter.getGoods();
            if (goods != null && !goods.isEmpty()) {
                GoodsInfo goodsInfo = goods.get(position);
                if (goodsInfo != null) {
                    data.putString("goods_id", goodsInfo.goodsId);
                }
            }
        }

    }
}
