/*
 * Adds only a serialization id to BaseModel and declares no fields of its own.
 */
package com.talrino.client.api.model;

/**
 * 奢侈品
 */
public class LuxuryInfo extends BaseModel {
	private static final long serialVersionUID = -6087948231893565577L;

}
