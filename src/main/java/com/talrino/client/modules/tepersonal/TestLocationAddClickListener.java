/*
 * Each click saves a new CircleRecord through CircleHistoryManager with id 100, a fixed title and
 * the current time as lastLocateTime, so repeated clicks save records sharing one id.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.logic.circlehistory.CircleHistoryManager;
import com.talrino.client.logic.circlehistory.CircleRecord;

class TestLocationAddClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestLocationAddClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        CircleRecord location = new CircleRecord();
        location.id = 100;
        location.title = "XXXX位置";
        location.lastLocateTime = System.currentTimeMillis();
        CircleHistoryManager.getInstance().saveRecord(location);
    }
}
