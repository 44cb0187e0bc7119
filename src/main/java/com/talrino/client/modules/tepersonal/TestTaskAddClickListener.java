package com.talrino.client.modules.tepersonal;

import android.view.View;

import com.talrino.client.logic.g.SearchHistory;
import com.talrino.client.logic.g.SearchHistoryManager;

class TestTaskAddClickListener implements View.OnClickListener {
    final TestActivity activity;

    TestTaskAddClickListener(TestActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        SearchHistory task = new SearchHistory();
        // Keyword and time come from two separate clock reads, so they may differ by a
        // millisecond. The record is saved to the search history.
        task.keyword = "Title-" + System.currentTimeMillis();
        task.createTime = System.currentTimeMillis();
        SearchHistoryManager.getInstance().save(task);
    }
}
