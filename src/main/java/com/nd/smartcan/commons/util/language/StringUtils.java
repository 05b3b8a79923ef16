/*
 * String helpers: null-aware emptiness and equality, digit checks, escaping for regular
 * expressions and JavaScript string literals, integer parsing with fallback defaults, and
 * lowercase hexadecimal MD5.
 */
package com.nd.smartcan.commons.util.language;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 字符串工具
 */
public final class StringUtils {

    /**
     * Lowercase hex digits indexed by nibble value, used by getMD5.
     */
    private static final char[] HEX = "0123456789abcdef".toCharArray();

    private StringUtils() {
    }

    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 字符串只由数字组成（空串为 true）
     */
    public static boolean isDigitsOnly(CharSequence str) {
        // Character.isDigit accepts Unicode decimal digits from any script, not only ASCII 0 to 9.
        for (int i = 0; i < str.length(); i++) {
            if (!Character.isDigit(str.charAt(i))) {
                return false;
            }
        }
        return true;
    }

    /**
     * 两个字符串相同（都为 null 也算相同）
     */
    public static boolean equals(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean equalsIgnoreCase(String a, String b) {
        return a == null ? b == null : a.equalsIgnoreCase(b);
    }

    /**
     * 转义正则表达式的特殊字符，结果可直接用作 replaceFirst / split 的参数
     */
    public static String escape(String str) {
        if (str == null) {
            return null;
        }
        // Capacity covers the worst case, where every character needs a backslash.
        StringBuilder sb = new StringBuilder(str.length() * 2);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            // Each regex metacharacter gets a backslash, so "a.b" becomes "a\.b" and matches only
            // a literal dot.
            if ("\\^$.|?*+()[]{}".indexOf(c) >= 0) {
                sb.append('\\');
            }
            sb.append(c);
        }
        return sb.toString();
    }

    /**
     * 为 JS 字符串字面量转义反斜杠、引号与换行
     */
    public static String addSlashes(String str) {
        if (str == null) {
            return null;
        }
        StringBuilder sb = new StringBuilder(str.length() + 16);
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            switch (c) {
                case '\\':
                case '\'':
                case '"':
                    sb.append('\\').append(c);
                    break;
                case '\n':
                    sb.append("\\n");
                    break;
                case '\r':
                    sb.append("\\r");
                    break;
                // U+2028 and U+2029 end lines inside a JavaScript string literal, so they are
                // escaped like \n and \r.
                case '\u2028':
                    sb.append("\\u2028");
                    break;
                case '\u2029':
                    sb.append("\\u2029");
                    break;
                default:
                    sb.append(c);
            }
        }
        return sb.toString();
    }

    public static int parseStringToInt(String str, int defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            // Surrounding whitespace is trimmed first; text that is not a plain decimal int, such
            // as "4.2" or a value beyond int range, throws NumberFormatException and yields
            // defValue.
            return Integer.parseInt(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * @return 字符串表示的整数，不是整数时为 0
     */
    public static int stringToInt(String str) {
        return parseStringToInt(str, 0);
    }

    /**
     * @return 字符串表示的整数，不是整数时为 0
     */
    public static int toInt(String str) {
        return parseStringToInt(str, 0);
    }

    /**
     * @return 字符串表示的长整数，不是整数时为 0
     */
    public static long stringToLong(String str) {
        return parseStringToLong(str, 0L);
    }

    public static long toLong(String str) {
        return parseStringToLong(str, 0L);
    }

    public static long parseStringToLong(String str, long defValue) {
        if (isEmpty(str)) {
            return defValue;
        }
        try {
            // Same rules as parseStringToInt but with long range, so "3000000000" parses here
            // while the int version returns its default.
            return Long.parseLong(str.trim());
        } catch (NumberFormatException e) {
            return defValue;
        }
    }

    /**
     * 32 位小写 MD5
     */
    public static String getMD5(byte[] data) {
        try {
            // The 16-byte digest becomes 32 hex characters, high nibble first for each byte.
            byte[] digest = MessageDigest.getInstance("MD5").digest(data);
            char[] out = new char[digest.length * 2];
            for (int i = 0; i < digest.length; i++) {
                // The shift keeps the sign, so the & 0xf mask is needed: byte 0xA3 is -93, and
                // (-93 >> 4) & 0xf is 10, giving 'a', then -93 & 0xf is 3, giving '3'.
                out[i * 2] = HEX[(digest[i] >> 4) & 0xf];
                out[i * 2 + 1] = HEX[digest[i] & 0xf];
            }
            return new String(out);
        } catch (NoSuchAlgorithmException e) {
            // Null is returned only when the MD5 algorithm is unavailable.
            return null;
        }
    }
}
