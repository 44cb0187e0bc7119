/*
 * The settings menu. refresh binds the menu rows, the exit button, the push-message checkbox and a
 * debug entry. clear syncs the checkbox from ConfigCache, and initUncaughtHandler shows the exit
 * button only when UserSession.refreshPushState() is true. onCreate must run refresh first,
 * because the other two use views that refresh assigns. onResume repeats the exit-button check so
 * that it follows a login or logout made on another screen. Destructive actions (clearing the
 * cache, exiting the account) go through confirmation dialogs whose listeners call back into this
 * activity, for example initProgressDialog.
 */
package com.talrino.client.modules.tepersonal;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.AppFlags;
import com.talrino.client.logic.UserSession;
import com.talrino.client.util.DialogUtils;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.util.ActivityTransitions;

/**
 * 设置菜单页面
 * 
 */
public class MenuSettingActivity extends BaseActivity {

    private RelativeLayout personalInfoLayout;

    private Button exitButton;

    int pendingCount = 0;
    
    private CheckBox pushCheckBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.psl_ctr_menu_setting);

        // Order matters. clear and initUncaughtHandler dereference pushCheckBox and exitButton,
        // which are only assigned inside refresh, so calling either one first would throw a
        // NullPointerException.
        refresh();
        clear();
        initUncaughtHandler();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.startPageWithName(this, this.getClass().getName());
        // Re-checked on every resume, so returning from the login screen opened with request code
        // 201 shows the exit button.
        initUncaughtHandler();
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPageWithName(this, this.getClass().getName());
    }

    @Override
    public void refresh() {
        onResume2();

        // 设置标题
        setTitle("设置");
        onPause2();

        // 左面按钮
        setTextRes(R.drawable.btn_ic_back);

        personalInfoLayout = (RelativeLayout) findViewById(R.id.personalInfoRl);
        personalInfoLayout.setOnClickListener(this);
        findViewById(R.id.personalInfoCacheClear).setOnClickListener(this);
        findViewById(R.id.about_us).setOnClickListener(this);
        findViewById(R.id.agreement).setOnClickListener(this);
        exitButton = (Button) findViewById(R.id.exit_account);
        exitButton.setOnClickListener(this);
        
        findViewById(R.id.update_version).setOnClickListener(this);
        pushCheckBox = (CheckBox) findViewById(R.id.pref_push_msg_enable);
        // The listener is attached before clear() calls setChecked. If the stored state differs
        // from the layout default, SettingSwitchListener is notified once during onCreate.
        pushCheckBox.setOnCheckedChangeListener(new SettingSwitchListener(this));
        
        View test = findViewById(R.id.test);
        test.setOnClickListener(new DebugToggleListener(this));
        // The debug entry is shown only while AppFlags.enabled is true; otherwise it is GONE and
        // cannot be clicked.
        test.setVisibility(AppFlags.enabled?View.VISIBLE:View.GONE);
    }

    final void clear() {
        ConfigCache config = ConfigCache.getInstance();
        boolean enabled = config.isPushMsgEnabled();
        pushCheckBox.setChecked(enabled);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
        case R.id.leftBtnIb:
            finish();
            ActivityTransitions.pageExitTransition(this);
            break;
        case R.id.personalInfoRl:
            // When refreshPushState() returns false, the login screen opens for a result with
            // request code 201. When it returns true, tapping the row does nothing here.
            if (!UserSession.getInstance().refreshPushState()) {
                FeatureNavigator.openLoginForResult(activity, 201, null);
            }
            break;
        case R.id.about_us:
            FeatureNavigator.openAboutUs(activity, null);
            break;
        case R.id.personalInfoCacheClear:
            DialogUtils.showAlertDialog(this, 2,
                    getString(R.string.s_setting_cache_clear_confirm), true,
                    new ClearCacheDialogListener(this));
            break;
        case R.id.update_version:
            // Passes true to the base class's checkVersion; what the flag changes is decided in
            // that method.
            checkVersion(true);
            break;
        case R.id.agreement:
            FeatureNavigator.openLicenseAgreement(this);
            break;
        case R.id.exit_account:
            DialogUtils.showAlertDialog(this, 2,
                    getString(R.string.s_setting_exit_account_confirm), true, new ExitAccountDialogListener(this));
            break;
        default:
            break;
        }

        // The base handler runs after every branch, including after finish() for the back button.
        super.onClick(v);
    }

    /**
     * Also called from outside this class, for example after login state may have changed. It
     * assumes refresh has already assigned exitButton.
     */
    final void initUncaughtHandler() {
        boolean logged = UserSession.getInstance().refreshPushState();
        exitButton.setVisibility(logged ? View.VISIBLE : View.GONE);
    }

    /**
     * Shows a loading dialog before the background work starts. The dialog is handed to
     * CacheClearCallback, which runs through ImageManager2.runInBackground, so dismissing it is
     * left to that callback.
     */
    final void initProgressDialog() {
        final Dialog dialog = DialogUtils.createLoadingDialog(MenuSettingActivity.this,
                getString(R.string.s_setting_cache_clearing), false, false);
        dialog.show();

        ImageManager2.runInBackground(new CacheClearCallback(this, dialog));
    }

}
