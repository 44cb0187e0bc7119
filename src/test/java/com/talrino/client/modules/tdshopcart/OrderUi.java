package com.talrino.client.modules.tdshopcart;

import static com.talrino.client.HomeUi.next;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.util.PreferenceStore;
import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.CouponInfo;
import com.talrino.client.common.SqApplication;
import com.talrino.client.custom.pulltorefresh.PullToRefreshSwipMenuListView;
import com.talrino.client.logic.UserSession;
import com.talrino.client.modules.tepersonal.LoginActivity;

/** What the order tests do as a user (and the set-up they need from the server), shared by the order and wxapi tests. */
public final class OrderUi {
    private OrderUi() {
    }

    public static void until(BooleanSupplier condition) throws InterruptedException {
        TestServer.waitUntil(condition);
    }

    public static String toast() {
        ShadowLooper.idleMainLooper();
        return ShadowToast.getTextOfLatestToast();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    public static TextView find(View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return (TextView) v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            TextView t = find(((ViewGroup) v).getChildAt(i), text);
            if (t != null) return t;
        }
        return null;
    }

    /** Hands the result a finished screen set back to the screen that started it for one. */
    public static void back(Activity from, Activity finished) {
        Intent started = finished.getIntent();
        shadowOf(from).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
    }

    /** Logs in on the login screen with the SMS code the server sent; the new user holds coupons of 20 and 50. */
    public static void login(String phone) throws Exception {
        PreferenceStore s = new PreferenceStore(RuntimeEnvironment.getApplication(), "setting");
        s.putString("city_code", "330100");
        SqApplication.cityCode = "330100";
        HomeUi.login(Robolectric.buildActivity(LoginActivity.class).setup().get(), phone);
    }

    /** One request through ApiService; returns the reply's value. */
    public static Object call(Consumer<ResultCallback> request) throws InterruptedException {
        Object[] reply = new Object[2];
        request.accept((req, code, msg, holder) -> {
            reply[1] = holder == null ? null : holder.getValue();
            reply[0] = code;
        });
        until(() -> reply[0] != null);
        assertEquals(2000, reply[0]);
        return reply[1];
    }

    static String token() {
        return UserSession.getInstance().getToken();
    }

    static String name() {
        return UserSession.getInstance().getDisplayName();
    }

    /** A default address in Hangzhou, sent as the address screen sends it; returns its id. */
    public static String address() throws InterruptedException {
        return (String) call(cb -> ApiService.getInstance().submitDetailedOrderWithExtras(2, null, UserSession.getInstance().getAccountId(),
                token(), name(), "330000", "浙江省", "330100", "杭州市", "330106", "西湖区", "张三", "文三路1号", "13800000000", null, null, null, cb));
    }

    /** An order of one goods (sent as the submit screen sends it) for tomorrow; returns its order no. */
    public static String order(String goodsId) throws InterruptedException {
        String addr = address();
        String goods = "[{\"GOODS_ID\":\"" + goodsId + "\",\"NUM\":\"1\"}]";
        return (String) call(cb -> ApiService.getInstance().submitProductReview(4, token(), name(), goods, "0", addr, "", "", "", "", "",
                "2", "1", "19:00-21:00", null, cb));
    }

    /** Pays the order wholly with the user's 50 coupon (as the detail screen does): it is then finished. */
    public static void paidByCoupon(String orderNo) throws InterruptedException {
        String account = UserSession.getInstance().getAccountId();
        CouponInfo coupons = (CouponInfo) call(cb -> ApiService.getInstance().fetchCouponList(1, account, token(), name(), "", orderNo, cb));
        for (CouponInfo c : coupons.effectlist) {
            if ("50.00".equals(c.faceValue)) {
                call(cb -> ApiService.getInstance().submitCouponUse(7, account, token(), name(), "", orderNo, c.couponCodeId, cb));
            }
        }
    }

    /** The main screen switched to the Orders tab, its list loaded. */
    public static SqMainActivity ordersTab() throws InterruptedException {
        SqMainActivity main = Robolectric.buildActivity(SqMainActivity.class).setup().get();
        ((RadioGroup) main.findViewById(R.id.tabsRg)).getChildAt(1).performClick();
        until(() -> rows(main) > 0 || shown(main, "没有相关订单！") || shown(main, "未登录，请登录后重试"));
        return main;
    }

    public static boolean shown(Activity a, String text) {
        TextView t = find(a.getWindow().getDecorView(), text);
        return t != null && t.isShown();
    }

    /** The list on the Orders tab's current page. */
    public static ListView orderList(SqMainActivity main) {
        ViewPager pager = main.findViewById(R.id.orderListViewPager);
        for (int i = 0; i < pager.getChildCount(); i++) {
            View page = pager.getChildAt(i);
            if (page.getLeft() == pager.getCurrentItem() * pager.getWidth()) {
                return ((PullToRefreshSwipMenuListView) page.findViewById(R.id.refreshListView)).getRefreshableView();
            }
        }
        return null;
    }

    /** A finger dragged over the view from (x0, y0) to (x1, y1). */
    public static void drag(View v, float x0, float y0, float x1, float y1) {
        long t = android.os.SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        for (int i = 1; i <= 10; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x0 + i * (x1 - x0) / 10, y0 + i * (y1 - y0) / 10, 0));
        }
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 200, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    /** Order rows on the current page (the list's first row is the pull-to-refresh header). */
    public static int rows(SqMainActivity main) {
        ListView list = orderList(main);
        return list == null ? 0 : list.getCount() - 1;
    }

    /** Taps the order row at index and opens its detail, loaded. */
    public static OrderDetailActivity openOrder(SqMainActivity main, int index) throws InterruptedException {
        ListView list = orderList(main);
        list.performItemClick(list.getChildAt(index + 1), index + 1, 0);
        OrderDetailActivity detail = next(OrderDetailActivity.class);
        until(() -> !text(detail, R.id.orderNoTv).isEmpty());
        return detail;
    }

    /** The content of the popup shown last. */
    public static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }
}
