/* Stand-in for the merchant host's StringUtil (not available here): null-safe string equality. */
package com.alipay.m.common.util;

public class StringUtil {

    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
