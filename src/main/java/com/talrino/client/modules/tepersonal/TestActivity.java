/*
 * Developer test screen. refresh sets the title and back button, then gives each test button its
 * own listener built with this activity. It also creates a SpeechInput whose results go to
 * LoginResultLogListener and starts it through TaskRunClickListener. clear builds a sample
 * GoodHistory record. Only the back button is handled in onClick; every click also reaches the
 * base class.
 */
package com.talrino.client.modules.tepersonal;

import android.os.Bundle;
import android.view.View;

import com.talrino.client.R;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.logic.goods.GoodHistory;
import com.talrino.client.logic.j.SpeechInput;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;

public class TestActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psl_ctr_menu_test);
        refresh();
    }

    @Override
    public void refresh() {

        onResume2();

        // 设置标题
        setTitle("测试页面");
        onPause2();

        // 左面按钮
        setTextRes(R.drawable.btn_ic_back);

        // Two separate listener classes handle the history add and update buttons; both receive
        // this activity so they can call back into it.
        findViewById(R.id.db_history_add).setOnClickListener(new TestLocateClickListener(this));

        findViewById(R.id.db_history_update).setOnClickListener(new TestLocateClickListener2(this));

        findViewById(R.id.search_history_add).setOnClickListener(new TestTaskAddClickListener(this));
        findViewById(R.id.message_add).setOnClickListener(new TestMessageAddClickListener(this));
        findViewById(R.id.circle_history_add).setOnClickListener(new TestLocationAddClickListener(this));
        findViewById(R.id.getCheckCode).setOnClickListener(new TestSendSmsClickListener(this));
        findViewById(R.id.getPwd).setOnClickListener(new TestNoopClickListener4(this));
        findViewById(R.id.bindMobile).setOnClickListener(new TestNoopClickListener5(this));
        findViewById(R.id.myprivateadd).setOnClickListener(new TestNoopClickListener6(this));
        findViewById(R.id.myprivate).setOnClickListener(new TestNoopClickListener(this));
        findViewById(R.id.name_conflict).setOnClickListener(new TestNoopClickListener2(this));
        findViewById(R.id.verify_phone).setOnClickListener(new TestNoopClickListener3(this));
        
        // A new SpeechInput is created on each refresh. The result callback is set before the
        // click listener exists, so no result arrives without a receiver.
        SpeechInput speechInput = new SpeechInput(this);
        speechInput.setResultCallback(new LoginResultLogListener(this));
        findViewById(R.id.speecher).setOnClickListener(new TaskRunClickListener(this,speechInput));

        findViewById(R.id.alipay).setOnClickListener(new ShareOrderClickListener(this));
    }

    /**
     * Returns a new record on each call with goodId 100 and a fixed name. Only lastModifyTime,
     * taken from the current clock, differs between calls.
     */
    final GoodHistory clear() {
        GoodHistory history = new GoodHistory();
        history.goodId = 100;
        history.name = "history";
        history.lastModifyTime = System.currentTimeMillis();
        return history;
    }

    @Override
    public void onResult(int requestCode, int responseCode, String tag, ResultHolder result) {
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

}
