/*
 * Backs a list of operation records (a time and a message) for an order-detail timeline. setItems
 * stores the list, caches its size in count and refreshes the view. getView fills each row and
 * styles only the final row differently, with black text and the last-node icon, so the latest
 * step stands out.
 */
package com.talrino.client.modules.tdshopcart;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.model.OperateInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.eltelio.frame.util.DateUtil;
import com.eltelio.frame.util.StringUtils;

import java.util.ArrayList;

public class OperateListAdapter extends ArrayListAdapter<OperateInfo> {

    private Context context;
    private LayoutInflater inflater;

    /**
     * The row count reported to the list view, reset only by setItems. Rows are requested only up
     * to this value, even if the list changes later without a setItems call.
     */
    private int count = 0;
    private ArrayList<OperateInfo> items;

    public OperateListAdapter(Context context) {
        super();
        this.context = context;
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public int getCount() {
        return this.count;
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a missing or empty list instead of failing on get().
        return items == null || items.isEmpty() ? null : items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.order_detail_oparet_list_item, parent, false);
        }

        // Rows whose record is null keep whatever content the inflated or recycled view already
        // holds.
        OperateInfo info = (items == null) ? null : items.get(position);
        if (info != null) {
            //nodeImg
            ImageView nodeCircleImg = (ImageView) ViewHolder.findChild(convertView, R.id.imgIv);

            TextView timeTv = (TextView) ViewHolder.findChild(convertView, R.id.timeTv);
            // The time string is parsed as a long, with 0 as the default. Only a positive value is
            // formatted as "yyyy-MM-dd HH:mm:ss"; otherwise the time text is not set.
            long timeLong = StringUtils.parseLongOrDefault(info.time, 0L);
            if (timeLong > 0) {
                timeTv.setText(DateUtil.formatDate(timeLong, "yyyy-MM-dd HH:mm:ss"));
            }

            TextView msgTv = (TextView) ViewHolder.findChild(convertView, R.id.msgTv);
            msgTv.setText(info.msg);

            // Both branches set the icon and colours, so a recycled view never carries the wrong
            // style. With 3 records, position 2 gets the last-node icon and black text, and
            // positions 0 and 1 are grey.
            if (position == count - 1) {
                nodeCircleImg.setImageResource(R.drawable.oparet_ic_right_last);
                timeTv.setTextColor(Color.BLACK);
                msgTv.setTextColor(Color.BLACK);
            } else {
                nodeCircleImg.setImageResource(R.drawable.oparet_ic_right);
                timeTv.setTextColor(Color.GRAY);
                msgTv.setTextColor(Color.GRAY);
            }
        }

        return convertView;
    }

    @Override
    public void setItems(ArrayList<OperateInfo> newItems) {
        this.items = newItems;
        this.count  = items == null ? 0 : items.size();
        notifyDataSetChanged();
    }

    public ArrayList<OperateInfo> getItems() {
        return items;
    }

    public void refresh() {
        notifyDataSetChanged();
    }
}
