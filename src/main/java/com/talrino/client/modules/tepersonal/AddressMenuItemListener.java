/*
 * Handles taps on the address swipe menu. Index 0, the grey titled item, makes the row's address
 * the default, and index 1, the delete item, deletes it. Both read the row from the activity's
 * adapter data and call back into AddressManagerActivity.
 */
package com.talrino.client.modules.tepersonal;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.talrino.client.api.model.ShippingAddrInfo;

import java.util.ArrayList;

class AddressMenuItemListener implements SwipeMenuListView.OnMenuItemClickListener {

    final AddressManagerActivity activity;

    AddressMenuItemListener(AddressManagerActivity ax) {
        activity = ax;
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        switch (index) {
            case 0:
                ArrayList<ShippingAddrInfo> datas = activity.adapter.getData();
                // A null or empty data list skips the action.
                if (datas != null && !datas.isEmpty()) {
                    ShippingAddrInfo sai = datas.get(position);
                    activity.setDefaultAddress(sai);
                }
                break;
            case 1:
                ArrayList<ShippingAddrInfo> dts = activity.adapter.getData();
                if (dts != null && !dts.isEmpty()) {
                    ShippingAddrInfo item = dts.get(position);
                    activity.deleteAddress(item);
                }
                break;
        }
        // With this swipe-menu library, returning false lets the menu close after the tap.
        return false;
    }
}
