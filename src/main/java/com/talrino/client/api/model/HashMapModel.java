/*
 * A HashMap subclass with its own serialVersionUID that adds no behavior.
 */
package com.talrino.client.api.model;

import java.io.Serializable;
import java.util.HashMap;

public class HashMapModel<T, V> extends HashMap<T, V> implements Serializable {
	private static final long serialVersionUID = 1152492838510314833L;

}
