// Stand-in for the KingWelan common utils (com.kwl.common.utils; the vendor SDK is not served by any registry).
// String checks.
package com.kwl.common.utils;

public class StringUtil {

    /** null or "" */
    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** null, or the text "null" that a JSON null often turns into */
    public static boolean isNull(String s) {
        return s == null || "null".equalsIgnoreCase(s.trim());
    }
}
