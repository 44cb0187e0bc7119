/*
 * An EntityBase of String whose overrides return fixed values: response code 0 and a null result
 * and message.
 */
package com.eltelio.frame.http;

import com.eltelio.frame.api.entity.EntityBase;

public class ResponseInfo extends EntityBase<String>{
	private static final long serialVersionUID = -8933047034255775355L;

	@Override
	public String toString() {
		return super.toString();
	}

	@Override
	public int getRespCode() {
		return 0;
	}

	@Override
	public String getResult() {
		return null;
	}

	@Override
	public String getRespMsg() {
		return null;
	}
	
}
