/*
 * Checks a number with one whole-string regex, so spaces or prefixes make it fail.
 */
package com.eltelio.frame.util;

/**
 * 电话号码工具类
 */
public class PhoneUtils {

    /**
     * 大陆手机号：以1开头的11位数字
     */
    public static boolean isPhoneNumber(String number) {
        return number != null && number.matches("1\\d{10}");
    }
}
