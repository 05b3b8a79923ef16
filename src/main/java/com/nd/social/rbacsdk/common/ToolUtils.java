/*
 * Builds query strings for REST calls. getUrlFormat appends the URL-encoded key=value pairs from a
 * map to a URL and picks the right separator. The pairs appear in the map's iteration order,
 * joined by "&" in getParamString.
 */
package com.nd.social.rbacsdk.common;

import android.net.Uri;

import com.nd.smartcan.commons.util.logger.Logger;

import java.util.Iterator;
import java.util.Map;

public class ToolUtils {

    /**
     * 将url自带的请求参数和传进来的请求参数进行合并
     */
    public static String getUrlFormat(String url,Map<String, String> parasMap) {
        // A null or empty map returns the URL unchanged. Otherwise "a" gives "a?k=v", "a?x=1"
        // gives "a?x=1&k=v", and "a?" or "a?x=1&" gets the pairs appended with no extra separator.
        if(parasMap==null||parasMap.isEmpty()){
            return url;
        }
        StringBuilder builder=new StringBuilder(url);
        if(!url.contains("?")){
            builder.append("?");
        }else if(!url.endsWith("?")&&!url.endsWith("&")){
            builder.append("&");
        }
        builder.append(getParamString(parasMap));
        return builder.toString();
    }

    /**
     * 请求map转string
     */
    public static String getParamString(Map<String, String> Parameters) {
        StringBuilder url = new StringBuilder();
        Iterator<Map.Entry<String, String>> it = Parameters.entrySet()
                .iterator();
        boolean bFirst = true;
        while (it.hasNext()) {
            if (!bFirst)
                url.append("&");
            else
                bFirst = false;
            Map.Entry<String, String> entry = it.next();
            String value = getURLParam(entry.getValue());
            url.append(entry.getKey()).append("=")
                    .append(value);
        }
        return url.toString();
    }

    public static String getURLParam(String content) {
        // If encoding throws, the error is logged and the value becomes an empty string.
        String result = "";
        try {
            result = Uri.encode(content, "utf-8");
        } catch (Exception e) {
            Logger.e("ToolUtils.getURLParam",e.getMessage());
        }
        return result;

    }
}
