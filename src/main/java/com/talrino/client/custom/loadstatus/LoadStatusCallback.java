package com.talrino.client.custom.loadstatus;

/**
 * Declares one hook for each of the loading, error and empty states.
 */
public interface LoadStatusCallback {
	public void onLoading();

	public void onError();

	public void onEmpty();
}
