/*
 * Tests the order comment flow through the UI against the test server. It pays a new order wholly
 * by coupon, opens its detail and taps the comment button. Empty and too-short texts are refused
 * by toast, and a long enough text is accepted. The detail then shows the comment and hides the
 * button.
 */
package com.talrino.client.modules.tdshopcart;

import static com.talrino.client.HomeUi.next;
import static com.talrino.client.modules.tdshopcart.OrderUi.*;
import static org.junit.Assert.assertEquals;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.widget.TextView;

import com.talrino.client.R;
import com.talrino.client.TestServer;

@RunWith(RobolectricTestRunner.class)
public class OrderCommentActivityTest {

    @BeforeClass
    public static void server() throws Exception {
        // Every test here logs in and places orders on this server, so it has to be up before any
        // test runs.
        TestServer.start();
    }

    @Test
    public void finishedOrderIsCommentedOnce() throws Exception {
        login("13700000401");
        paidByCoupon(order("101"));
        OrderDetailActivity detail = openOrder(ordersTab(), 0);
        detail.findViewById(R.id.commentBtn).performClick();
        OrderCommentActivity comment = next(OrderCommentActivity.class);
        TextView input = comment.findViewById(R.id.feedbackInfoEtt);
        comment.findViewById(R.id.submitComment).performClick();
        assertEquals("请输入评论内容", toast());
        input.setText("洗得很干净");
        comment.findViewById(R.id.submitComment).performClick();
        // "洗得很干净" has five characters, so it gets the more-than-10 message; the next text is
        // longer than ten.
        assertEquals("请输入内容必须多于10个字符", toast());
        input.setText("洗得很干净，管家也很准时，好评！");
        comment.findViewById(R.id.submitComment).performClick();
        until(() -> "评论成功！".equals(toast()));
        // The comment screen's result is handed back to the detail, and the test then waits until
        // the comment title reads "已评论".
        back(detail, comment);
        until(() -> "已评论".equals(text(detail, R.id.commentTitleTv)));
        assertEquals("洗得很干净，管家也很准时，好评！", text(detail, R.id.commentMsgTv));
        assertEquals(View.GONE, detail.findViewById(R.id.commentBtn).getVisibility());
    }
}
