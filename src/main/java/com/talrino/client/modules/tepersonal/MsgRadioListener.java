/*
 * Tab switch for MenuMyMsgActivity. Selecting rb_discount_msg calls clear(), selecting
 * rb_delivery_msg calls initUncaughtHandler(), and any other checked id is ignored.
 */
package com.talrino.client.modules.tepersonal;

import android.widget.RadioGroup;

import com.talrino.client.R;

class MsgRadioListener implements RadioGroup.OnCheckedChangeListener {

    final MenuMyMsgActivity owner;

    MsgRadioListener(MenuMyMsgActivity a) {
        owner = a;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int id) {
        switch (id) {
        case R.id.rb_discount_msg:
            owner.clear();
            break;
        case R.id.rb_delivery_msg:
            owner.initUncaughtHandler();
            break;
        default:
            break;
        }
    }

}
