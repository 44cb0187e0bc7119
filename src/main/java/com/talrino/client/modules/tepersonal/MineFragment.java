/*
 * Builds a screen with an avatar, a login button, an unread-message badge and entry rows, binding
 * the top bar and each row to onClick. Most rows call UserSession's refreshPushState and, when it
 * returns false, start login with request code 201. The avatar path runs the camera or the
 * gallery, then ImageCropActivity, chained through onActivityResult by request codes 210, 211 and
 * 212. The invite row requests activity info through ApiService, and the reply comes back to
 * onResult. Two UserSession listeners, added in onViewCreated and removed in onDestroyView, keep
 * the login button current.
 */
package com.talrino.client.modules.tepersonal;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talrino.client.AppNavigator;
import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.SqMainReceiver;
import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.ActivityInfo;
import com.talrino.client.api.model.BaseModel;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.base.ActivityResultCallback;
import com.talrino.client.base.BaseFragment;
import com.talrino.client.common.AnalyticsHelper;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.CtmMineStatisticsView;
import com.talrino.client.logic.UserSession;
import com.talrino.client.logic.message.MessageManager;
import com.talrino.client.util.DialogUtils;
import com.talrino.client.view.ListMenuChooser;
import com.eltelio.frame.image.DisplayOptions;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.Logger;
import com.eltelio.frame.util.NetworkUtil;
import com.eltelio.frame.util.ToastUtils;

import java.io.File;
import java.util.ArrayList;

