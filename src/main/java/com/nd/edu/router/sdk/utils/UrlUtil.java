package com.nd.edu.router.sdk.utils;

public class UrlUtil {

    /**
     * 解析URL中的Resource ID
     *
     * @param domain the doman
     * @param url    the url
     * @return the resource id
     */
    public static String getResourceId(String domain, String url) {
        String result = "";
        String delims = domain;
        if (domain == null || domain.length() <= 0) {
            return result;
        }
        int index = url.indexOf(domain);
        if (index == -1) {
            return result;
        }
        result = url.substring(index + delims.length());
        return result;
    }

}
