/*
 * Dials a housekeeper's number when the row's phone view is clicked, but only if
 * Validator.isPhoneNumber accepts it; otherwise the click is ignored. Dialing goes through the
 * hosting activity's keeperLoader.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.api.model.HouseKeeperInfo;
import com.eltelio.frame.util.Validator;

class PrivatePhoneClickListener implements View.OnClickListener {

    final MenuMyPrivateActivity.KeeperAdapter adapter;

    private final HouseKeeperInfo housekeeper;

    PrivatePhoneClickListener(MenuMyPrivateActivity.KeeperAdapter a, HouseKeeperInfo k) {
        adapter = a;
        housekeeper = k;
    }

    @Override
    public void onClick(View v) {
        // The cast assumes the view's context is MenuMyPrivateActivity itself; any other context
        // would throw a ClassCastException here.
        if (Validator.isPhoneNumber(housekeeper.phoneNo)) {
            // the adapter belongs to the activity that hosts this view
            ((MenuMyPrivateActivity) v.getContext()).keeperLoader.dial(housekeeper.phoneNo);
        }
    }

}
