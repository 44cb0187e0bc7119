/*
 * Lets the signed-in user type a feedback message and submit it. onCreate sets the layout, then
 * refresh() sets up the title bar, looks up the text box and button, and gives the button a
 * SubmitClickListener. submitFeedback sends the request only when ApiConfig.enabled is true and
 * initUncaughtHandler accepts the text. The request carries the session's account id, token and
 * display name. onResult reads the reply, and on success finishes through FeatureNavigator with
 * 213, the code that FeedBackListActivity waits for.
 */
package com.talrino.client.modules.tahome;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

/**
 * 意见反馈
 */
public class FeedBackAddActivity extends BaseActivity {

    EditText feedbackEditText;
    private Button submitButton;
    /**
     * Action id sent with the request and matched again in onResult; it must stay a compile-time
     * constant to work as a case label.
     */
    private final int submitRequestCode = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before refresh() looks up its views, or the lookups at the end of
        // refresh() find nothing.
        setContentView(R.layout.sq_layout_feedback_add);
        clear();
        refresh();
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsHelper.startPageWithName(this, getClass().getName());
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsHelper.endPageWithName(this, getClass().getName());
    }

    private void clear() {
    }


    @Override
    public void refresh() {
        attachContext(this);
        onResume2();
        setTitle("意见反馈");
        onPause2();
        setTextRes(R.drawable.btn_ic_back);
        feedbackEditText = (EditText) findViewByIdInActivity(this, R.id.feedbackInfoEtt);
        submitButton = (Button) findViewByIdInActivity(this, R.id.submitComment);
        submitButton.setOnClickListener(new SubmitClickListener(this));
    }

    /* 提交意见反馈 */
    void submitFeedback(String comment) {
        // The && stops early: with the API disabled no check runs and no toast appears, and when
        // the check fails it has already shown its own toast and nothing is sent.
        if (ApiConfig.enabled && initUncaughtHandler()) {
            loadingDialog.show();
            ApiService.getInstance().updateFeedback(
                    submitRequestCode, UserSession.getInstance().getAccountId(),
                    UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(), comment, this
            );
        }
    }

    @Override
    public void onResult(int actionId, int resultCode, String msg, ResultHolder result) {
        super.onResult(actionId, resultCode, msg, result);
        // The dialog is dismissed for every callback, successful or not, so a failed submit never
        // leaves it showing.
        loadingDialog.dismiss();
        switch (actionId) {
            case submitRequestCode:
                // On failure the screen stays open with the typed text, so the user can submit
                // again.
                if (BaseModel.isAvailable(resultCode)) {
                    FeatureNavigator.finishWithResult(FeedBackAddActivity.this, 213, null);
                }
                break;
        }
    }

    /**
     * Checks the typed text: empty shows one toast and a length under 10 shows another, both
     * returning false. For example, 9 characters are rejected and exactly 10 pass.
     */
    private boolean initUncaughtHandler() {

        String comment = feedbackEditText.getText().toString();

        if (StringUtils.isEmpty(comment)) {

            ToastUtils.showShortToast("请输入意见内容");
            return false;

        }else if (comment.length() < 10) {
            ToastUtils.showShortToast("请输入内容必须多于10个字符");
            return false;
        }
        return true;
    }

    private void initProgressDialog() {
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The back button closes the screen with the exit animation, and the base class still
            // gets the click afterwards.
            case R.id.leftBtnIb:
                showUpdateIfNeeded();
                break;
        }
        super.onClick(v);
    }

    private void showUpdateIfNeeded() {
        finish();
        ActivityTransitions.pageExitTransition(this);
    }


}
