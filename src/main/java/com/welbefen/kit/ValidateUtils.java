package com.welbefen.kit;

/**
 * Checks on user-entered values.
 */
public class ValidateUtils {

    /**
     * A mainland mobile number: 11 digits starting with 1.
     */
    public static boolean isCellphone(String number) {
        return number != null && number.matches("1\\d{10}");
    }
}
