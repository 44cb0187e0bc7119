/*
 * Debug settings screen with two on/off switches, log printing and test environment, stored as
 * booleans in the "setting" PreferenceStore. clear loads both flags (false when absent) and
 * refresh draws them as the selected state of two icons. Tapping either row goes through
 * toggleSetting, which flips the flag, updates the icon, saves it and applies it. Log printing is
 * applied to both Logger classes; the test-environment flag is applied to ApiConfig.
 */
package com.talrino.client.modules.tepersonal;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.talrino.client.R;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.util.Logger;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.PreferenceStore;

/**
 * 测试设置页面
 * 
 */
public class TestConfigActivity extends BaseActivity {

    private ImageView printStatusIv;

    private ImageView testEnvStatusIv;

    // 是否是调试
    private boolean printLogEnabled = false;

    // 是否是测试环境
    private boolean testEnvEnabled = false;

    private PreferenceStore prefs;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.test_config_activity);
        // refresh reads the two flags to set the icons and toggleSetting uses prefs, so clear must
        // run first.
        clear();
        refresh();
    }

    /**
     * Within this class, the loaded values only set the icons; Logger and ApiConfig change only
     * when a row is tapped.
     */
    private void clear() {
        prefs = new PreferenceStore(this, "setting");
        printLogEnabled = prefs.getBoolean("key_setting_is_print_log", false);
        testEnvEnabled = prefs.getBoolean("key_setting_is_test_env", false);
    }

    @Override
    public void refresh() {

        onResume2();

        // 设置标题
        setTitle("测试设置");
        onPause2();

        // 左面按钮
        setTextRes(R.drawable.btn_ic_back);

        // 启用调试
        findViewByIdInActivity(this, R.id.printLogLl).setOnClickListener(this);

        // 启用测试
        findViewByIdInActivity(this, R.id.testEnvLl).setOnClickListener(this);

        printStatusIv = (ImageView) findViewByIdInActivity(this, R.id.printStatusIv);
        printStatusIv.setSelected(printLogEnabled);

        testEnvStatusIv = (ImageView) findViewByIdInActivity(this, R.id.testEnvStatusIv);
        testEnvStatusIv.setSelected(testEnvEnabled);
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
        case R.id.printLogLl:
            // Both rows share toggleSetting, which switches on the same id again.
            toggleSetting(v.getId());
            break;
        case R.id.testEnvLl:
            toggleSetting(v.getId());
            break;
        default:
            break;
        }

        super.onClick(v);
    }

    /**
     * Each branch flips its flag, updates the icon, saves the new value and then applies it. For
     * example, tapping the log row while it is off stores true and sets forceLog to true on both
     * Logger classes.
     */
    private void toggleSetting(int id) {
        switch (id) {
        case R.id.printLogLl:
            printLogEnabled = !printLogEnabled;
            printStatusIv.setSelected(printLogEnabled);
            prefs.putBoolean("key_setting_is_print_log", printLogEnabled);
            // Two different Logger classes each carry a forceLog flag; both are set so they stay
            // in step.
            com.eltelio.frame.util.Logger.forceLog = printLogEnabled;
            Logger.forceLog = printLogEnabled;
            break;
        case R.id.testEnvLl:
            testEnvEnabled = !testEnvEnabled;
            testEnvStatusIv.setSelected(testEnvEnabled);
            prefs.putBoolean("key_setting_is_test_env", testEnvEnabled);
            // Switching the flag is passed straight to ApiConfig; any requests already in flight
            // are unaffected by this call.
            ApiConfig.setTestEnvironment( testEnvEnabled);
            break;

        default:
            break;
        }

    }
}
