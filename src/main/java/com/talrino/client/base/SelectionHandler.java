/*
 * Contract for showing a selection screen with title and button texts, and for receiving the
 * chosen data.
 */
package com.talrino.client.base;

public interface SelectionHandler {

	void showSelection(String clazz, String title, String doneButtonText, String cancelButtonText, ActivityResultCallback callback);

	void onSelected(String data);
}
