/*
 * Receives activity results for the home fragment and discards them, whatever the request code or
 * data.
 */
package com.talrino.client.modules.tahome;

import android.content.Intent;

import com.talrino.client.base.ActivityResultCallback;

/**
 * 忽略返回结果
 */
class ActivityResultIgnorer implements ActivityResultCallback {
	/**
	 * 首页
	 */
	final TabHomeFragment owner;

	/**
	 * 构造函数
	 */
	ActivityResultIgnorer(TabHomeFragment tabHomeFragment) {
		owner = tabHomeFragment;
	}

	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onResult(int requestCode, Intent data) {
		// empty
	}
	
}
