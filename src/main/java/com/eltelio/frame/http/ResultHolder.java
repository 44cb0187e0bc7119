/*
 * Holds one untyped value, cast unchecked to the caller's expected type on read.
 */
package com.eltelio.frame.http;

public class ResultHolder {
	private Object value;

	public void setValue(Object value) {
		this.value = value;
	}

	public <T> T getValue() {
		return (T) value;
	}
}
