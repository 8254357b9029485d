package com.dranorex.app.utils;

public class StringUtils {

    public static boolean isStringEmpty(String str) {
        return str == null || str.trim().length() == 0;
    }

    /**
     * True when the text holds a character outside the Basic Multilingual Plane or a symbol
     * from the emoji blocks of it.
     */
    public static boolean containsEmoji(String str) {
        if (str == null) return false;
        for (int i = 0; i < str.length(); ) {
            int cp = str.codePointAt(i);
            if (Character.isSupplementaryCodePoint(cp) || (cp >= 0x2600 && cp <= 0x27BF)) {
                return true;
            }
            i += Character.charCount(cp);
        }
        return false;
    }
}
