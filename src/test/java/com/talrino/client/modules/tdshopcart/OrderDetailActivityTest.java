/*
 * Tests the order detail screen by driving the UI against the test server. Each test logs in with
 * its own phone number and places its orders through the OrderUi helpers. It then opens the first
 * row of the Orders tab and acts on the detail. The tests cover the shown fields and the
 * progress/goods tabs, and dialing the housekeeper. They also cover cancelling, choosing,
 * redeeming and removing coupons, and Alipay and whole-coupon payment. The static PayTask.paid
 * flag decides whether the Alipay stub reports success, so the test that sets it resets it in a
 * finally block.
 */
package com.talrino.client.modules.tdshopcart;

import static com.talrino.client.HomeUi.next;
import static com.talrino.client.modules.tdshopcart.OrderUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.ApiService;
import com.talrino.client.api.model.ActivityInfo;
import com.talrino.client.modules.common.PushActivityActivity;
import com.talrino.client.modules.tepersonal.MenuMyCouponActivity;

@RunWith(RobolectricTestRunner.class)
public class OrderDetailActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        TestServer.start();
    }

    /**
     * Reads from the popup shown last, so it only finds the button after the click that opened
     * that popup.
     */
    static View popupButton(int id) {
        return popup().findViewById(id);
    }

    /** The order's coupon choice: popup "use coupon", then the coupon of the given face value in the list. */
    static void chooseCoupon(OrderDetailActivity detail, String face) throws InterruptedException {
        detail.findViewById(R.id.useCouponBtn).performClick();
        popupButton(R.id.useCouponTv).performClick();
        MenuMyCouponActivity coupons = next(MenuMyCouponActivity.class);
        // find compares whole texts, so the coupon of face 20 is found by a view whose text is
        // exactly "20.". The list loads asynchronously, hence the wait before reading it.
        until(() -> find(coupons.findViewById(R.id.availableListView), face + ".") != null);
        View row = find(coupons.findViewById(R.id.availableListView), face + ".");
        while (!row.hasOnClickListeners()) row = (View) row.getParent();
        // The loop above climbs from the matched text to the nearest ancestor that has a click
        // listener, which is the view that takes the tap.
        row.performClick();
        // The choice reaches the detail only as the coupon screen's result. The test then waits
        // until the latest dialog is no longer showing before any amount is read.
        back(detail, coupons);
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    /**
     * Opens the redemption form from the coupon popup, fills the code and verification fields with
     * the given values and confirms; nothing is awaited here.
     */
    static void redeem(OrderDetailActivity detail, String code, String verify) {
        detail.findViewById(R.id.useCouponBtn).performClick();
        popupButton(R.id.inputRedemptionCodeTv).performClick();
        ((TextView) popupButton(R.id.userNameTv)).setText(code);
        ((TextView) popupButton(R.id.passwrodTv)).setText(verify);
        popupButton(R.id.confirmBtn).performClick();
    }

    @Test
    public void orderRowOpensItsDetail() throws Exception {
        login("13700000301");
        String no = order("121");
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        // Goods 121 costs 45.00 in the test data, so with no coupon the money, discount and amount
        // to pay read 45.00, 0.00 and 45.00.
        assertEquals(no, text(detail, R.id.orderNoTv));
        assertEquals("张三", text(detail, R.id.userNameTv));
        assertEquals("浙江省 杭州市 西湖区 文三路1号", text(detail, R.id.addrInfoTv));
        assertTrue(text(detail, R.id.orderDeliveryTimeTv).endsWith(" 19:00-21:00"));
        assertEquals("张阿姨", text(detail, R.id.houseKeeperNameTv));
        assertEquals("¥45.00", text(detail, R.id.orderMoneyTv));
        assertEquals("¥0.00", text(detail, R.id.couponMoneyTv));
        assertEquals("¥45.00", text(detail, R.id.orderNeedPayTv));
        // For an unpaid order the left button pays and the right one cancels, and the comment
        // panel stays hidden.
        assertEquals("立即支付", text(detail, R.id.cancleOrderBtn));
        assertEquals("取消订单", text(detail, R.id.rightBtn));
        assertEquals(View.GONE, detail.findViewById(R.id.commentPanelRl).getVisibility());
        until(() -> find(detail.findViewById(R.id.articleListView), "羽绒服") != null);
    }

    @Test
    public void paidOrderShowsProgressAndGoods() throws Exception {
        login("13700000302");
        paidByCoupon(order("101"));
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        // A paid order opens on the progress tab with the goods list hidden. type2Tv shows the
        // goods and type1Tv hides them again.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.typeBtnsPanel).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.articleListView).getVisibility());
        until(() -> find(detail.findViewById(R.id.deliveryListView), "订单已提交") != null);
        detail.findViewById(R.id.type2Tv).performClick();
        assertEquals(View.VISIBLE, detail.findViewById(R.id.articleListView).getVisibility());
        until(() -> find(detail.findViewById(R.id.articleListView), "衬衫") != null);
        detail.findViewById(R.id.type1Tv).performClick();
        assertEquals(View.GONE, detail.findViewById(R.id.articleListView).getVisibility());
    }

    @Test
    public void housekeeperIsCalledFromTheDetail() throws Exception {
        login("13700000303");
        order("101");
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        detail.findViewById(R.id.houseKeeperTelphoneTv).performClick();
        // The phone tap starts an intent with a tel: URI for the housekeeper's number, not another
        // screen of the app.
        Intent dial = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("tel:13900000001", dial.getDataString());
    }

    @Test
    public void cancelledOrderLeavesAndListReloads() throws Exception {
        login("13700000304");
        order("101");
        SqMainActivity main = ordersTab();
        // type2Tv filters the list to orders awaiting payment, where the new order is the only
        // row.
        main.findViewById(R.id.type2Tv).performClick();
        until(() -> rows(main) == 1);
        OrderDetailActivity detail = openOrder(main, 0);
        detail.findViewById(R.id.rightBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        until(() -> "取消成功！".equals(toast()));
        // Once the cancelled detail's result is back, the main screen is on the first status tab,
        // and the to-pay tab is empty.
        back(main, detail);
        assertTrue(main.findViewById(R.id.type1Tv).isSelected());
        main.findViewById(R.id.type2Tv).performClick();
        until(() -> shown(main, "没有相关订单！"));
    }

    @Test
    public void couponsOfAnOrderNotToPayAreOnlyViewed() throws Exception {
        login("13700000305");
        String no = order("101");
        // After confirmOrder the coupon button offers only a view of the usable coupons
        // ("查看可用优惠券").
        call(cb -> ApiService.getInstance().confirmOrder(2, token(), name(), "", no, cb));
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        assertEquals("查看可用优惠券", text(detail, R.id.useCouponBtn));
        detail.findViewById(R.id.useCouponBtn).performClick();
        MenuMyCouponActivity coupons = next(MenuMyCouponActivity.class);
        until(() -> find(coupons.findViewById(R.id.availableListView), "50.") != null);
        View row = find(coupons.findViewById(R.id.availableListView), "50.");
        while (row.getParent() != coupons.findViewById(R.id.availableListView)) row = (View) row.getParent();
        // The loop above climbs to the list's direct child, the whole row. With no click listener,
        // the coupon can be seen but not chosen.
        assertFalse(row.hasOnClickListeners());
    }

    @Test
    public void chosenCouponLowersTheAmountToPay() throws Exception {
        login("13700000306");
        order("121");
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        chooseCoupon(detail, "20");
        // 45.00 less the 20 coupon leaves 25.00. Since something is still due, the pay button
        // opens the payment popup with its Alipay option.
        assertEquals("¥-20.00", text(detail, R.id.couponMoneyTv));
        assertEquals("¥25.00", text(detail, R.id.orderNeedPayTv));
        detail.findViewById(R.id.cancleOrderBtn).performClick();
        assertNotNull(popupButton(R.id.alipayBtn));
    }

    @Test
    public void redeemCodeNeedsBothFieldsAndLowersTheAmount() throws Exception {
        login("13700000307");
        order("121");
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        // A blank verification code is refused with a toast right away, so no wait is needed.
        // cancleBtn closes the form before the next try.
        redeem(detail, "HS2015", "");
        assertEquals("请输入兑换码或验证码！", toast());
        popupButton(R.id.cancleBtn).performClick();
        redeem(detail, "HS2015", "1111");
        // "1111" is refused by the server as a wrong verification code. "1234" then redeems a 30
        // coupon, so 45.00 − 30.00 leaves 15.00.
        until(() -> "验证码错误".equals(toast()));
        redeem(detail, "HS2015", "1234");
        until(() -> "兑换成功！".equals(toast()));
        assertEquals("¥-30.00", text(detail, R.id.couponMoneyTv));
        assertEquals("¥15.00", text(detail, R.id.orderNeedPayTv));
    }

    @Test
    public void removedCouponRestoresTheAmountAndPayment() throws Exception {
        login("13700000308");
        order("121");
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        redeem(detail, "WELCOME100", "8888");
        until(() -> "兑换成功！".equals(toast()));
        // The popup is reopened only after the redemption dialog has closed, so popup() finds the
        // new popup.
        until(() -> !ShadowDialog.getLatestDialog().isShowing());
        detail.findViewById(R.id.useCouponBtn).performClick();
        popupButton(R.id.cancelCouponTv).performClick();
        // Removing the redeemed coupon brings the discount back to 0.00 and the amount due to
        // 45.00. A payment popup opens again, checked here by its WeChat option.
        assertEquals("¥0.00", text(detail, R.id.couponMoneyTv));
        assertEquals("¥45.00", text(detail, R.id.orderNeedPayTv));
        detail.findViewById(R.id.cancleOrderBtn).performClick();
        assertNotNull(popupButton(R.id.wxPayBtn));
    }

    @Test
    public void alipayNotPaidThenPaidOpensOrderShare() throws Exception {
        login("13700000309");
        String no = order("121");
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        detail.findViewById(R.id.cancleOrderBtn).performClick();
        popupButton(R.id.alipayBtn).performClick();
        until(() -> "支付失败".equals(toast()));
        // The Alipay stub fails first. The flag is set for the second try and reset in finally, so
        // later tests meet an unpaid stub even if the wait fails.
        PayTask.paid = true;
        try {
            detail.findViewById(R.id.cancleOrderBtn).performClick();
            popupButton(R.id.alipayBtn).performClick();
            until(() -> "支付成功".equals(toast()));
        } finally {
            PayTask.paid = false;
        }
        // After a successful payment the main screen opens, and then a share screen whose activity
        // link ends with this order's number.
        next(SqMainActivity.class);
        // The share screen is started later, so the test waits for a started activity before
        // taking it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        PushActivityActivity share = next(PushActivityActivity.class);
        ActivityInfo info = (ActivityInfo) share.getIntent().getSerializableExtra("serializable");
        assertTrue(info.actUrl.endsWith("?order=" + no));
    }

    @Test
    public void wholeCouponPaymentMarksOrderPaid() throws Exception {
        login("13700000310");
        order("102");
        SqMainActivity main = ordersTab();
        OrderDetailActivity detail = openOrder(main, 0);
        // The test relies on the 20 coupon covering goods 102 whole: the pay button then completes
        // the order with a toast and no payment popup.
        chooseCoupon(detail, "20");
        detail.findViewById(R.id.cancleOrderBtn).performClick();
        until(() -> "支付成功！".equals(toast()));
        back(main, detail);
        // Back on the main screen the to-pay tab is selected and empty, and the finished tab
        // (type3Tv) holds the one order.
        assertTrue(main.findViewById(R.id.type2Tv).isSelected());
        until(() -> shown(main, "没有相关订单！"));
        main.findViewById(R.id.type3Tv).performClick();
        until(() -> rows(main) == 1);
    }

    @Test
    public void refusedCancelShowsTheServerMessage() throws Exception {
        login("13700000311");
        paidByCoupon(order("101"));
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        // A paid order's right button is blank, yet tapping it and confirming still asks for a
        // cancel. The server refuses with "订单已支付" and the detail stays open.
        assertEquals("", text(detail, R.id.rightBtn));
        detail.findViewById(R.id.rightBtn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.positive).performClick();
        until(() -> "订单已支付".equals(toast()));
        assertFalse(detail.isFinishing());
    }
}
