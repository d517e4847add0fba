/*
 * Stand-in for the mPaaS common StringUtils (host app, not available here), as commons-lang does it.
 */
package com.alipay.mobile.common.utils;

public class StringUtils {
    public static boolean isEmpty(CharSequence s) {
        return s == null || s.length() == 0;
    }

    /** Substring with negative indexes counted from the end; out-of-range indexes are clamped. */
    public static String substring(String s, int start, int end) {
        if (s == null) {
            return null;
        }
        int len = s.length();
        if (start < 0) {
            start += len;
        }
        if (end < 0) {
            end += len;
        }
        start = Math.max(start, 0);
        end = Math.min(end, len);
        return start >= end ? "" : s.substring(start, end);
    }
}
