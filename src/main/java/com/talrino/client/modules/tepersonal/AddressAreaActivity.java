/*
 * Screen for choosing a business circle. It sets its layout, configures the title bar with a back
 * icon, and reports page start and end to analytics. Only the back button is handled, closing the
 * page with the exit transition. showInputFragment swaps a fragment into the input container,
 * optionally adding it to the back stack.
 */
package com.talrino.client.modules.tepersonal;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;

import com.talrino.client.R;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;

/*选择商圈页面*/
public class AddressAreaActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sq_layout_address_input_area);

        refresh();
    }

    /*
     * 统计分析 发送页面启动事件
     */
    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.startPageWithName(this , getClass().getName());
    }

    /*
     * 统计分析 发送页面停止事件
     */
    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPageWithName(this, getClass().getName());
    }

    /**
     * Same title-bar setup as the add-address screen, with attachContext called first.
     */
    @Override
    public void refresh() {
        attachContext(this);
        onResume2();
        onPause2();
        setTitle("选择商圈");
        setTextRes(R.drawable.btn_ic_back);
    }

    /**
     * Results are ignored; this screen sends no requests of its own.
     */
    @Override
    public void onResult(int taskId, int code, String error, ResultHolder data) {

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
    }

    private void showInputFragment(Fragment fragment, boolean isBackStack, boolean isAnimation, String backstackStr) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        transaction.replace(R.id.input_container,fragment);
        // Only with isBackStack true does Back return to the replaced fragment, under the name
        // backstackStr.
        if (isBackStack) {
            transaction.addToBackStack(backstackStr);
        }

        // commitAllowingStateLoss lets the swap go through even after the activity's state was
        // saved. Any exception is printed rather than passed on.
        try {
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
