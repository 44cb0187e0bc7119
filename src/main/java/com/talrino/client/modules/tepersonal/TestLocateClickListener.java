/*
 * On click, passes the return value of the TestActivity's clear to GoodHistoryManager's add, so
 * clear runs on every click.
 */
package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.logic.goods.GoodHistoryManager;

class TestLocateClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestLocateClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        GoodHistoryManager.getInstance().add(activity.clear());
    }
}
