/*
 * Detail page for one housekeeper, passed in as a serializable extra under "object". onCreate
 * calls clear first to read that extra, then refresh, which sets up the title bar, looks up the
 * three text views and fills them. If the extra is missing, the views keep their layout defaults.
 * Only the back button is handled here; every click also reaches the base class.
 */
package com.talrino.client.modules.tepersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.model.HouseKeeperInfo;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.StringUtils;

/**
 * 我的管家信息页面
 * 
 */
public class MyPrivateDetailActivity extends BaseActivity {

    /** 电话 */
    private TextView phoneTv;
    /** 等级 */
    private TextView levelTv;
    /** 工单量 */
    private TextView ordersNumTv;

    /** 私家管家信息 */
    private HouseKeeperInfo housekeeper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psl_ctr_myprivate_detail);
        // clear must run first, because refresh passes the housekeeper it loads to
        // showHousekeeper.
        clear();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.startPageWithName(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPageWithName(this, this.getClass().getName());
    }

    private void clear() {
        Bundle extras = getIntent().getExtras();
        // With no extras, housekeeper stays null and showHousekeeper leaves the views untouched.
        if (extras != null) {
            housekeeper = (HouseKeeperInfo) extras.getSerializable("object");
        }
    }

    @Override
    public void refresh() {

        // Called before onResume2 and the lookups below; refresh resolves its views through
        // findViewByIdInActivity rather than findViewById.
        attachContext(this);

        onResume2();

        bindClickListener(this);

        // 设置标题
        setTitle("管家信息");

        // 左面按钮
        setTextRes(R.drawable.btn_ic_back);
        setPosition(R.color.transparent);

        // The views are assigned here rather than in onCreate, so showHousekeeper must only run
        // after this lookup.
        phoneTv = (TextView) findViewByIdInActivity(this, R.id.phoneNoTv);
        levelTv = (TextView) findViewByIdInActivity(this, R.id.levelTv);
        ordersNumTv = (TextView) findViewByIdInActivity(this, R.id.ordersNumTv);

        showHousekeeper(housekeeper);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        case R.id.leftBtnIb:
            finish();
            ActivityTransitions.pageExitTransition(this);
            break;
        default:
            break;

        }
        super.onClick(v);
    }

    /**
     * 显示管家信息
     * 
     * @param housekeeper
     */
    private void showHousekeeper(HouseKeeperInfo housekeeper) {
        if (housekeeper != null) {
            phoneTv.setText("电话：" +housekeeper.phoneNo);
            // The level line is a fixed text and ignores the housekeeper data.
            levelTv.setText("级别：初级管家");
            // A missing or non-numeric orderCount shows 0. For example, "12" shows 12 and "abc"
            // shows 0.
            ordersNumTv.setText("历史接单量：" +StringUtils.toIntOrDefault(housekeeper.orderCount, 0));
        }
    }
}
