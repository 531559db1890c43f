package com.sybera.srpttless.util;

public class CommonUtil {

    /** true for a whole number of digits, optionally signed */
    public static boolean isNumeric(String str) {
        return str != null && str.matches("[-+]?\\d+");
    }
}
