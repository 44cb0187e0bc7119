/*
 * An activity that only runs the base class's onCreate and sets no layout of its own.
 */
package com.talrino.client.modules.common;

import android.os.Bundle;

import com.talrino.client.base.BaseActivity;

public class WebViewActivity extends BaseActivity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

}
