/*
 * List adapter that renders goods entries into order-submit rows, showing image, name, price,
 * colours, remark and annex, and optionally a count-operation panel. The item count is cached in a
 * field that only the first constructor and setItems update, so replacing the list through
 * setItems is what keeps getCount in step with the data. Images load through ImageManager2 with
 * display options built once per adapter.
 */
package com.talrino.client.modules.tdshopcart;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.eltelio.frame.image.DisplayOptions;
import com.eltelio.frame.image.ImageManager2;

import java.util.ArrayList;

/**
 * 商品列表
 */
public class GoodsAdapter extends ArrayListAdapter<GoodsInfo> {

    private LayoutInflater inflater;

    private ArrayList<GoodsInfo> goods;

    private DisplayOptions displayOptions;

    private Context context;

    /**
     * Set only by the second constructor; decides whether each row's count-operation panel is
     * visible or gone.
     */
    private boolean showOperatePanel = false;

    /**
     * Cached size returned by getCount, 0 for a null list. Changes made directly to the list from
     * getGoods don't update it, so refresh alone won't show added rows.
     */
    private int count = 0;

    public GoodsAdapter(Context context, ArrayList<GoodsInfo> goods) {
        super();
        this.context = context;
        this.goods = goods;
        count = goods != null ? goods.size() : 0;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initDisplayOptions();
    }

    /**
     * Starts with no list and a count of 0, so no rows appear until setItems supplies goods.
     */
    public GoodsAdapter(Context context, boolean showOperate) {
        this.context = context;
        this.showOperatePanel = showOperate;
        this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        initDisplayOptions();
    }

    /**
     * Options cache images on disc and show the same default drawable while loading and on
     * failure.
     */
    private void initDisplayOptions() {
        DisplayOptions.Builder Builder = new DisplayOptions.Builder();
        Builder.setCacheOnDisc(true);
        Builder.setFailRes(R.drawable.iv_bg_default);
        Builder.setLoadingRes(R.drawable.iv_bg_default);
        displayOptions = Builder.build2();
    }

    @Override
    public int getCount() {
        return count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise indexes the list directly, so the
        // position must be below its size.
        return goods != null && !goods.isEmpty() ? goods.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Rows are recycled; for a non-null item every field below is rewritten, so no text from
        // the previous item remains.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.tab_order_submit_goods_list_item, parent, false);
        }
        GoodsInfo goodsInfo = goods.get(position);
        // A null entry leaves the row as inflated or as last recycled.
        if (goodsInfo != null) {

            ImageView gimgIv = (ImageView) ArrayListAdapter.ViewHolder.findChild(convertView, R.id.gimgIv);
            ImageManager2.display(goodsInfo.imgUrl, gimgIv, displayOptions);

            TextView titleTv = (TextView) ArrayListAdapter.ViewHolder.findChild(convertView, R.id.titleTv);
            titleTv.setText(goodsInfo.name);

            TextView moneyTv = (TextView) ArrayListAdapter.ViewHolder.findChild(convertView, R.id.moneyTv);
            moneyTv.setText(goodsInfo.price);

            TextView descriptionTv = (TextView) ArrayListAdapter.ViewHolder.findChild(convertView, R.id.descriptionTv);
            descriptionTv.setText("颜色：" + goodsInfo.orderGoodsColors);

            TextView remarkTv = (TextView) ArrayListAdapter.ViewHolder.findChild(convertView, R.id.remarkTv);
            remarkTv.setText("问题：" + goodsInfo.orderGoodsRemark);

            TextView annexTv = (TextView) ArrayListAdapter.ViewHolder.findChild(convertView, R.id.annexTv);
            annexTv.setText("附件：" + goodsInfo.annex);

            RelativeLayout countOpratePanelRl = (RelativeLayout) ArrayListAdapter.ViewHolder.findChild(convertView, R.id.countOpratePanelRl);
            // The panel's visibility is set on every bind, so a recycled row never keeps another
            // setting.
            if (showOperatePanel) {
                countOpratePanelRl.setVisibility(RelativeLayout.VISIBLE);
            } else {
                countOpratePanelRl.setVisibility(RelativeLayout.GONE);
            }
        }
        return convertView;
    }

    /**
     * Replaces the list, recomputes the cached count (0 for null) and tells the list view to
     * redraw.
     */
    @Override
    public void setItems(ArrayList<GoodsInfo> items) {
        this.goods = items;
        count = items != null ? items.size() : 0;
        notifyDataSetChanged();
    }

    public ArrayList<GoodsInfo> getGoods() {
        return goods;
    }

    /**
     * Redraws with the current cached count; it doesn't recount the list.
     */
    public void refresh() {
        notifyDataSetChanged();
    }
}
