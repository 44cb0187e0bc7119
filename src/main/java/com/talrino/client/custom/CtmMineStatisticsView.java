/*
 * A panel with three statistics for the signed-in user: item count, order count and total spend.
 * refresh calls getAccountInfo, which checks the network and the session, then requests the
 * profile with action 1. onResult then fills the panel or resets it. setUserInfo(null) switches
 * all three fields to placeholder text in a grey colour, while real values use a separate
 * highlight colour.
 */
package com.talrino.client.custom;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;

/** 订单统计面板 */
public class CtmMineStatisticsView extends RelativeLayout implements ResultCallback {
	
	private final int layoutMode = 1;
	
	private TextView orderItemCountView;
	
	private TextView orderCountView;
	
	private TextView faceValueView;
	
	public CtmMineStatisticsView(Context context) {
		super(context);
		initViews(context);
	}
	
	public CtmMineStatisticsView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initViews(context);
	}

	public CtmMineStatisticsView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initViews(context);
	}
	
	private void initViews(Context context) {
		// Inflated with this as the root and attached, so the three TextViews found below are
		// children of this layout.
		View view = LayoutInflater.from(context).inflate(R.layout.comn_tab_mine_statistics, this, true);
		orderItemCountView = (TextView) view.findViewById(R.id.statisticsView1);
		orderCountView = (TextView) view.findViewById(R.id.statisticsView2);
		faceValueView = (TextView) view.findViewById(R.id.statisticsView3);
	}
	
	/**
	 * A null userInfo shows the placeholder in all three fields.
	 */
	public void setUserInfo(UserInfo userInfo) {					
		if (userInfo != null) {
			// 服务项目数
	        orderItemCountView.setText(StringUtils.orDefault(userInfo.orderItemCount, 0) + "");
	        orderItemCountView.setTextColor(Color.parseColor("#D1AC51"));
	        
	        // 服务订单数
	        orderCountView.setText(StringUtils.orDefault(userInfo.orderCount, 0) + "");
	        orderCountView.setTextColor(Color.parseColor("#D1AC51"));
	        
	        // 累计消费
	        faceValueView.setText("¥" + StringUtils.formatMoney(userInfo.faceValue));
	        faceValueView.setTextColor(Color.parseColor("#D1AC51"));
		} else {
			// 服务项目数
	        orderItemCountView.setText("暂无信息");
	        orderItemCountView.setTextColor(Color.parseColor("#686868"));
	        
	        // 服务订单数
	        orderCountView.setText("暂无信息");
	        orderCountView.setTextColor(Color.parseColor("#686868"));
	        
	        // 累计消费
	        faceValueView.setText("暂无信息");
	        faceValueView.setTextColor(Color.parseColor("#686868"));
		}
	}
	
	/** 下载账户信息 */
	public void refresh() {
	   getAccountInfo();
	}

	/**
	 * With no network nothing is requested or reset, so the panel keeps whatever it showed before.
	 * A false session check shows the placeholder without any request.
	 */
	private void getAccountInfo() {
		boolean netstat = NetworkUtil.isNetworkAvailable();
		if (netstat) {
			if (UserSession.getInstance().refreshPushState()) {
				ApiService.getInstance().fetchUserProfile(1, 
					UserSession.getInstance().getToken(), 
					UserSession.getInstance().getDisplayName(),
					this);
			} else {
				setUserInfo(null);
			}
		}
	}

	@Override
	public void onResult(int action, int errCode, String errDesp, ResultHolder resultObj) {
		switch (action) {
			case 1:
				// A failed request and a successful one with a null value both fall back to the
				// placeholder, so the panel never keeps stale figures after an action 1 result.
				if (BaseModel.isAvailable(errCode)) {
					UserInfo userInfo = (UserInfo) resultObj.getValue();
					if (userInfo != null) {
						setUserInfo(userInfo);
					} else{
						setUserInfo(null);
					}
				} else {
					setUserInfo(null);
				}
				break;
			case -1:
				if (action == 1) {
					setUserInfo(null);
				}
				break;
		}
	}
}
