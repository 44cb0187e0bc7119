/*
 * Keeps the signed-in user as process-wide state, along with the push-notification binding and the
 * observers of that state. login, reloadUser and logout notify LoginStateListener first, then
 * replace the user, then rebind the push alias from the new state. notifyUserUpdated instead
 * stores the user and persists it through ConfigCache before notifying UserChangeListener. Getters
 * report an empty string, or "NULL" for the push id, when no user is set.
 */
package com.talrino.client.logic;

import cn.jpush.android.api.JPushInterface;

import com.talrino.client.api.ApiConfig;
import com.talrino.client.api.model.UserInfo;
import com.talrino.client.cache.ConfigCache;
import com.talrino.client.logic.push.PushManager;
import com.eltelio.frame.App;
import com.eltelio.frame.util.StringUtils;

import java.util.ArrayList;

public class UserSession {
	private static UserSession instance;

	/**
	 * Static, so the user is shared across the process even though it is written through the
	 * instance.
	 */
	private static UserInfo userInfo;

	private ArrayList<UserChangeListener> userChangeListeners = new ArrayList<>();
	private ArrayList<LoginStateListener> loginStateListeners = new ArrayList<>();

	public void setUserInfo(UserInfo userInfo) {
		this.userInfo = userInfo;
	}

	private void bindPushAlias() {
		PushManager.getInstance().setAlias(getPushId());
	}

	private void unbindPushAlias() {
		PushManager.getInstance().setAlias("NULL");
	}

	public UserInfo getUserInfo() {
		return userInfo;
	}

	public String getMemberId() {
		// All identity getters return "" rather than null when no user is set.
		return userInfo == null ? "" : userInfo.memberId;
	}

	public String getUserName() {
		return userInfo == null ? "" : userInfo.userName;
	}
	public String getAccountId() {
		return userInfo == null ? "" : userInfo.accountId;
	}

	public String getToken() {
		return userInfo == null ? "" : userInfo.token;
	}

	public String getDisplayName() {
		return userInfo == null ? "" : userInfo.userName;
	}

	public boolean hasCoupon() {
		// couponPrice is parsed as an int, with 0 when unparsable: "5" gives true, while "0" and
		// "abc" give false.
		return userInfo != null && StringUtils.toIntOrDefault(userInfo.couponPrice, 0) > 0;
	}

	public String getPushId() {
		// Without a user the push id is the literal "NULL", the same value unbindPushAlias sets.
		return userInfo == null ? "NULL" : userInfo.getUserPushUniqueId();
	}

	/**
	 * 刷新推送状态
	 */
	public boolean refreshPushState() {
		// Push runs only with a user and a non-empty token, while the settings' push switch is on.
		// Otherwise it is stopped. The result tells only whether a user is logged in.
		boolean st = userInfo != null && !StringUtils.isEmpty(getToken());
		// For example, a user with a token but push disabled in settings: st is true, the second
		// test is true, so push stops and the method still returns true.
		if (!st || !ConfigCache.getInstance().isPushMsgEnabled()) {
			JPushInterface.stopPush(App.getContext());
		}else {
			JPushInterface.resumePush(App.getContext());
		}
		return st;
	}

	private void authorizeWithListener(final String userAccount, final String password,
									   final UserChangeListener listener) {

		if (ApiConfig.enabled) {
		}
	}

	public void syncPushState() {
		// Called for its side effect on the push service; what follows runs only when a user with
		// a token exists.
		if (refreshPushState()) {
			if (ApiConfig.enabled) {
			}
		}
	}

	private UserSession() {
	}

	/**
	 * 用户属性变更回调
	 */
	public void addUserChangeListener(UserChangeListener l) {
		// Null and repeated registrations are ignored, so each listener is called at most once per
		// event.
		if (l != null && !userChangeListeners.contains(l)) {
			userChangeListeners.add(l);
		}
	}

	public void removeUserChangeListener(UserChangeListener l) {
		if (l != null && userChangeListeners.contains(l)) {
			userChangeListeners.remove(l);
		}
	}

	/**
	 * A null user is ignored here, so this path never clears or persists an empty user.
	 */
	public void notifyUserUpdated(UserInfo userInfo) {
		if (userInfo == null) {
			return;
		}

		setUserInfo(userInfo);
		// The user is saved before listeners run, so a listener reading the stored user already
		// sees the new one.
		persistUser(userInfo);
		if (userChangeListeners != null) {
			for (UserChangeListener l : userChangeListeners) {
				l.onUserChanged(userInfo);
			}
		}
	}

	private void persistUser(UserInfo userInfo) {
		if (userInfo == null) {
			ConfigCache.getInstance().clearUserInfo();
		} else {
			ConfigCache.getInstance().saveUserInfo(userInfo);
		}
	}

	// 用户属性变更
	public interface UserChangeListener {
		void onUserCleared();

		void onUserChanged(UserInfo userInfo);
	}

	/**
	 * 用户登录登出监听
	 */
	public void addLoginStateListener(LoginStateListener l) {
		if (l != null && !loginStateListeners.contains(l)) {
			loginStateListeners.add(l);
		}
	}

	public void removeLoginStateListener(LoginStateListener l) {
		if (l != null && loginStateListeners.contains(l)) {
			loginStateListeners.remove(l);
		}
	}

	/**
	 * Listeners run before the user is replaced, so getUserInfo() inside onLogin still returns the
	 * previous user; the alias is bound afterwards from the new user's push id.
	 */
	public void login(UserInfo userInfo) {
		if (loginStateListeners != null) {
			for (LoginStateListener l : loginStateListeners) {
				l.onLogin(userInfo);
			}
		}
		setUserInfo(userInfo);
		bindPushAlias();
	}

	/**
	 * Listeners can still read the departing user in onLogout; after that the user is cleared and
	 * the alias is reset to "NULL".
	 */
	public void logout() {
		if (loginStateListeners != null) {
			for (LoginStateListener l : loginStateListeners) {
				l.onLogout();
			}
		}
		setUserInfo(null);
		unbindPushAlias();
	}

	/**
	 * Same ordering as login, but listeners receive onInfoUpdated.
	 */
	public void reloadUser(UserInfo model) {
		if (loginStateListeners != null) {
			for (LoginStateListener l : loginStateListeners) {
				l.onInfoUpdated(model);
			}
		}
		setUserInfo(model);
		bindPushAlias();
	}

	public interface LoginStateListener {
		void onLogin(UserInfo user);

		void onLogout();

		void onInfoUpdated(UserInfo user);
	}

	/**
	 * Creates the single instance on first use.
	 */
	public static UserSession getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				instance = new UserSession();
			}
		}

		return instance;
	}
}
