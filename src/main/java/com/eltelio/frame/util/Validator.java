/*
 * Forwards to PhoneUtils, so both accept exactly the same strings.
 */
package com.eltelio.frame.util;

/**
 * 输入校验
 */
public class Validator {

    public static boolean isPhoneNumber(String number) {
        return PhoneUtils.isPhoneNumber(number);
    }
}
