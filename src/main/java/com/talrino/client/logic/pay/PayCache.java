/*
 * Process-wide static fields; nothing in this class sets or clears them.
 */
package com.talrino.client.logic.pay;

import com.talrino.client.api.model.OrderInfo;

public class PayCache {
    public static String payChannel;
    public static String payOrderId;
    public static OrderInfo pendingOrder;

}
