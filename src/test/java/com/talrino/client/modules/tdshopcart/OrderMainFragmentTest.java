/*
 * Tests the order list on the main screen's Orders tab against the test server. Orders are listed
 * by status tab and refreshed by pull-to-refresh. A logged-out user sees a login prompt that leads
 * to the login screen. A finished order is deleted from its swipe menu.
 */
package com.talrino.client.modules.tdshopcart;

import static com.talrino.client.HomeUi.next;
import static com.talrino.client.modules.tdshopcart.OrderUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.talrino.client.HomeUi;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.UserSession;
import com.talrino.client.modules.tepersonal.LoginActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderMainFragmentTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    static String row(SqMainActivity main, int index, int id) {
        // Row index + 1 skips the pull-to-refresh header, which is the list's first child.
        // getChildAt counts only laid-out children, so the row must be on screen.
        return ((TextView) orderList(main).getChildAt(index + 1).findViewById(id)).getText().toString();
    }

    @Test
    public void ordersShowByStatusTabAfterPullToRefresh() throws Exception {
        login("13700000101");
        SqMainActivity main = ordersTab();
        // A new user starts with an empty list, and orders placed after this only show once the
        // list is pulled.
        assertTrue(shown(main, "没有相关订单！"));

        String unpaid = order("102");
        String done = order("101");
        paidByCoupon(done);
        // Dragging down 590 pixels on the list's parent, the pull-to-refresh view, reloads the
        // list.
        drag((View) orderList(main).getParent(), 10, 10, 10, 600);
        until(() -> rows(main) == 2);
        // The finished order, placed second, is listed first, with the unpaid one after it.
        assertEquals(done, row(main, 0, R.id.orderNoTv));
        assertEquals("已签收 / 未评论", row(main, 0, R.id.orderStatusTv));
        assertEquals(unpaid, row(main, 1, R.id.orderNoTv));
        assertEquals("去支付", row(main, 1, R.id.orderStatusTv));
        assertEquals("张阿姨", row(main, 1, R.id.houseKeeperInfoTv));

        // type2Tv keeps only the unpaid order, and type3Tv only the finished one.
        main.findViewById(R.id.type2Tv).performClick();
        until(() -> rows(main) == 1);
        assertEquals(unpaid, row(main, 0, R.id.orderNoTv));
        main.findViewById(R.id.type3Tv).performClick();
        until(() -> rows(main) == 1 && done.equals(row(main, 0, R.id.orderNoTv)));
    }

    @Test
    public void loggedOutOrdersTabOpensLogin() throws Exception {
        // logged out as the settings page does it
        UserSession.getInstance().logout();
        ConfigCache.getInstance().clearUserInfo();
        // The cached user info is cleared, and the test waits until it loads as null before the
        // tab is opened.
        until(() -> ConfigCache.getInstance().loadUserInfo() == null);
        SqMainActivity main = ordersTab();
        until(() -> shown(main, "未登录，请登录后重试"));
        find(main.getWindow().getDecorView(), "点我登录").performClick();
        LoginActivity login = next(LoginActivity.class);
        HomeUi.login(login, "13700000103");
        // Handing the login result back does not reload the list here, so the Orders tab is tapped
        // again.
        back(main, login);
        ((RadioGroup) main.findViewById(R.id.tabsRg)).getChildAt(1).performClick();
        until(() -> shown(main, "没有相关订单！"));
    }

    @Test
    public void finishedOrderIsDeletedBySwipe() throws Exception {
        login("13700000102");
        paidByCoupon(order("101"));
        SqMainActivity main = ordersTab();
        main.findViewById(R.id.type3Tv).performClick();
        until(() -> rows(main) == 1);
        ListView list = orderList(main);
        View row = list.getChildAt(1);
        // A right-to-left drag from x 300 to 20 at the row's height opens its swipe menu.
        drag(list, 300, row.getTop() + 5, 20, row.getTop() + 5);
        // The menu is the row's second child, and its first child is the delete action, confirmed
        // in a dialog.
        View menu = ((android.view.ViewGroup) row).getChildAt(1);
        assertEquals(View.VISIBLE, menu.getVisibility());
        ((android.view.ViewGroup) menu).getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        until(() -> "订单删除成功！".equals(toast()));
        until(() -> shown(main, "没有相关订单！"));
    }
}
