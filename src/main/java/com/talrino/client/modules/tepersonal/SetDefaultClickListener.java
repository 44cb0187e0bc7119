/*
 * Holds one address row's ShippingAddrInfo and, on tap, passes it to
 * AddressManagerActivity.setDefaultAddress, the same call the swipe menu makes for index 0.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.api.model.ShippingAddrInfo;

class SetDefaultClickListener implements View.OnClickListener {

    final AddressManagerActivity.AddressAdapter holder;
    private final ShippingAddrInfo address;

    SetDefaultClickListener(AddressManagerActivity.AddressAdapter ad, 
                            ShippingAddrInfo info) {
        holder = ad;
        address = info;
    }

    @Override
    public void onClick(View v) {
        holder.activity.setDefaultAddress(address);
    }
}
