/*
 * Contract for storing a content view and toggling its visibility.
 */
package com.talrino.client.modules.common.home;

import android.view.View;

public interface ContentHolder {
	void setContentView(View view);

	void showContent();

	void hideContent();
}
