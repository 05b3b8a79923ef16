package com.nd.smartcan.accountclient;

import java.util.HashMap;
import java.util.Map;

/**
 * 账号模块工具
 */
public final class UCUtil {

    private UCUtil() {
    }

    /**
     * @return 不带 Authorization 头的请求选项（登录前的接口用）
     */
    public static Map<String, Object> getNoAuthOption() {
        Map<String, Object> options = new HashMap<String, Object>();
        options.put("_maf_no_authorization", "true");
        return options;
    }

    /**
     * 转义 SQLite LIKE 中的通配符，转义符为 '/'
     */
    public static String sqliteEscape(String keyword) {
        if (keyword == null) {
            return "";
        }
        return keyword.replace("/", "//").replace("'", "''").replace("[", "/[").replace("]", "/]")
                .replace("%", "/%").replace("&", "/&").replace("_", "/_").replace("(", "/(").replace(")", "/)");
    }
}
