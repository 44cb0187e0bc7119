/*
 * Holds a single compile-time flag, DEBUG, fixed to true.
 */
package com.talrino.client;

/**
 * App configuration.
 */
public final class AppConfig {
	public final static boolean DEBUG = true;
}
