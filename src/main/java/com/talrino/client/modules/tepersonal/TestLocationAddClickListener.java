package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.logic.circlehistory.AddressRecord;
import com.talrino.client.logic.circlehistory.CircleHistoryManager;

class TestLocationAddClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestLocationAddClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        AddressRecord location = new AddressRecord();
        // Every click adds a record with the same id 100 and a fresh timestamp. Duplicates are
        // left to CircleHistoryManager.
        location.id = 100;
        location.address = "XXXX位置";
        location.timeMillis = System.currentTimeMillis();
        CircleHistoryManager.getInstance().add(location);
    }
}
