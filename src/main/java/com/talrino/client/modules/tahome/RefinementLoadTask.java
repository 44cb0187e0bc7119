/*
 * Background task that sends the goods request for the refinement list page. In doTask it passes
 * ApiService the current city code, the activity's brandId and homeMenuId, the keyword and the
 * callback. The call is the same as in LuxuryListLoadTask, including the leading 2.
 */
package com.talrino.client.modules.tahome;

import com.talrino.client.api.ApiService;
import com.talrino.client.common.SqApplication;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.task.BaseTask;

/**
 * 精选列表页加载数据任务
 */
class RefinementLoadTask
        extends BaseTask {

    private final ResultCallback callback;
    final RefinementListActivity activity;
    private final String keyword;

    RefinementLoadTask(RefinementListActivity activity,
                                   String keyword, ResultCallback callback) {
        this.activity = activity;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    protected void doTask() {
        // Activity fields are read when the task runs, so changes made after construction are
        // sent.
        ApiService.getInstance().fetchGoodsDetail(2,
                SqApplication.cityCode, this.activity.brandId, activity.homeMenuId,
                this.keyword, this.callback);
    }
}
