/*
 * Shows a date and time picker for an order's pickup and returns the choice to its caller with
 * result 106. The starting intent supplies the pickup time array and the today flag. Reservation
 * times come from the API as task 1, and all of these feed ReserDateTimeView.setOptions. The
 * screen finishes itself in onPause, so leaving it in any way closes it.
 */
package com.talrino.client.modules.common;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.ReserTimesInfo;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.custom.ReserDateTimeView;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

public class OrderDateViewActivity extends BaseActivity {

    ReserDateTimeView dateView;
    private Button cancelButton;
    private Button confirmButton;
    /**
     * Defaults to "1" but is replaced by the key_is_today_pickup extra whenever the intent has
     * extras, which makes it null when that key is absent.
     */
    String todayPickupFlag = "1";
    String[] pickupTimes;
    private final int pickupMode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ctm_dateview_order_activity);

        // 读取传入的参数
        initUncaughtHandler();
        // 初始化控件
        refresh();
    }

    @Override
    protected void onStart() {
        super.onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.startPageWithName(this, getClass().getName());
        // run() is called directly, so the task runs on the calling thread rather than through an
        // executor, and it runs again on each resume.
        new OrderDateLoadTask(this).run();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPageWithName(this, getClass().getName());
        // Finishing on pause means the picker never stays in the back stack once another screen
        // covers it.
        finish();
    }

    private void initUncaughtHandler() {
        Bundle data = getIntent().getExtras();
        if (data != null) {
            pickupTimes = data.getStringArray("key_pickup_time_array");
            todayPickupFlag = data.getString("key_is_today_pickup");
        }

    }

    @Override
    public void refresh() {
        // 关联界面
        attachContext(this);

        dateView = (ReserDateTimeView) findViewByIdInActivity(this, R.id.dateView);
        cancelButton = (Button) findViewByIdInActivity(this, R.id.cancleBtn);
        cancelButton.setOnClickListener(this);
        confirmButton = (Button) findViewByIdInActivity(this, R.id.confirmBtn);
        confirmButton.setOnClickListener(this);

    }

    /**
     * The result arrives in onResult under task code 1; without a network only a toast is shown
     * and no request is made.
     */
    private void requestTimes(String date) {
    	if(NetworkUtil.isNetworkAvailable()){
            if (null != loadingDialog) {
                loadingDialog.show();
            }
            ApiService.getInstance().fetchReservationTimes(1, date, this);

        } else {
        	ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }

    }

    @Override
    public void onResult(int taskCode, int resultCode, String resultMsg, ResultHolder holder) {
        // Stays null when the request failed or returned no data; setOptions is still called with
        // it below, so the picker is rebuilt either way.
        String[] tempTimes = null;
        if (null != loadingDialog) {
            loadingDialog.dismiss();
        }
        switch (taskCode) {
            case 1:
                if (BaseModel.isAvailable(resultCode)) {
                    ReserTimesInfo resTimes = (ReserTimesInfo) holder.getValue();
                    if (null != resTimes) {
                        tempTimes = resTimes.times;
                    }

                } else {
                    ToastUtils.showShortToast(resultMsg);
                }

                if (null != dateView) {
                    dateView.setOptions(todayPickupFlag, pickupTimes, tempTimes);

                }

                break;
            default:
                break;
        }
    }

    /**
     * Returns the picker's pickup date type; onClick treats "0" as today.
     */
    public String clear() {
        return dateView.getPickupDateType();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.cancleBtn:
                finish();
                break;
            // 确认
            case R.id.confirmBtn:

                String pickupTimeStr = dateView.getPickupTimeStr();
                // A time of today that has passed is rejected and the picker stays open for another
                // choice. Later days are not checked.
                if (!"0".equals(dateView.getPickupDateType()) || !StringUtils.isExpired(pickupTimeStr)) {
                    Bundle bundle = new Bundle();
                    bundle.putString("key_order_pickup_type", dateView.getPickupDateType());
                    bundle.putString("key_order_pickup_datetime", dateView.getDateTimeStr());
                    bundle.putString("key_order_pickup_time", pickupTimeStr);
                    FeatureNavigator.finishWithResultNoSync(this, 106, bundle);
                } else {
                    ToastUtils.showShortToast("今日预约时间已结束，请重新选择时间");
                }
                break;
            default:
                break;
        }
    }
}
