/*
 * Feeds a dropdown list with strings taken from either an ArrayList or a String array, whichever
 * setter was called last. A mode flag picks the source, so getCount, getItem and getView all read
 * the same one. Each setter switches the mode and calls notifyDataSetChanged so the list redraws.
 */
package com.talrino.client.modules.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.base.ArrayListAdapter;

import java.util.ArrayList;

/**
 * 下拉框适配器
 *
 */
public class DropdownListAdapter extends ArrayListAdapter {
	
	/**
	 * Starts as "list", so before any setter runs the adapter reports zero items because listItems
	 * is still null.
	 */
	private String mode = "list";
	private Context context;
	private LayoutInflater inflater;
	
	private String[] stringItems;
	private ArrayList<String> listItems;
	
	public DropdownListAdapter(Context ctx) {
		this.context = ctx;
		inflater = (LayoutInflater)ctx.getSystemService
				(Context.LAYOUT_INFLATER_SERVICE);
	}
	
	@Override
	public int getCount() {
		// A null backing source yields zero, which keeps the list from asking getItem or getView
		// for any position.
		int count = 0;
		if ("list".equals(mode)) {
			if (listItems != null) {
				count = listItems.size();
			}
		} else if ("strs".equals(mode)) {
			if (stringItems != null) {
				count = stringItems.length;
			}
		}
		return count;
	}

	@Override
	public Object getItem(int position) {
		if ("list".equals(mode)) {
			return listItems.get(position);
		} else if ("strs".equals(mode)) {
			return stringItems[position];
		}
		return null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		DropdownListAdapter.ViewHolder holder = null;
        // Rows are reused: a fresh row inflates the item layout and stores its holder as the tag,
        // and later rows read the holder back instead of calling findViewById again.
        if (convertView == null) {  
        	holder = new DropdownListAdapter.ViewHolder();
        	convertView = inflater.inflate(R.layout.comn_dropdown_list_item, null);

        	holder.textView = (TextView)convertView.findViewById(R.id.dropdownTv);

        	convertView.setTag(holder);
        }else {
        	holder = (DropdownListAdapter.ViewHolder)convertView.getTag();
        }

        if ("list".equals(mode)) {
        	String itemStr = listItems.get(position);
        	holder.textView.setText(itemStr);
		} else if ("strs".equals(mode)) {
			String itemStr = stringItems[position];
        	holder.textView.setText(itemStr);
		}
        
		return convertView;
	}
	
	public void setStringItems(String[] strs) {
		mode = "strs";
		this.stringItems = strs;
		notifyDataSetChanged();
	}
	
	public void setListItems(ArrayList<String> strs) {
		mode = "list";
		this.listItems = strs;
		notifyDataSetChanged();
	}
	
    private class ViewHolder {
    	public TextView textView;
    }

}
