/*
 * Acts as the common parent of the API models; isAvailable accepts a success code and logs the
 * user out on 403.
 */
package com.talrino.client.api.model;

import com.eltelio.frame.http.status.StatusCodes;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.common.SqApplication;
import com.talrino.client.logic.UserSession;

import java.io.Serializable;

public class BaseModel implements Serializable {
	private static final long serialVersionUID = 181063247629687495L;
	private static final int RESPONSE_CODE_FAIL_403 = 403;

	public static boolean isAvailable(int code) {
		boolean ava = false;
		if (code == StatusCodes.SUCCESS || code == StatusCodes.HTTP_OK) {
			ava = true;
		} else if (code == RESPONSE_CODE_FAIL_403) {
			// Cache and session are reset before the broadcast so receivers find the user already
			// logged out; codes other than success and 403 just return false.
			ConfigCache.getInstance().clearUserInfo();
			// 清理用户缓存数据
			UserSession.getInstance().setUserInfo((UserInfo) null);
			UserSession.getInstance().login(null);
			// 发出刷新通知
			SqApplication.sendRefreshBroadcast(101, null);
		}
		return ava;
	}
}
