/*
 * Background task that sends the goods request for the luxury list page. In doTask it passes
 * ApiService the current city code, the activity's brandId and homeMenuId, the keyword and the
 * callback, and the response goes to that callback.
 */
package com.talrino.client.modules.tahome;

import com.talrino.client.api.ApiService;
import com.talrino.client.common.SqApplication;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.task.BaseTask;

/**
 * 奢侈品商品列表页加载数据任务
 */
class LuxuryListLoadTask
        extends BaseTask {

    private final ResultCallback callback;
    private final String keyword;
    final LuxuryListActivity activity;

    LuxuryListLoadTask(LuxuryListActivity activity,
                       String keyword, ResultCallback callback) {
        this.activity = activity;
        this.keyword = keyword;
        this.callback = callback;
    }

    @Override
    protected void doTask() {
        // brandId and homeMenuId are read when the task runs, not when it is built; the first
        // argument is 2 here, as in RefinementLoadTask.
        ApiService.getInstance().fetchGoodsDetail(2,
                SqApplication.cityCode, activity.brandId, activity.homeMenuId,
                this.keyword, this.callback);
    }
}
