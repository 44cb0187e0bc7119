/*
 * Holds one global feature switch, parsed once at class load to true.
 */
package com.talrino.client.common;

/**
 * <b>简述</b><br>
 * 功能开关区
 */
public class AppFlags {

    public static final boolean enabled = Boolean.parseBoolean("true");
}
