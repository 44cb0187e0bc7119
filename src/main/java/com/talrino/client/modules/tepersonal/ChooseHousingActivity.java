/*
 * Lets the user pick a residential community from a list and hands the choice back to the caller.
 * refresh sets up the title, a label and a pull-to-refresh list with a CommunityAdapter, and clear
 * then fills the adapter from ApiClient's local community list. Each row's header gets a
 * HousingItemClickListener for its community. returnResult sends a string back under the "result"
 * key with RESULT_OK, and every finish also calls FeatureNavigator.closeActivity.
 */
package com.talrino.client.modules.tepersonal;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiClient;
import com.talrino.client.api.model.CommunityInfo;
import com.talrino.client.base.ArrayListAdapter;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.eltelio.frame.custom.CtmListView;
import com.eltelio.frame.custom.IListViewListener;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;

import java.util.ArrayList;

/**
 * @Desc：选择小区
 */
public class ChooseHousingActivity extends BaseActivity implements IListViewListener {
	
	private TextView currentBcView;
	
	private CtmListView listView;
	
	private CommunityAdapter adapter;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sq_layout_loc_housing_list);
		// refresh must come first, because it creates the adapter that clear fills.
		refresh();
		clear();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		AnalyticsHelper.startPageWithName(this,getClass().getName());
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		AnalyticsHelper.endPageWithName(this,getClass().getName());
	}
	
	@Override
	public void refresh() {
		onResume2();
		setTitle("请选择小区");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);// 设置左侧icon库
		
		currentBcView = (TextView)findViewById(R.id.currentBcTv);
		// The current-community label is set to a fixed string here, not to a value read from
		// data.
		currentBcView.setText("当前小区："+ "XX小区");
		
		listView = (CtmListView)findViewById(R.id.listView);
		// Load-more is off and pull-to-refresh is on; pull events are reported to this activity's
		// onRefresh and onLoadMore.
		listView.setPullLoadEnable(false);
		listView.setPullRefreshEnable(true);
		listView.setListViewListener(this);
		adapter = new CommunityAdapter(this);
		listView.setAdapter(adapter);
	}
	
	private void clear(){
		// Reads the list synchronously from ApiClient; a null list gives zero rows.
		ArrayList<CommunityInfo> items = ApiClient.getInstance().getCommunityList();
		adapter.setItems(items);
	}
	
	@Override
	public void onResult(int requestId, int resultId, String msg,
			ResultHolder result) {
		
	}
	
	public void returnResult(String result){
		Intent intent = new Intent();
		intent.putExtra("result", result);
		// The caller reads the chosen value from the "result" extra when resultCode is RESULT_OK.
		this.setResult(RESULT_OK, intent);
		finish();
	}
	
	@Override
	public void finish() {
		super.finish();
		// Every finish, including the one in returnResult and the one from the back button, also
		// goes through FeatureNavigator.closeActivity.
		FeatureNavigator.closeActivity(activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.leftBtnIb:
			finish();
			// finish runs first and the exit transition follows; base onClick still runs
			// afterwards.
			ActivityTransitions.pageExitTransition(ChooseHousingActivity.this);
			break;
		}
		super.onClick(v);
	}

	@Override
	public void onRefresh() {
		
	}

	@Override
	public void onLoadMore() {
		
	}
	
	public class CommunityAdapter extends ArrayListAdapter<CommunityInfo>{
		
		final ChooseHousingActivity activity = ChooseHousingActivity.this;
		/**
		 * Row count kept in step with communityList by the second constructor and setItems; it
		 * stays 0 until setItems is called.
		 */
		private int count = 0;
		private Context context;
		private ArrayList<CommunityInfo> communityList;
		private LayoutInflater inflater;
		
		public CommunityAdapter(Context context){
			this.context = context;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		public CommunityAdapter(Context context, ArrayList<CommunityInfo> bcInfoList){
			this.context = context;
			this.communityList = bcInfoList;
			this.count = bcInfoList != null ? bcInfoList.size() : 0;
			inflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		}
		
		@Override
		public int getCount() {
			return count;
		}
		@Override
		public Object getItem(int position) {
			// No null check, so a call made before setItems, or after setItems with null, throws.
			return communityList.get(position);
		}
		@Override
		public long getItemId(int position) {
			return position;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null){
				// Inflated against the parent without attaching it, so the row takes the list's
				// layout parameters.
				convertView = inflater.inflate(R.layout.sq_layout_loc_housing_list_item, parent, false);
			}
			
			// Each bind attaches a new HousingItemClickListener for this position's community to
			// the row header, so recycled views act on their current entry; a null entry throws
			// when its name is read.
			final CommunityInfo bcInfo = communityList.get(position);
			((TextView)ViewHolder.findChild(convertView, R.id.bcNameTv)).setText(bcInfo.name);
			((LinearLayout)ViewHolder.findChild(convertView, R.id.bcHeadLl)).setOnClickListener(new HousingItemClickListener(this,bcInfo));
			return convertView;
		}

		@Override
		public void setItems(ArrayList<CommunityInfo> communityList){
			// Replaces the list and count held in this adapter, without calling super.setItems,
			// then redraws the list.
			this.communityList = communityList;
			this.count = communityList != null ? communityList.size() : 0;
			notifyDataSetChanged();
		}
	}
}
