/*
 * Mirrors the switch's checked state into the owning AddressAddActivity's zeroValue field as a
 * string flag: "1" when checked and "0" when unchecked.
 */
package com.talrino.client.modules.tepersonal;

import android.widget.CompoundButton;

class AddressSwitchListener implements CompoundButton.OnCheckedChangeListener {

    final AddressAddActivity owner;

    AddressSwitchListener(AddressAddActivity a) {
        owner = a;
    }

    @Override
    public void onCheckedChanged(CompoundButton b, boolean c) {
        if (c) {
            owner.zeroValue = "1";
        } else {
            owner.zeroValue = "0";
        }
    }

}
