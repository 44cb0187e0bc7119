/*
 * Supplies the shared base for the app's fragments: it logs lifecycle steps, keeps viewReady true
 * only between onViewCreated and onDestroyView, and calls the subclass's loadData once an enter
 * animation ends, or 100 ms after an enter that has none, skipping the call if the view is gone.
 * Title-bar support needs bindTopView first, which looks up the bar's child views through
 * onResume2; onPause2 or bindClickListener then wires their clicks, and the setters change each
 * view only when it was found. Other helpers manage child fragments, pop-up windows, loading
 * dialogs, a key-value extras map, refresh broadcasts and navigation by target type.
 */
package com.talrino.client.base;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.TextView;

import com.talrino.client.FeatureNavigator;
import com.talrino.client.R;
import com.talrino.client.api.model.GoodsInfo;
import com.talrino.client.api.model.ShoppingCartInfo;
import com.talrino.client.custom.CommonTopView;
import com.talrino.client.custom.LoadingDialog;
import com.talrino.client.util.DeviceUtils;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.base.ScreenAdapter;
import com.eltelio.frame.crash.CrashHandler;
import com.eltelio.frame.custom.CtmPopWindow;
import com.eltelio.frame.custom.CtmSpinerPopWindow;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.CommonUtils;
import com.eltelio.frame.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class BaseFragment extends Fragment implements View.OnClickListener,
        BaseView, ResultCallback {

    /**
     * Set in onAttach and used by startTypedActivity; it stays null until the fragment attaches.
     */
    protected Activity activity;
    protected CommonTopView topBar;
    protected View topView;
    protected TextView leftTextView;
    protected ImageButton leftButton;
    protected Button rightButton;
    protected TextView titleView;
    /** This fragment's own dialog, set by attachContext or bindContext. */
    protected LoadingDialog loadingDialog;
    private boolean entering = false;
    private ActivityResultCallback pendingListener;
    protected ActivityResultCallback actionListener;
    private int animResId = 0;
    /**
     * Per-instance map behind putExtra, getExtra and removeExtra; as a HashMap it allows a null
     * key and null values.
     */
    private HashMap<String, Object> extras = new HashMap<String, Object>();
    /**
     * The host activity captured in onCreate; the loading-dialog helpers and the title-bar id
     * lookups use it, so they need onCreate to have run.
     */
    private Context context;
    /**
     * Holds only the last window opened by showPopWindow or showPopWindowAtLocation, which is the
     * one dismissPopWindow closes.
     */
    private CtmPopWindow popWindow;
    protected static FragmentManager childFragmentManager;
    /**
     * Static, so every instance shares it, and it holds whichever transaction one of the
     * child-fragment helpers began last.
     */
    protected static FragmentTransaction fragmentTransaction;
    protected final int requestCodeFirst = 1000;
    protected final int requestCodeSecond = 1001;
    /**
     * Gates loadData in the delayed and after-animation paths, so that data is not loaded into a
     * destroyed view.
     */
    protected boolean viewReady;

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        this.activity = activity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Logger.debug(this.getClass().getSimpleName(), "onCreate");
        super.onCreate(savedInstanceState);
        // getActivity is non-null here because onCreate follows onAttach.
        context = getActivity();
        ScreenAdapter.getInstance(this.getActivity().getBaseContext()).init();
        // This static manager holds the children of whichever fragment ran onCreate last; the add,
        // remove and replace helpers use this fragment's own child manager.
        childFragmentManager = getChildFragmentManager();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Logger.debug(this.getClass().getSimpleName(), "onCreateView");
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Logger.debug(this.getClass().getSimpleName(), "onViewCreated");
        super.onViewCreated(view, savedInstanceState);
        this.viewReady = true;
    }

    @Override
    public void onDestroyView() {
        Logger.debug(this.getClass().getSimpleName(), "onDestroyView");
        super.onDestroyView();
        this.viewReady = false;
    }

    @Override
    public void onDestroy() {
        Logger.debug(this.getClass().getSimpleName(), "onDestroy");
        super.onDestroy();
    }

    @Override
    public Animation onCreateAnimation(int transit, boolean enter, int nextAnim) {
        entering = enter && nextAnim > 0;
        animResId = nextAnim;
        String tag = this.getClass().getSimpleName();
        Logger.debug(tag, "onCreateAnimation");
        Animation anim = super.onCreateAnimation(transit, enter, nextAnim);
        // Exit animations never trigger a load. For an enter, a positive nextAnim is a real
        // animation resource, so loading waits for its end; 0 means there is none, so loading is
        // posted 100 ms later instead.
        if (enter) {
            if (nextAnim > 0) {
                // Loading the resource replaces whatever the superclass returned, so the listener
                // is attached to the animation that actually plays.
                anim = AnimationUtils.loadAnimation(context, nextAnim);
                anim.setAnimationListener(new FragmentAnimationListener(this, tag));
            } else {
                Logger.debug(tag, "direct load api data.");
                // A new Handler binds to the calling thread's looper, which is the main thread
                // while fragment transactions run.
                Handler handler = new Handler();
                handler.postDelayed(new DelayedLoadRunnable(this, tag), 100);
            }
        }
        return anim;
    }

    public void setActionListener(ActivityResultCallback actionListener) {
        this.actionListener = actionListener;
    }

    @Override
    public void onResult(int sourceIndex, int code, String url,
            ResultHolder result) {

    }

    protected abstract void loadData();

    /**
     * 清空容器
     */
    public void clearContainer(View vContainer, int vID) {
        // The view found under vID must be a FrameLayout; a different type throws
        // ClassCastException, and a missing id gives a null container and a NullPointerException.
        FrameLayout container = (FrameLayout) findChildView(vContainer, vID);
        container.removeAllViews();
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    private boolean isActivityAvailable() {
        Activity current = getActivity();
        if (null != current) {
            int sdk = DeviceUtils.getSdkVersion();
            // Activity.isDestroyed exists only from API 17 (JELLY_BEAN_MR1), so older devices can
            // check only isFinishing; a detached fragment counts as unavailable.
            return sdk < Build.VERSION_CODES.JELLY_BEAN_MR1 ? !current.isFinishing()
                    : !(current.isFinishing() || current.isDestroyed());
        }
        return false;
    }

    /**
     * 添加子fragment并加入回退栈
     */
    private void addChildFragment(int contentID, Fragment rightMenu) {
        // The isAdded check skips a fragment that is already added; the back-stack entry is named
        // after the fragment's class.
        if (rightMenu != null && !rightMenu.isAdded()
                && isActivityAvailable()) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.add(contentID, rightMenu);
            fragmentTransaction.addToBackStack(rightMenu.getClass().getName());
            // commitAllowingStateLoss lets the commit proceed after the host has saved its state,
            // at the cost of the change being lost if that state is restored.
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    /**
     * 带动画添加子fragment
     */
    public void addFragmentWithAnim(int contentID, Fragment rightMenu) {
        if (rightMenu != null && !rightMenu.isAdded()
                && isActivityAvailable()) {
            FragmentTransaction transaction = getChildFragmentManager()
                    .beginTransaction();
            // The arguments are enter, exit, pop-enter and pop-exit: the fragment animates in when
            // added and out when the back stack pops it, with no animation for the fragment it
            // covers.
            transaction.setCustomAnimations(R.anim.locate_time_anim, 0, 0,
                    R.anim.locate_time_anim);
            transaction.add(contentID, rightMenu);
            transaction.addToBackStack(null);
            transaction.commitAllowingStateLoss();
        }
    }

    /**
     * 移除子fragment
     */
    protected void removeFragment(Fragment newFragment) {
        // Because the removal is put on the back stack, popping it adds the fragment back.
        if (newFragment != null && newFragment.isAdded()) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            fragmentTransaction.remove(newFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    protected void replaceFragment(int contentID, Fragment newFragment) {
        if (isActivityAvailable()) {
            fragmentTransaction = getChildFragmentManager().beginTransaction();
            // replace removes every fragment in contentID before adding newFragment; the
            // back-stack entry lets a pop restore them.
            fragmentTransaction.replace(contentID, newFragment);
            fragmentTransaction.addToBackStack(null);
            fragmentTransaction.commitAllowingStateLoss();
        }
    }

    @Override
    public void onClick(View v) {
    }

    /**
     * 创建并显示加载框
     */
    @Override
    public void bindContext(Context context) {
        // Builds the dialog on the context saved in onCreate rather than on the argument, and
        // getString needs the fragment to be attached; each call replaces loadingDialog without
        // dismissing the previous one.
        loadingDialog = new LoadingDialog(this.context,
                this.getString(R.string.loading_text), R.drawable.loading);
        loadingDialog.show();
    }

    /**
     * 创建加载框
     */
    @Override
    public void attachContext(Context context) {
        // Same construction as bindContext, but the dialog is left hidden for a caller to show
        // later.
        loadingDialog = new LoadingDialog(this.context,
                this.getString(R.string.loading_text), R.drawable.loading);
    }

    /**
     * 在anchor下方显示弹窗
     */
    public void showPopWindow(Context context, int width, int height,
            View convertView, View anchor) {
        // Each call replaces popWindow, so an earlier window that is still showing can no longer
        // be closed by dismissPopWindow.
        popWindow = new CtmPopWindow(context);
        popWindow.setWidth(width);
        popWindow.setHeight(height);
        popWindow.addPopBodyView(convertView);
        popWindow.showAsDropDown(anchor);
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public void showPopWindowAtLocation(Context context, int width, int height,
            View convertView, View anchor) {
        popWindow = new CtmPopWindow(context);
        popWindow.setWidth(width);
        popWindow.setHeight(height);
        popWindow.addPopBodyView(convertView);
        // Gravity.RIGHT with zero offsets pins the window to the right side of the screen rather
        // than beside the anchor, whose role here is to supply the window token.
        popWindow.showAtLocation(anchor, Gravity.RIGHT, 0, 0);
    }

    public <T> void showSpinnerPopWindow(Activity activity, int xoff, int yoff,
            View anchor, ArrayListAdapter<T> adapter,
            AdapterView.OnItemClickListener itemlistener) {
        final CtmSpinerPopWindow window = new CtmSpinerPopWindow(activity);
        // The spinner matches the anchor's current width, which is 0 if the anchor has not been
        // laid out yet; this window is kept only in a local, so dismissPopWindow does not close
        // it.
        window.setWidth(anchor.getWidth());
        window.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setAdapter(adapter);
        window.showAsDropDown(anchor);
        window.setOnItemClickListener(itemlistener);
    }

    public void dismissPopWindow() {
        if (popWindow != null && popWindow.isShowing()) {
            popWindow.dismiss();
        }
    }

    private void installCrashHandler() {
        // Uses the framework library's CrashHandler, not the one in this package, and makes it the
        // default handler for uncaught exceptions on every thread.
        CrashHandler handler = CrashHandler.getInstance();
        handler.init(getActivity());
        Thread.setDefaultUncaughtExceptionHandler(handler);
    }

    /**
     * 
     * 刷新
     */
    @Override
    public void refresh() {
    }

    /**
     * 绑定标题栏到该页
     * 
     * @param topBar
     */
    public void bindTopView(View topBar) {
        // The cast requires a CommonTopView; any other view type throws ClassCastException.
        this.topBar = (CommonTopView) topBar;
        onResume2();// 标题只绑定，仍需要事件绑定
    }

    /**
     * 查找标题栏子view并适配标题栏布局
     */
    @Override
    public void onResume2() {
        // Ids are resolved by name at runtime, so a bar layout missing one of them leaves that
        // field null and the null-checked setters skip it; topBar itself must already be bound, or
        // this throws NullPointerException.
        topView = topBar.findViewById(CommonUtils.getResourceId(context, "id", "top"));
        titleView = (TextView) topBar
                .findViewById(CommonUtils.getResourceId(context, "id", "centerTitle"));
        leftTextView = (TextView) topBar.findViewById(CommonUtils.getResourceId(context,
                "id", "leftTextTv"));
        leftButton = (ImageButton) topBar.findViewById(CommonUtils.getResourceId(context,
                "id", "leftBtnIb"));
        rightButton = (Button) topBar.findViewById(CommonUtils.getResourceId(context, "id",
                "rightBtn"));
        ScreenAdapter.getInstance(getActivity()).applyTitleLayout(this.topView);
    }

    @Override
    public void onPause2() {
        // Registers this fragment as the listener, so clicks arrive in onClick, which subclasses
        // override.
        if (leftTextView != null)
            leftTextView.setOnClickListener(this);
        if (leftButton != null)
            leftButton.setOnClickListener(this);
        if (rightButton != null)
            rightButton.setOnClickListener(this);
        if (titleView != null)
            titleView.setOnClickListener(this);
    }

    /**
     * 为标题栏控件设置点击监听
     * 
     * @param listener
     */
    @Override
    public void bindClickListener(View.OnClickListener listener) {
        // Covers the same four views as onPause2 but takes any listener, so a null argument clears
        // their click handlers.
        if (leftTextView != null)
            leftTextView.setOnClickListener(listener);
        if (leftButton != null)
            leftButton.setOnClickListener(listener);
        if (rightButton != null)
            rightButton.setOnClickListener(listener);
        if (titleView != null)
            titleView.setOnClickListener(listener);
    }

    /**
     * 设置标题
     * 
     * @param title
     */
    @Override
    public void setTitle(String title) {
        if (titleView != null)
            titleView.setText(title);
    }

    /**
     * 设置标题背景
     * 
     * @param background
     */
    public void setTitleBackground(int background) {
        if (titleView != null)
            titleView.setBackgroundResource(background);
    }

    public void setTitleDrawables(int left, int top, int right, int bottom) {
        if (titleView != null)
            titleView.setCompoundDrawablesWithIntrinsicBounds(left, top, right,
                    bottom);
    }

    public void setTitleDrawablePadding(int padding) {
        if (titleView != null)
            titleView.setCompoundDrawablePadding(padding);
    }

    /**
     * 设置标题文字颜色
     * 
     * @param colorRes
     */
    public void setTitleTextColor(int colorRes) {
        // colorRes is a color resource id, resolved through getResources, which needs the fragment
        // to be attached.
        if (titleView != null)
            titleView.setTextColor(getResources().getColor(colorRes));
    }

    @Override
    public void showLoadingRes(int show) {
        // show is a View visibility constant (VISIBLE, INVISIBLE or GONE) that is applied to the
        // left image button.
        if (leftButton != null)
            leftButton.setVisibility(show);
    }

    /**
     * 显示右边按钮
     * 
     * @param show
     */
    @Override
    public void setTitleRes(int show) {
        // Applies the visibility constant to the right button, as setRightButtonVisible also does.
        if (rightButton != null)
            rightButton.setVisibility(show);
    }

    /**
     * 设置左边文本
     * 
     * @param resid
     */
    @Override
    public void setIconRes(int resid) {
        // resid is a string resource; the left text view is shown as well.
        if (leftTextView != null)
            leftTextView.setText(resid);
        if (leftTextView != null)
            leftTextView.setVisibility(View.VISIBLE);
    }

    @Override
    public void showMessage(String text) {
        if (leftTextView != null)
            leftTextView.setText(text);
        if (leftTextView != null)
            leftTextView.setVisibility(View.VISIBLE);
    }

    /**
     * 设置背景
     * 
     * @param resid
     */
    @Override
    public void setBackgroundRes(int resid) {
        if (leftTextView != null)
            leftTextView.setVisibility(View.VISIBLE);
        if (leftTextView != null)
            leftTextView.setBackgroundResource(resid);
    }

    /**
     * 设置左边文本的图标
     */
    @Override
    public void setMargins(int left, int top, int right, int bottom) {
        if (leftTextView != null)
            leftTextView.setVisibility(View.VISIBLE);
        // The four arguments are drawable resource ids for left, top, right and bottom, with 0
        // meaning none; the padding between drawable and text is fixed at 10 pixels.
        if (leftTextView != null)
            leftTextView.setCompoundDrawablesWithIntrinsicBounds(left, top,
                    right, bottom);
        if (leftTextView != null)
            leftTextView.setCompoundDrawablePadding(10);
    }

    /**
     * 显示文本
     * 
     * @param show
     */
    public void setLeftTextVisibility(int show) {
        if (leftTextView != null)
            leftTextView.setVisibility(show);
    }

    /**
     * 显示右边文本框
     * 
     * @param show
     */
    public void setRightButtonVisible(int show) {
        if (rightButton != null)
            rightButton.setVisibility(show);
    }

    /**
     * 设置左边按钮图标
     * 
     * @param moreaction
     */
    @Override
    public void setTextRes(int moreaction) {
        if (leftButton != null)
            leftButton.setVisibility(View.VISIBLE);
        if (leftButton != null)
            leftButton.setImageResource(moreaction);
    }

    /**
     * 设置标题栏右边按钮背景
     * 
     * @param resid
     */
    @Override
    public void setImageRes(int resid) {
        if (rightButton != null)
            rightButton.setVisibility(View.VISIBLE);
        if (rightButton != null)
            rightButton.setBackgroundResource(resid);
    }

    /**
     * 设置标题栏右边文字
     * 
     * @param title
     */
    public void setRightButtonText(String title) {
        if (rightButton != null)
            rightButton.setVisibility(View.VISIBLE);
        if (rightButton != null)
            rightButton.setText(title);
    }

    /**
     * 设置标题栏右边文字颜色
     * 
     * @param colorRes
     */
    public void setRightTextColor(int colorRes) {
        if (rightButton != null)
            rightButton.setTextColor(getResources().getColor(colorRes));
    }

    /**
     * 设置标题栏右边按钮图标
     * 
     * @param resid
     */
    @Override
    public void setPosition(int resid) {
        if (rightButton != null)
            rightButton.setVisibility(View.VISIBLE);
        // Only the right-hand drawable is resid; the other three positions are given
        // R.color.transparent as a resource id.
        if (rightButton != null)
            rightButton.setCompoundDrawablesWithIntrinsicBounds(R.color.transparent,
                    R.color.transparent, resid, R.color.transparent);
    }

    @Override
    public void onDestroy2() {

    }

    /**
     * Adds extra data.
     * 
     * @param key
     *            the key of the data.
     * @param value
     *            the value of the data.
     */
    public void putExtra(String key, Object value) {
        // A repeated key overwrites the earlier value.
        this.extras.put(key, value);
    }

    /**
     * Gets extra data.
     * 
     * @param key
     *            the key of the data.
     * @return the value of the data.
     */
    @SuppressWarnings("unchecked")
    public <T> T getExtra(String key) {
        // Returns null for a missing key; because of the unchecked cast, a wrong T fails with
        // ClassCastException where the caller assigns the result.
        return (T) this.extras.get(key);
    }

    /**
     * Removes extra data.
     * 
     * @param key
     *            the key of the data.
     */
    public void removeExtra(String key) {
        this.extras.remove(key);
    }

    @Override
    public void setViewSize(View root, int resid, int size) {
        // size is passed to setVisibility, so it takes VISIBLE, INVISIBLE or GONE; a view missing
        // under root is left alone.
        View v = this.findChildView(root, resid);
        if (v != null)
            v.setVisibility(size);
    }

    /**
     * 子view显示控制
     * 
     * @param resid
     * @param size
     *            VISIBLE=0(显示) INVISIBLE=4(空出位置) GONE=8(去掉该view)
     */
    @Override
    public void setSize(int resid, int size) {
        // Works like setViewSize but searches the activity's content view, so it needs the
        // fragment to be attached.
        View v = this.findActivityView(getActivity(), resid);
        if (v != null)
            v.setVisibility(size);
    }

    /**
     * 获取activity内容区域中的子view
     * 
     * @param activityView
     * @param resid
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findActivityView(Activity activityView, int resid) {
        // Only the subtree of android.R.id.content is searched, so views elsewhere in the decor
        // view are not found.
        View borderGroup = activityView.getWindow()
                .getDecorView().findViewById(android.R.id.content);
        T v = (T) (borderGroup.findViewById(resid));
        return v;
    }

    /**
     * 获取当前页子view
     * 
     * @param root
     *            当前视图父view或者activity contentview
     * @param resid
     *            子view id
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findChildView(View root, int resid) {
        T v = (T) (root.findViewById(resid));
        return v;
    }

    /**
     * 发送全局广播
     * 
     * @param flag
     */
    public void sendRefreshBroadcast(int flag, Bundle extras) {
        Intent intent = new Intent();
        // The action must match the one the receiver registers for; the refresh code travels under
        // receiver_key_refreshcode.
        intent.setAction("com.talrino.client.SqMainReceiver"); // 你定义的Receiver的Action
        intent.putExtra("receiver_key_refreshcode", flag);
        // extras are merged in after the code, so an extras entry named receiver_key_refreshcode
        // would replace flag.
        intent.putExtras(extras);
        // Requires the fragment to be attached, since getActivity is dereferenced.
        getActivity().sendBroadcast(intent);
    }

    /**
     * 根据类型跳转到相应界面
     * 
     * @param targetType
     *            目标类型
     * @param targetGoodsId
     *            商品ID或条件
     * @param targetUrl
     *            图片URL
     */
    public void startTypedActivity(String targetType, String targetGoodsId,
            String targetUrl) {
        Bundle extras = null;
        // Only types 7 to 10 carry extras; any other type goes on with a null Bundle. For example,
        // type 8 with goods id g and url u puts g under both goods_id and seller_goodsid, and u
        // under goods_imgurl.
        if ("7".equals(targetType)) {
            extras = new Bundle();
            extras.putString("goods_request_condition", targetGoodsId);
        } else if ("8".equals(targetType)) {
            extras = new Bundle();
            extras.putString("goods_id", targetGoodsId);
            extras.putString("seller_goodsid", targetGoodsId);
            extras.putString("goods_imgurl", targetUrl);
        } else if ("9".equals(targetType)) {
            extras = new Bundle();
            extras.putString("brands_seller_img", targetUrl);
        } else if ("10".equals(targetType)) {
            extras = new Bundle();
            extras.putString("goods_activity_url", targetGoodsId);
        }
        // activity is set only by onAttach, so before attachment the call is silently skipped.
        if (activity != null) {
            FeatureNavigator.handleStatusCode(activity, targetType, extras);
        }
    }

    public ArrayList<ShoppingCartInfo> convertToCartList(
            Map<String, List<GoodsInfo>> map) {
        return null;
    }
}
