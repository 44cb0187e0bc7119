/*
 * Pays an order by WeChat twice and checks how WXPayEntryActivity answers each time. payByWeChat
 * clicks the order's pay button and the WeChat option on the popup, then waits until a screen is
 * started and builds WXPayEntryActivity from it. When unpaid, the entry finishes and starts a
 * screen with tab_index 1, order_pay_result false and the order number. With WXAPIFactory.paid
 * set, the main screen opens on the ongoing orders tab and then the share page opens with an
 * actUrl ending in the order number. A failed answer shows a toast and closes the entry.
 */
package com.talrino.client.wxapi;

import static com.talrino.client.HomeUi.next;
import static com.talrino.client.modules.tdshopcart.OrderUi.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import android.content.Intent;
import android.os.Bundle;

import com.talrino.client.R;
import com.talrino.client.SqMainActivity;
import com.talrino.client.TestServer;
import com.talrino.client.api.model.ActivityInfo;
import com.talrino.client.modules.common.PushActivityActivity;
import com.talrino.client.modules.tdshopcart.OrderDetailActivity;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

@RunWith(RobolectricTestRunner.class)
public class WXPayEntryActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // The server must be running before any test logs in or creates an order.
        TestServer.start();
    }

    /** Pays on the pay-type popup by WeChat; the WeChat stand-in answers by opening this page. */
    static WXPayEntryActivity payByWeChat(OrderDetailActivity detail) throws InterruptedException {
        // The button named cancleOrderBtn is the one that opens the pay-type popup.
        detail.findViewById(R.id.cancleOrderBtn).performClick();
        popup().findViewById(R.id.wxPayBtn).performClick();
        // Polls without taking the start, so next can then read and check it.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return next(WXPayEntryActivity.class);
    }

    @Test
    public void weChatNotPaidThenPaidOpensOrderShare() throws Exception {
        login("13700000501");
        String no = order("121");
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        assertTrue(payByWeChat(detail).isFinishing());
        // The unpaid answer starts a screen whose extras point to tab 1, report the payment as
        // failed and carry the order number.
        Bundle back = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getExtras();
        assertEquals(1, back.getInt("tab_index"));
        assertFalse(back.getBoolean("order_pay_result"));
        assertEquals(no, back.getString("order_no"));

        // paid is a static switch read by WXAPIFactory, and the finally block turns it off again
        // even if the payment step fails.
        WXAPIFactory.paid = true;
        try {
            payByWeChat(detail);
        } finally {
            WXAPIFactory.paid = false;
        }
        SqMainActivity main = next(SqMainActivity.class);
        // The share page is started after the main screen, so the test waits for that start before
        // checking the tab.
        until(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        // the Orders tab opens on 进行中
        assertTrue(main.findViewById(R.id.type2Tv).isSelected());
        ActivityInfo info = (ActivityInfo) next(PushActivityActivity.class).getIntent().getSerializableExtra("serializable");
        // The share link carries the paid order's number as its order query parameter.
        assertTrue(info.actUrl.endsWith("?order=" + no));
    }

    @Test
    public void failedPaymentIsToldAndClosed() {
        // An answer with command type 5 and error code -1 must make the entry show the failure
        // toast and finish.
        Intent answer = new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)
                .putExtra("_wxapi_command_type", 5).putExtra("_wxapi_baseresp_errcode", -1);
        WXPayEntryActivity entry = Robolectric.buildActivity(WXPayEntryActivity.class, answer).setup().get();
        assertEquals("微信支付失败！", toast());
        assertTrue(entry.isFinishing());
    }
}
