/*
 * Shows an invite page built from an ActivityInfo passed in the launching intent's extras under
 * "serializable", and lets the user share it to WeChat, WeChat Moments or QQ, or long-press a
 * button to copy the link. onCreate reads the extras in clear(), then refresh() binds the views
 * and copies the title, link, image and description into the share fields. onClick later hands
 * those fields to ShareHelper.share, so each share button acts only when activityInfo was present.
 * When the info is absent, or its link or share image is blank, a toast is shown and finish() is
 * called.
 */
package com.talrino.client.modules.tepersonal;

import android.content.ClipboardManager;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnLongClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.ActivityInfo;
import com.talrino.client.base.BaseActivity;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.h.ShareHelper;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.image.ImageManager2;
import com.eltelio.frame.util.ActivityTransitions;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.StringUtils;
import com.eltelio.frame.util.ToastUtils;

/**
 * Serves as the click listener (through BaseActivity) and as the long-click listener for its own
 * views.
 */
public class InvitePrizesActivity extends BaseActivity implements OnLongClickListener {


	/**
	 * Request type passed to fetchActivities; onResult does not branch on it.
	 */
	private final int requestType = 1;
	private TextView shareWxText,shareWxCircleText,shareQqText;
	private Button copyButton;
	/**
	 * 活动信息
	 */
	private ActivityInfo activityInfo;

	private ShareHelper shareHelper;
	private ImageView headImageView;
	private String shareTitle;
	private String shareDesc;

	private String shareImageUrl;

    private String shareUrl;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.psl_ctr_menu_inviteprizes);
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

	@Override
	protected void onStart() {
		super.onStart();
	}

	/**
	 * Must run before refresh(), which reads activityInfo. getExtras() can be null when the intent
	 * has no extras, which leaves activityInfo null and sends refresh() to its toast-and-finish
	 * branch.
	 */
	private void clear() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			activityInfo = (ActivityInfo) b.getSerializable("serializable");
		}
		shareHelper = ShareHelper.getInstance();
	}

	@Override
	public void refresh() {
		attachContext(this);
		onResume2();
		setTitle("邀请有奖");
		onPause2();
		setTextRes(R.drawable.btn_ic_back);

		headImageView = (ImageView) findViewByIdInActivity(this, R.id.headImgView);

		shareWxText = (TextView) findViewByIdInActivity(this, R.id.shareToWXTv);
		shareWxText.setOnClickListener(this);
		shareWxCircleText = (TextView) findViewByIdInActivity(this, R.id.shareToWXPyqTv);
		shareWxCircleText.setOnClickListener(this);
		shareQqText = (TextView) findViewByIdInActivity(this, R.id.shareToQQTv);
		shareQqText.setOnClickListener(this);
		copyButton = (Button) findViewByIdInActivity(this, R.id.copyBtn);
		copyButton.setOnLongClickListener(this);
		if (activityInfo != null) {
            shareTitle = activityInfo.title;
				shareUrl = activityInfo.actUrl;
			shareImageUrl = activityInfo.shareImg;
			shareDesc = activityInfo.actDesc;
			// A share needs both a link and an image, so if either is blank the user is told
			// inviting is unavailable and finish() is requested.
			if (StringUtils.isBlank(shareUrl) || StringUtils.isBlank(shareImageUrl)) {
				ToastUtils.showShortToast("暂时无法邀请好友！");
				finish();
			}

			// The header image and the copy button's text are set only from non-blank values, so a
			// blank actImg keeps the layout's default image and a blank actUrl keeps the button's
			// default text.
			if (!StringUtils.isBlank(activityInfo.actImg)) {
				ImageManager2.display(activityInfo.actImg, headImageView);
			}

			if (!StringUtils.isBlank(activityInfo.actUrl)) {
				copyButton.setText(activityInfo.actUrl);
			}
		} else {
			ToastUtils.showShortToast("暂时无法邀请好友！");
			finish();
		}
	}

	private void initUncaughtHandler() {

	}

	private void requestInvitePrizes(String sharedContent) {
		if (NetworkUtil.isAvailable()) {
			if (loadingDialog != null) {
				loadingDialog.show();
			}
			ApiService.getInstance().fetchActivities(requestType,
					UserSession.getInstance().getAccountId(), UserSession.getInstance().getToken(), UserSession
							.getInstance().getDisplayName(), "3", SqApplication.cityCode,
					sharedContent, this);
		} else {
			ToastUtils.showShortToastRes(R.string.error_net_unavailable);
		}
	}

	@Override
	public void onResult(int type, int resultCode, String resultMsg,
			ResultHolder holder) {
		// Only the loading dialog is dismissed; the result itself is not read.
		if (loadingDialog != null) {
			loadingDialog.dismiss();
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.leftBtnIb:
			finish();
			ActivityTransitions.pageExitTransition(this);
			break;
		case R.id.shareToWXTv:
			if (activityInfo != null)
				shareHelper.share(this, SHARE_MEDIA.WEIXIN, shareTitle,
						shareDesc, shareUrl,shareImageUrl, shareListener);
			break;
		case R.id.shareToWXPyqTv:
			if (activityInfo != null)
				shareHelper.share(this, SHARE_MEDIA.WEIXIN_CIRCLE,
						shareTitle, shareDesc,  shareUrl,shareImageUrl,
						shareListener);
			break;
		case R.id.shareToQQTv:
			if (activityInfo != null)
				shareHelper.share(this, SHARE_MEDIA.QQ, shareTitle,
						shareDesc, shareUrl, shareImageUrl, shareListener);
			break;

		default:
			break;
		}
		// The base class still receives every click after the local switch.
		super.onClick(v);
	}

	UMShareListener shareListener = new InviteShareListener(this);


    @Override
    public boolean onLongClick(View v) {
        switch (v.getId()) {
			case R.id.copyBtn:
				// The copied text is whatever the button shows, which is actUrl when that was
				// non-blank.
				String text = copyButton.getText().toString();
				ClipboardManager cmb = (ClipboardManager)getSystemService(CLIPBOARD_SERVICE);
							cmb.setText(text);
							ToastUtils.showShortToast("已复制到粘贴板");
				break;

			default:
				break;
        }
		// Returning false leaves the long click unconsumed, so the framework may still run its own
		// long-press handling.
		return false;
	}


}
