/*
 * Lets the user write a review for an order and send it to the server. onCreate first reads the
 * comment type and condition from the launching intent, then binds the views and attaches a
 * CommentClickListener to the submit button. A click passes the field text to submitComment. That
 * method checks the length through initUncaughtHandler, shows the loading dialog and issues
 * request id 1. onResult closes the dialog; when id 1 succeeds it finishes with result code 214,
 * otherwise it shows the server message.
 */
package com.talrino.client.modules.tdshopcart;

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
 * 订单评论
 */
public class OrderCommentActivity extends BaseActivity {
	/**
	 * Package-private so CommentClickListener can read its text; it is assigned in refresh, so it
	 * is null until onCreate has run refresh.
	 */
	EditText commentEdit;
	/** 评论类型 */
	private String commentType;
	/** 评论条件 */
	private String condition;
	private Button submitButton;
	private final int REQUEST_PROCESS_TYPE = 1;

	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.sq_layout_feedback_add);
		clear();
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// 统计时长
		AnalyticsHelper.startPageWithName(this, this.getClass().getName());
	}

	@Override
	protected void onPause() {
		super.onPause();
		// 统计时长
		AnalyticsHelper.endPageWithName(this, this.getClass().getName());
	}

	/**
	 * 读取传入的参数
	 */
	private void clear() {
		Bundle bundle = this.getIntent().getExtras();
		// Without extras both fields stay null and are passed that way to the review request; with
		// extras, a missing key yields an empty string.
		if (null != bundle) {
			this.commentType = bundle.getString("comment_type", "");
			this.condition = bundle.getString("condition", "");
		}
	}

	@Override
	public void refresh() {
		super.attachContext(this);
		onResume2();
		setTitle("评论");
		onPause2();

		setTextRes(R.drawable.btn_ic_back);
		commentEdit = (EditText) findViewByIdInActivity(this, R.id.feedbackInfoEtt);
		submitButton = (Button) super.findViewByIdInActivity(this, R.id.submitComment);
		submitButton.setOnClickListener(new CommentClickListener(this));
	}

	void submitComment(String comment) {
		// Nothing is sent when ApiConfig.enabled is false or validation fails. The dialog is shown
		// only when the request will really go out, because onResult is what dismisses it.
		if (ApiConfig.enabled) {
			if (initUncaughtHandler()) {
				this.loadingDialog.show();
				ApiService.getInstance()
						.submitOrderReview(1, UserSession.getInstance().getToken(), UserSession.getInstance().getDisplayName(),
								condition, this.commentType, comment, "5", this);
			}
		}
	}

	/**
	 * 业务请求返回函数
	 */
	@Override
	public void onResult(int requestId, int resultCode, String msg, ResultHolder holder) {
		super.onResult(requestId, resultCode, msg, holder);

		// Dismissed for every request id, before the switch.
		this.loadingDialog.dismiss();

		// 根据请求ID进行后续处理
		switch (requestId) {
		// 订单评论结果
			case 1:
				if (BaseModel.isAvailable(resultCode)) {
					// 提交成功
					ToastUtils.showShortToast("评论成功！");
					// Success closes this screen through FeatureNavigator with code 214; on
					// failure the screen stays open with the text kept for another try.
					FeatureNavigator.finishWithResult(this, 214, null);
				} else {
					ToastUtils.showShortToast(msg);
				}
				break;
		}
	}

	/**
	 * 校验评论内容
	 */
	private boolean initUncaughtHandler() {
		// Accepts text of ten or more characters. An empty field, or "abc" (3 characters), shows a
		// toast and returns false; a 10-character comment passes.
		boolean result = false;
		String comment = commentEdit.getText().toString();
		if (StringUtils.isEmpty(comment)) {
			ToastUtils.showShortToast("请输入评论内容");
		} else if (comment.length() < 10) {
			ToastUtils.showShortToast("请输入内容必须多于10个字符");
		} else {
			result = true;
		}

		return result;
	}

	private void initProgressDialog() {
	}

	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.leftBtnIb:
				showUpdateIfNeeded();
				break;
		}
		// Runs for every click, after the back handling above.
		super.onClick(v);
	}

	private void showUpdateIfNeeded() {
		// 返回处理
		finish();
		ActivityTransitions.pageExitTransition(this);
	}
}
