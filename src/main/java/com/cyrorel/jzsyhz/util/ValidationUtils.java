/*
 * Matches the whole string against the pattern; null is rejected without throwing.
 */
package com.cyrorel.jzsyhz.util;

/**
 * 输入校验
 */
public class ValidationUtils {

    /**
     * 11位、1开头的手机号
     */
    public static boolean isMobileNO(String mobile) {
        return mobile != null && mobile.matches("1[3-9]\\d{9}");
    }
}
