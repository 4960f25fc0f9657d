/*
 * Static helpers that measure and validate user-entered text with regular expressions and the GBK
 * encoding.
 */
package com.obronia.cp.util;

import android.text.TextUtils;

public final class StringUtil {
    /**
     * Matches digits with at least one nonzero: "007" and "10" match, while "0" and "" do not.
     */
    public static String positiveIntPattern = "^[0-9]*[1-9][0-9]*$";

    public static int getGbkLength(String str) {
        if (!TextUtils.isEmpty(str)) {
            try {
                // Counts GBK bytes, so "a中" gives 3. Null, empty or an encoding failure gives 0.
                return str.getBytes("gbk").length;
            } catch (Exception e) {
                // ignore
            }
        }
        return 0;
    }

    public static boolean isValidText(String str) {
        return AgeUtil.isValid(str);
    }

    public static boolean isPositiveInteger(String str) {
        return str != null && str.matches(positiveIntPattern);
    }

    public static boolean isChineseName(String str) {
        String pattern = "^[\u4e00-\u9fa5]{2,5}$";
        // Accepts two to five chars in U+4E00 to U+9FA5. A null str throws.
        return str.matches(pattern);
    }

    /**
     * True when the text holds a blank: a space, a full-width space or other whitespace.
     */
    public static boolean hasEmptyOrSpace(String str) {
        return str != null && str.matches("(?s).*[\\s\u3000].*");
    }
}
