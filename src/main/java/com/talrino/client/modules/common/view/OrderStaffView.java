/*
 * Compound view that shows one staff member and collects a rating and comment for them. It
 * inflates its layout into itself and starts with a loading indicator; setData fills the avatar,
 * labelled name, phone and job number, then hides the indicator and reveals the staff block.
 * Callers read back the entered comment, the star score and the shown user's id, and a click on
 * the private-setting text is forwarded through StaffInfoClickListener to the
 * OnStaffInfoBoxListener.
 */
package com.talrino.client.modules.common.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.api.model.User;
import com.talrino.client.custom.CtmStarImageView;
import com.talrino.client.custom.loadstatus.InnerLoadingView;
import com.talrino.client.util.DefaultImageOptions;
import com.eltelio.frame.image.ImageManager2;

public class OrderStaffView extends RelativeLayout {
	protected static final String TAG = OrderStaffView.class.getSimpleName();

	/**
	 * Package-private so StaffInfoClickListener can read the id; set only by setData.
	 */
	User user;

	private View staffRoot;
	private InnerLoadingView loadingView;
	private ImageView avatarView;
	private TextView nameView;
	private TextView phoneView;
	private TextView setPrivateView;
	private TextView jobNoView;
	private CtmStarImageView scoreView;
	private EditText commentEdit;

	OnStaffInfoBoxListener listener;

	public OrderStaffView(Context context) {
		super(context);
		initView();
	}

	public OrderStaffView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
	}

	public OrderStaffView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
	}

	private void initView() {
		View contentView = LayoutInflater.from(this.getContext()).inflate(
				R.layout.view_staff_info, this, true);
		staffRoot = contentView.findViewById(R.id.staff_root);
		loadingView = (InnerLoadingView) contentView
				.findViewById(R.id.inner_loadding);
		loadingView.showLoading();

		avatarView = (ImageView) contentView.findViewById(R.id.imgIv1);
		nameView = (TextView) contentView.findViewById(R.id.titleTv1);
		phoneView = (TextView) contentView.findViewById(R.id.phoneNoTv1);
		setPrivateView = (TextView) contentView
				.findViewById(R.id.setPrivateTv1);
		setPrivateView.setOnClickListener(new StaffInfoClickListener(this));
		jobNoView = (TextView) contentView.findViewById(R.id.jobNoTv1);
		scoreView = (CtmStarImageView) contentView
				.findViewById(R.id.deliveryStaffScoreView1);

		commentEdit = (EditText) contentView.findViewById(R.id.contentEtt1);
	}

	public void setData(User user) {

		// A null user is ignored, leaving the loading indicator up and any earlier user in place.
		if (user != null) {
			this.user = user;
			ImageManager2.display(user.avatar, avatarView, DefaultImageOptions
					.createDefault());

			nameView.setText("雷锋：" + user.name);

			phoneView.setText("电话：" + user.phone);
			jobNoView.setText("工号：" + user.jobNumber);

			loadingView.hide();
			staffRoot.setVisibility(View.VISIBLE);
		}
	}

	public String getUserId() {

		// Returns an empty string until setData has received a user.
		return null == user ? "" : user.id;
	}

	public String getComment() {
		return commentEdit.getText().toString();
	}

	public int getScore() {
		return scoreView.getScore();
	}

	/**
	 * Only one listener is kept; a later call replaces the earlier one.
	 */
	public void setOnStaffInfoBoxListener(OnStaffInfoBoxListener listener) {
		this.listener = listener;
	}

	public interface OnStaffInfoBoxListener {
		void onUserIdClick(String userId);
	}
}
