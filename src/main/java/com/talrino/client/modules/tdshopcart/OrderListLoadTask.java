/*
 * Task that asks one order list view to load orders for the fragment's current status type, turned
 * into a string, and status value; a null list view makes it do nothing.
 */
package com.talrino.client.modules.tdshopcart;

import com.talrino.client.custom.CtmBaseOrderListView;
import com.eltelio.frame.task.BaseTask;

class OrderListLoadTask extends BaseTask {
    final OrderMainFragment fragment;

    OrderListLoadTask(OrderMainFragment fragment, CtmBaseOrderListView orderListView) {
        this.fragment = fragment;
        this.orderListView = orderListView;
    }

    private final CtmBaseOrderListView orderListView;


    @Override
    public void execute() {
        if(orderListView != null){
            orderListView.loadOrders(fragment.orderStatusType +"", fragment.orderStatusValue);
        }
    }
}
