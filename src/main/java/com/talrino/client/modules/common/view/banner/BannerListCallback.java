/*
 * Receives the banner-list response and, when the status counts as available, passes the list to
 * HotFocusView.setData; otherwise it only logs the status and message.
 */
package com.talrino.client.modules.common.view.banner;

import com.talrino.client.api.model.BannerInfo;
import com.talrino.client.api.model.BaseModel;
import com.eltelio.frame.base.ResultCallback;
import com.eltelio.frame.http.ResultHolder;
import com.eltelio.frame.util.Logger;

import java.util.ArrayList;

class BannerListCallback implements ResultCallback {
	final HotFocusView hotFocusView;
	BannerListCallback(HotFocusView hotFocusView){
		this.hotFocusView = hotFocusView;
	}

	@Override
	public void onResult(int actionID, int status, String msg, ResultHolder result) {
		if (BaseModel.isAvailable(status)) {
			// The cast is unchecked, and setData ignores a null or empty list, so the loading view
			// stays up in that case.
			ArrayList<BannerInfo> list = (ArrayList<BannerInfo>)result.getValue();
			hotFocusView.setData(list);
		} else {
            Logger.debug(HotFocusView.TAG, "requestBannerList error -> " + status + ", " + msg);
        }
	}
}
