package com.talrino.client.custom.loadstatus;

/**
 * Hooks of a list's loading: a request starts, its reply has come, the list has changed and
 * wants loading again.
 */
public interface LoadStatusCallback {
	public void onReload();

	public void onLoadStart();

	public void onLoadFinish();
}
