/*
 * Builds GET query strings. getUrlFormat attaches the parameters to a path with the right
 * separator, getParamString joins entries as key=value pairs, and getURLParam encodes each value.
 */
package com.nd.sdp.android.rnnews.newssdk.common;

import android.net.Uri;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Iterator;
import java.util.Map;

/**
 * 访问网络数据的工具类
 */
public class ToolUtils {

    public ToolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据传入的参数键和值拼接参数
     *
     * @param map 参数键和值的map
     * @return 拼接好的字符串
     */
    public static String getParamString(Map<String, String> map) {
        StringBuilder url = new StringBuilder();
        boolean bFirst = true;
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        while (iter.hasNext()) {
            if (!bFirst) {
                url.append("&");
            } else {
                bFirst = false;
            }

            Map.Entry<String, String> entry = iter.next();
            String value = getURLParam(entry.getValue());
            url.append(entry.getKey()).append("=").append(value);
        }

        return url.toString();
    }

    /**
     * Null or empty params return path unchanged. Otherwise "?" is added when the path has none,
     * or "&" when its query does not already end in "?" or "&". Example: "news/search?a=1" with
     * {b="x y"} gives "news/search?a=1&b=x%20y".
     */
    public static String getUrlFormat(String path, Map<String, String> params) {
        if (params == null || params.isEmpty()) {
            return path;
        }
        StringBuilder sb = new StringBuilder(path);
        if (!path.contains("?")) {
            sb.append("?");
        } else if (!path.endsWith("?") && !path.endsWith("&")) {
            sb.append("&");
        }
        sb.append(getParamString(params));
        return sb.toString();
    }

    /**
     * 获取GET请求参数
     *
     * @param content 原内容字符串
     * @return 转换后的url参数字符串
     */
    public static String getURLParam(final String content) {
        String retContent = "";
        try {
            retContent = Uri.encode(content, "utf-8");
        } catch (Exception e) {
            Logger.e(ToolUtils.class, e.getMessage());
        }

        return retContent;
    }
}
