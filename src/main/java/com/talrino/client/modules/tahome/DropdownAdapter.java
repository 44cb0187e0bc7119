/*
 * Adapter for a dropdown list of strings that reads from either an ArrayList or a String array,
 * whichever setter ran last. dataMode records which source is active, and getCount, getItem and
 * getView all switch on it.
 */
package com.talrino.client.modules.tahome;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.base.ArrayListAdapter;

import java.util.ArrayList;

/**
 * 下拉列表适配器
 */
public class DropdownAdapter extends
		ArrayListAdapter {
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<String> items;
	/**
	 * Starts in list mode, so before either setter runs, getCount returns 0 for the null list.
	 */
	private String dataMode = "list";
	private String[] strings;

	public DropdownAdapter(Context context) {
		this.context = context;
		inflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		int count = 0;
		if ("list".equals(dataMode)) {
			// A null source counts as 0 rows, so the list shows empty.
			count = items != null ? items.size() : 0;
		} else if ("strs".equals(dataMode)) {
			count = strings != null ? strings.length : 0;
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if ("list".equals(dataMode)) {
			return items.get(position);
		} else if ("strs".equals(dataMode)) {
			return strings[position];

		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// A new row is inflated and its label looked up once. The holder is kept in the view's
		// tag, so recycled rows skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.comn_dropdown_list_item,
					null);
			holder.label = (TextView) convertView
					.findViewById(R.id.dropdownTv);
			convertView.setTag(holder);
		} else {

			holder = (ViewHolder) convertView.getTag();
		}
		if ("list".equals(dataMode)) {
			holder.label.setText(items.get(position));
		} else if ("strs".equals(dataMode)) {
			holder.label.setText(strings[position]);
		}
		return convertView;
	}

	private class ViewHolder {
		public TextView label;
	}

	/**
	 * Changes the mode and the data together, then redraws. The list source is kept but ignored
	 * until setListData runs again.
	 */
	public void setStringData(String[] strs) {
		this.dataMode = "strs";
		strings = strs;
		notifyDataSetChanged();
	}

	/**
	 * Switches back to list mode. A null list gives 0 rows.
	 */
	public void setListData(ArrayList<String> list) {
		dataMode = "list";
		items = list;
		notifyDataSetChanged();
	}
}
