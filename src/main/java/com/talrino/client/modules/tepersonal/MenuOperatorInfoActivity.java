/*
 * Shows one staff member's profile, passed in as a serialized User extra. onCreate reads the user
 * and then calls refresh, which sets up the title bar and, only when the user is present, fills in
 * the avatar, role label, phone and job number. refresh also wires the call, share and delete
 * actions to small listener classes that read this activity's user field. The right title button
 * toggles the editing flag and its own label, and every click is forwarded to the base class.
 */
package com.talrino.client.modules.tepersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.model.User;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.util.DefaultImageOptions;
import com.eltelio.frame.custom.CtmListView;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;

/**
 * 人员信息页面
 * 
 */
public class MenuOperatorInfoActivity extends BaseActivity {

    /**
     * Starts false; each press of the right title button flips it and swaps the button text to
     * match.
     */
    private boolean editing = false;

    /**
     * Package-visible so that OperatorCallListener can read the phone number when it is clicked.
     * The value stays null if the intent carries no "key_order_operate_user" extra.
     */
    User user;

    private CtmListView listView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sq_layout_operate_personal_info);
        user = (User) getIntent().getSerializableExtra("key_order_operate_user");
        clear();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Paired with endPageWithName in onPause, and both use the class name as the page key, so
        // each visible period is recorded as one page session.
        AnalyticsHelper.startPageWithName(this, this.getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPageWithName(this, this.getClass().getName());
    }

    private void clear() {

    }

    @Override
    public void refresh() {
        onResume2();

        bindClickListener(this);

        setTitle("人员信息");
        setRightButtonText(" 编辑 ");
        setTextRes(R.drawable.btn_ic_back);
        setPosition(R.color.transparent);
        setTitleRes(View.GONE);

        // Without a user none of the detail views are filled in and no action listeners are
        // attached, so the call, share and delete views do nothing.
        if (user != null) {
            ImageView iv = (ImageView) findViewById(R.id.imgIv);
            ImageManager2.display(user.avatar, iv, DefaultImageOptions.createDefault());

            // The role is compared as text. A role of 1 gives the first label; any other value,
            // such as 2, gives the second.
            String jobTitle = "1".equals(String.valueOf(user.role))?"备货":"配送";
            ((TextView) findViewById(R.id.titleTv)).setText(jobTitle + ": " + user.name);
            ((TextView) findViewById(R.id.phoneNoTv)).setText("联系电话：" + user.phone);
            findViewById(R.id.doCallTv).setOnClickListener(new OperatorCallListener(this));

            ((TextView) findViewById(R.id.jobNoTv)).setText("工号：" + user.jobNumber);

            LinearLayout editPanel = (LinearLayout) findViewById(R.id.editPanel);
            // The edit panel starts hidden. The edit toggle in onClick changes only the flag and
            // the button text, not this panel.
            editPanel.setVisibility(View.GONE);

            findViewById(R.id.shareTv).setOnClickListener(new OperatorShareListener(this));
            findViewById(R.id.deleteTv).setOnClickListener(new OperatorDeleteListener(this));
        }
    }

    @Override
    public void onResult(int status, int requestCode, String responseCode, ResultHolder holder) {
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.leftBtnIb:
            finish();
            ActivityTransitions.pageExitTransition(this);
            break;
        // This case has no break and falls into default, which only breaks, so control still
        // reaches super.onClick.
        case R.id.rightBtn:
            if (!editing) {
                editing = true;
                setRightButtonText(" 完成 ");
            } else {
                editing = false;
                setRightButtonText(" 编辑 ");
            }
        default:
            break;
        }
        // Runs for every click, including the back case after finish() and the exit transition.
        super.onClick(v);
    }

}
