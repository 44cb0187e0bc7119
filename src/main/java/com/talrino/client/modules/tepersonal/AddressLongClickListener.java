/*
 * Shows a short toast with the long-pressed row's position on the address list, for example "3
 * long click" for the fourth row.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Toast;

class AddressLongClickListener implements AdapterView.OnItemLongClickListener {

    final AddressManagerActivity activity;

    AddressLongClickListener(AddressManagerActivity ax) {
        activity = ax;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, 
                                   long id) {
        Toast.makeText(activity.getApplicationContext(), position + 
                " long click", Toast.LENGTH_SHORT).show();
        // Returning false reports the long press to the AdapterView as not consumed.
        return false;
    }
}
