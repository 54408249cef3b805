/*
 * Tests the whole string against a 1 followed by ten digits; null or any other length fails, e.g.
 * the 10-digit "1380013800" is rejected.
 */
package com.lorvatec.qianfan.data;

/**
 * Checks phone numbers typed into the register and forgot-password forms.
 */
public class PhoneValidator {

    /**
     * A mainland mobile number: 11 digits starting with 1, e.g. "13800138000".
     */
    public static boolean isValidPhone(String phone) {
        return phone != null && phone.matches("1\\d{10}");
    }
}
