/*
 * Gives subclasses of the async-http RequestParams a build() step to fill themselves in, plus put
 * helpers that skip null values so optional fields are left out of the request.
 */
package com.eltelio.frame.http;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * 抽象基类，封装多个请求参数
 */
public abstract class BaseRequestParams extends RequestParams {

	/**
	 * 构建请求参数
	 */
	public abstract void build();

	protected void putString(String key, String value) {
		if (value != null) {
			this.put(key, value);
		}
	}

	protected void putFile(String key, File value) {
		if (value != null) {
			try {
				this.put(key, value);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			}
		}
	}
}
