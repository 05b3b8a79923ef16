// Stand-in for the maker's ent base SDK (package com.nd.ent not in the first commit), written from its callers in part org.
package com.nd.ent;

/**
 * 字符串工具
 */
public final class EntStringUtil {

    private EntStringUtil() {
    }

    /**
     * null 或长度为 0
     */
    public static boolean isEmpty(CharSequence str) {
        return str == null || str.length() == 0;
    }

    /**
     * 两个都为 null 或内容相同
     */
    public static boolean equal(String a, String b) {
        return a == null ? b == null : a.equals(b);
    }
}