public class MineFragment
        extends BaseFragment
        implements View.OnClickListener,
        ActivityResultCallback {

    /**
     * Tag for every Logger.debug call in this class.
     */
    private static final String logTag = "TAB_E";

    /**
     * Hosting activity, cached by installCrashHandler during onCreateView.
     */
    private SqMainActivity sqMainActivity;

    final private int tabId = 1;


    private View rootView;

    private View topBar2;

    private CtmMineStatisticsView statisticsView;

    /**
     * 用户头像、登录按钮
     */
    private Button loginBtn;
    private ImageView avatarIv;
    private DisplayOptions avatarOptions;

    /**
     * 订单、消息等入口
     */
    private LinearLayout orderListLayout;
    private RelativeLayout myMsgLayout;
    /**
     * Unread-message badge; updateUnreadCount shows it only for counts above zero.
     */
    private TextView userMsgCount;
    private LinearLayout myCouponLayout;
    private LinearLayout invitePrizesLayout;

    private LinearLayout myPrivateLayout;

    /**
     * 测试内容
     */
    private LinearLayout testSettingLayout;

    /**
     * 常用信息，地址管理、安全设置
     */
    private LinearLayout addrLayout;
    private LinearLayout securityLayout;
    private LinearLayout viewRecordLayout;
    private LinearLayout voiceOrderLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Avatar image options: cached in memory and on disk, with the default avatar drawable for
        // both the loading and the failed state.
        DisplayOptions.Builder builder = new DisplayOptions.Builder();
        builder.setCacheInMemory(true);
        builder.setCacheOnDisc(true);
        builder.setLoadingRes(R.drawable.person_avatar_ic_default);
        builder.setFailRes(R.drawable.person_avatar_ic_default);
        avatarOptions = builder.build2();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Registers with SqMainReceiver each time the view is created; onDestroyView removes it.
        SqMainReceiver.addListener(this);
        // Inflated with no parent; rootView must be set before initViews, which looks up every
        // child view from it.
        rootView = inflater.inflate(R.layout.sq_main_tab_e, null);

        // Casts the host to SqMainActivity; a host of any other type throws ClassCastException
        // here.
        installCrashHandler();

        initViews();

        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The same two listener instances are removed in onDestroyView, so each view lifetime adds
        // and removes them in pairs.
        UserSession.getInstance().addLoginStateListener(userChangeListener);
        UserSession.getInstance().addUserChangeListener(userRefreshListener);

        UserSession userSession = UserSession.getInstance();
        // The button is filled from the session's user info only when refreshPushState returns
        // true; otherwise it keeps the layout's text.
        if (userSession != null && userSession.refreshPushState()) {
            updateLoginView(userSession.getUserInfo(), true);
        }
    }

    @Override
    protected void loadData() {
        // Shows MessageManager's current unread count in the badge; a count of 0 hides it.
        updateUnreadCount(MessageManager.getInstance().getUnreadCount());
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the three registrations made in onCreateView and onViewCreated.
        SqMainReceiver.removeListener(this);
        UserSession.getInstance().removeLoginStateListener(userChangeListener);
        UserSession.getInstance().removeUserChangeListener(userRefreshListener);
    }

    private void installCrashHandler() {
        sqMainActivity = (SqMainActivity) getActivity();
    }

    /**
     * Must run after rootView is inflated; binds the top bar, then looks up each row and makes
     * this fragment its click handler.
     */
    public void initViews() {
        // top view
        topBar2 = findChildView(rootView, R.id.top);
        bindTopView(topBar2);
        attachContext(getActivity());
        setTitle(getActivity().getString(R.string.main_tab_title_e));
        bindClickListener(this);
        showMessage("");
        setLeftTextVisibility(View.GONE);
        setMargins(0, 0, 0, 0);
        setRightButtonText("");
        setRightButtonVisible(View.GONE);

        // 用户头像、登录
        avatarIv = (ImageView) findChildView(rootView, R.id.avatarIv);
        avatarIv.setOnClickListener(this);
        loginBtn = (Button) findChildView(rootView, R.id.loginBtn);
        loginBtn.setOnClickListener(this);

        // 用户统计信息
        statisticsView = (CtmMineStatisticsView) findChildView(rootView, R.id.userInfoStatisticsView);

        // 订单、消息等快捷入口
        orderListLayout = (LinearLayout) findChildView(rootView, R.id.orderListLl);
        orderListLayout.setOnClickListener(this);
        myMsgLayout = (RelativeLayout) findChildView(rootView, R.id.myMsgLl);
        myMsgLayout.setOnClickListener(this);
        userMsgCount = (TextView) findChildView(rootView, R.id.user_msg_count);

        myCouponLayout = (LinearLayout) findChildView(rootView, R.id.myCouponLl);
        myCouponLayout.setOnClickListener(this);

        // 邀请有奖
        invitePrizesLayout = (LinearLayout) findChildView(rootView, R.id.invitePrizesLl);
        invitePrizesLayout.setOnClickListener(this);

        myPrivateLayout = (LinearLayout) findChildView(rootView, R.id.myPrivateLl);
        myPrivateLayout.setOnClickListener(this);

        // 测试内容
        testSettingLayout = (LinearLayout) findChildView(rootView, R.id.testSettingLl);
        testSettingLayout.setOnClickListener(this);
        // The test row and its divider are made visible only in test mode; this method never hides
        // them in the other case.
        if (ApiConfig.testMode) {
            findChildView(rootView, R.id.testLine).setVisibility(View.VISIBLE);
            testSettingLayout.setVisibility(View.VISIBLE);
        }

        // 地址管理、安全设置
        addrLayout = (LinearLayout) findChildView(rootView, R.id.addrLl);
        addrLayout.setOnClickListener(this);
        securityLayout = (LinearLayout) findChildView(rootView, R.id.securityLl);
        securityLayout.setOnClickListener(this);
        viewRecordLayout = (LinearLayout) findChildView(rootView, R.id.viewRecordLl);
        viewRecordLayout.setOnClickListener(this);
        voiceOrderLayout = (LinearLayout) findChildView(rootView, R.id.voiceOrderLl);
        voiceOrderLayout.setOnClickListener(this);
    }

    private void refreshStatistics() {
        statisticsView.refresh();
    }

    /**
     * Asks ApiService for activity info with the session's account id, token and display name plus
     * the city code. The reply reaches onResult with request code 1 because this fragment is the
     * callback. Without a network only a toast appears and no dialog is shown.
     */
    private void requestInvite(String activityType) {
        if (NetworkUtil.isNetworkAvailable()) {
            if (loadingDialog != null) {
                loadingDialog.show();
            }
            ApiService.getInstance().fetchActivities(
                    1,
                    UserSession.getInstance().getAccountId(),
                    UserSession.getInstance().getToken(),
                    UserSession.getInstance().getDisplayName(),
                    "3", SqApplication.cityCode, activityType, this);
        } else {
            ToastUtils.showShortToastRes(R.string.error_net_unavailable);
        }
    }

    @Override
    public void onResult(int requestCode, int resultCode, String message,
                         ResultHolder mResultHolder) {
        super.onResult(requestCode, resultCode, message, mResultHolder);
        // The loading dialog is dismissed for every reply, whatever its request code or status,
        // before the reply is examined.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        switch (requestCode) {
            case 1:
                // Only an available status with a non-null ActivityInfo opens the invite page,
                // passing the info under the "serializable" key; either failure shows the same
                // toast.
                if (BaseModel.isAvailable(resultCode)) {
                    ActivityInfo activityInfo = (ActivityInfo) mResultHolder.getValue();
                    if (activityInfo != null) {
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("serializable", activityInfo);
                        AppNavigator.openInvitePrizes(getActivity(), bundle);
                    } else {
                        ToastUtils.showShortToast("暂时无法邀请好友！");
                    }
                } else {
                    ToastUtils.showShortToast("暂时无法邀请好友！");
                }
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();

        // Paired with startFragmentPage in onResume, so analytics records each resumed period.
        AnalyticsHelper.endFragmentPage(this);
    }

    @Override
    public void onResume() {
        super.onResume();

        AnalyticsHelper.startFragmentPage(this);
    }

    // 可见时刷新统计信息
    public void hideContent() {
        // isVisible is false while the fragment is hidden or detached, so no refresh runs then.
        if (isVisible()) {
            refreshStatistics();
        }
    }

    @Override
    public void onClick(View v) {
        FragmentActivity activity = getActivity();
        // A detached fragment has no activity, so clicks then do nothing.
        if (activity != null) {
            switch (v.getId()) {
                case R.id.rightBtn:
                    // Settings open without a login check.
                    FeatureNavigator.openSettings(activity, null);
                    break;

                case R.id.avatarIv:
                    // For the avatar and the login button, logged-out users go to login. A
                    // logged-in user's avatar offers the camera or the gallery for a new one.
                    boolean loginSucceed = UserSession.getInstance().refreshPushState();
                    if (!loginSucceed) {
                        FeatureNavigator.openLoginForResult(activity,
                                201,
                                null);
                    } else {
                        ArrayList<ListMenuChooser.MenuItem> items = new ArrayList<ListMenuChooser.MenuItem>();
                        items.add(new ListMenuChooser.MenuItem("拍照"));
                        items.add(new ListMenuChooser.MenuItem("从相册选择"));
                        // The menu lists the camera item first and the gallery item second;
                        // AvatarMenuCallback receives this fragment to act on the choice.
                        DialogUtils.showListMenu(activity, "更换头像", items, false, new AvatarMenuCallback(this));
                    }
                    break;

                case R.id.loginBtn:
                    loginSucceed = UserSession.getInstance().refreshPushState();
                    // A logged-in user tapping the button gets no action; only the logged-out
                    // branch navigates.
                    if (!loginSucceed) {
                        FeatureNavigator.openLoginForResult(activity,
                                201,
                                null);
                    }
                    break;

                case R.id.orderListLl:
                    loginSucceed = UserSession.getInstance().refreshPushState();
                    // Switching to the cart tab casts the host to SqMainActivity.
                    if (loginSucceed) {
                        ((SqMainActivity)
                                getActivity()).selectCartTab((Bundle) null);
                    } else {
                        FeatureNavigator.openLoginForResult(activity,
                                201,
                                null);
                    }
                    break;

                case R.id.myCouponLl:
                    loginSucceed = UserSession.getInstance().refreshPushState();
                    if (loginSucceed) {
                        // Coupons open with is_coupon_canuse false and an empty order id and
                        // number, under request code 215.
                        Bundle bundle = new Bundle();
                        bundle.putBoolean(
                                "is_coupon_canuse",
                                false);
                        bundle.putString(
                                "order_id",
                                "");
                        bundle.putString(
                                "order_no",
                                "");
                        FeatureNavigator.openCouponsForResult(getActivity(),
                                215,
                                bundle);
                    } else {
                        FeatureNavigator.openLoginForResult(activity,
                                201,
                                null);
                    }
                    break;

                case R.id.invitePrizesLl:
                    loginSucceed = UserSession.getInstance().refreshPushState();
                    if (loginSucceed) {
                        // A null activity type is sent; the request runs only after the login
                        // check passes.
                        requestInvite(null);

                    } else {
                        FeatureNavigator.openLoginForResult(getActivity(),
                                201,
                                null);
                    }
                    break;

                case R.id.addrLl:
                    loginSucceed = UserSession.getInstance().refreshPushState();
                    if (loginSucceed) {
                        FeatureNavigator.openAddressManager(activity, null);
                    } else {
                        FeatureNavigator.openLoginForResult(activity,
                                201,
                                null);
                    }
                    break;

                case R.id.myMsgLl:
                    loginSucceed = UserSession.getInstance().refreshPushState();
                    if (loginSucceed) {
                        FeatureNavigator.openMessages(activity, null);
                        // The badge is cleared locally at once by showing a count of 0, without
                        // waiting for MessageManager.
                        updateUnreadCount(0);
                    } else {
                        FeatureNavigator.openLoginForResult(activity,
                                201,
                                null);
                    }
                    break;

                case R.id.securityLl:
                    loginSucceed = UserSession.getInstance().refreshPushState();
                    if (!loginSucceed) {
                        FeatureNavigator.openLoginForResult(activity,
                                201,
                                null);
                    }
                    break;
                case R.id.myPrivateLl:
                    loginSucceed = UserSession.getInstance().refreshPushState();
                    if (loginSucceed) {
                        FeatureNavigator.openPrivateMenu(activity, null);
                    } else {
                        FeatureNavigator.openLoginForResult(activity,
                                201, null);
                    }
                    break;
                case R.id.testSettingLl:
                    // No login check here; initViews makes this row visible in test mode.
                    AppNavigator.openTestConfig(getActivity(), null);
                    break;
            }
        }
    }

    /**
     * Requires mounted external storage. Any earlier temp image is deleted, so the capture writes
     * a fresh file at the same path that the 210 result branch crops. Any Throwable, such as no
     * app to handle the capture intent, is logged and toasted.
     */
    void openCamera() {
        try {
            if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
                File temp = new File(Environment.getExternalStorageDirectory(),
                        CAMERA_TEMP_IMAGE);
                if (temp.exists()) {
                    temp.delete();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), CAMERA_TEMP_IMAGE)));
                intent.putExtra("orientation", 0);
                startActivityForResult(intent, 210);
            } else {
                ToastUtils.showShortToast("内存卡不可用");
            }
        } catch (Throwable e) {
            // 启动摄像头出错
            Logger.debug(logTag, "openCamera failed -> " + e);
            ToastUtils.showShortToast("启动摄像头出错");
        }
    }

    /* 打开相册 */
    void openGallery() {
        try {
            // Exactly API 19 uses ACTION_PICK on the external images URI, and every other version
            // uses ACTION_GET_CONTENT; both report back under request code 211.
            if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT) {
                Intent intent = new Intent(Intent.ACTION_PICK,
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                intent.setType("image/*");
                startActivityForResult(intent, 211);
            } else {
                Intent intent = new Intent();
                intent.setType("image/*");
                intent.setAction(Intent.ACTION_GET_CONTENT);
                startActivityForResult(intent, 211);
            }
        } catch (Throwable e) {
            // 启动相册出错
            Logger.debug(logTag, "openGallery failed -> " + e);
            ToastUtils.showShortToast("启动相册出错");
        }
    }

    /**
     * 启动裁切界面
     *
     * @param imageUri 图片uri
     */
    private void cropImage(Uri imageUri) {
        // The image is passed as the intent data, and the crop result returns under request code
        // 212.
        Intent intent = new Intent(getActivity(), ImageCropActivity.class);
        intent.setData(imageUri);
        startActivityForResult(intent, 212);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Logger.debug(logTag, "OK onActivityResult -> " + requestCode);
        // The camera result carries no URI here, so the crop reads the same temp file path that
        // openCamera passed as EXTRA_OUTPUT.
        if (requestCode == 210) { // 拍照返回,启动裁切界面
            if (resultCode == Activity.RESULT_OK) {
                cropImage(Uri.fromFile(new File(
                        Environment.getExternalStorageDirectory(), CAMERA_TEMP_IMAGE)));
            }
        } else if (requestCode == 211) { // 相册返回,启动裁切界面
            // A gallery result is cropped only when it returns OK with a content URI.
            if (resultCode == Activity.RESULT_OK && data.getData() != null) {
                cropImage(data.getData());
            }
        } else if (requestCode == 212) {
            // Crop results are only logged here.
            Logger.debug(logTag, "OK onActivityResult crop callback -> " + requestCode);
        }

    }

    @Override
    public void onResult(int requestCode, Intent data) {

    }

    private void updateUnreadCount(int unread) {
        // For example, 3 shows "3", while 0 or a negative count hides the badge.
        if (unread > 0) {
            userMsgCount.setText(String.valueOf(unread));
            userMsgCount.setVisibility(View.VISIBLE);
        } else {
            userMsgCount.setVisibility(View.GONE);
        }
    }

    /**
     * File name in the external storage root, shared by openCamera and the 210 result branch.
     */
    private final static String CAMERA_TEMP_IMAGE = "camera_temp_image.jpg";

    /**
     * Sets the button text, then updateLoginButton sets it again, so the second call decides the
     * result. For example, logged in with a null user first gives "" and then "立即登录".
     */
    void updateLoginView(UserInfo user, boolean isLogin) {
        if (isLogin) {
            loginBtn.setText(user != null ? user.userName : "");
        } else {
            loginBtn.setText("立即登录");
        }

        updateLoginButton(user, isLogin);
    }

    private void applyUserInfo(UserInfo user, boolean isLogin) {
    }

    /**
     * A logged-in state with a user shows userName; every other case shows "立即登录".
     */
    void updateLoginButton(UserInfo user, boolean isLogin) {
        if (isLogin) {
            if (user != null) {
                loginBtn.setText(user.userName);
            } else {
                loginBtn.setText("立即登录");
            }
        } else {
            loginBtn.setText("立即登录");
        }
    }

    /**
     * 登录状态变化监听器
     */
    private UserSession.LoginStateListener userChangeListener = new UserInfoChangeListener(this);

    /**
     * Both listeners are created with the fragment and hold it; keeping one instance of each lets
     * onDestroyView remove exactly what onViewCreated added.
     */
    private UserSession.UserChangeListener userRefreshListener = new UserInfoRefreshListener(this);
}
