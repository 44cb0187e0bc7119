/*
 * Holds a process-wide count that never goes below zero, behind a lazily created singleton.
 */
package com.talrino.client.logic.i;

import com.talrino.client.api.ApiConfig;
import com.talrino.client.logic.UserSession;
import com.eltelio.frame.base.ResultCallback;

public class SettingsState {

	private int count = 0;

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		// Negative input is stored as 0, for example setCount(-3) leaves count at 0.
		this.count = count < 0 ? 0 : count;
	}

	public void prepare(int type, String email, String distributorTel, String website, String title0,
			String lable0, ResultCallback call) {
		if (!ApiConfig.enabled) {
			return;
		}

	}

	private SettingsState() {
	}

	private static SettingsState instance;

	public static SettingsState getInstance() {
		if (instance == null) {
			synchronized (UserSession.class) {
				instance = new SettingsState();
			}
		}
		return instance;
	}
}
