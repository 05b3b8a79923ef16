/*
 * Turns parameter maps into URL query strings and checks IPv4 text. spiltParamString leaves out
 * null, empty or negative values and joins the rest as key=value. getParamString keeps every entry
 * and prefixes each key with "$", and getUrlFormat attaches that output to a base URL with the
 * right separator. Both joiners percent-encode values through getURLParam, never keys, and follow
 * the map's own iteration order.
 */
package com.nd.android.storesdk.common;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ToolUtils {
    public ToolUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 对Map形式的参数进行拼接
     * 
     * @param map
     * @return
     */
    public static String spiltParamString(Map<String, Object> map) {
        StringBuilder url = new StringBuilder();
        Iterator<Map.Entry<String, Object>> iter = map.entrySet().iterator();
        // bFirst puts "&" only between kept pairs, so there is no leading or trailing separator; a
        // map whose values are all rejected yields "".
        boolean bFirst = true;
        while (iter.hasNext()) {
            Map.Entry<String, Object> entry = iter.next();
            // A rejected value drops its key as well; e.g. {a=1, b=-1, c=""} yields "a=1".
            if (checkVailable(entry.getValue())) {
                if (!bFirst) {
                    url.append("&");
                } else {
                    bFirst = false;
                }
                // toString() of non-String values is what gets encoded, so a Boolean true is
                // written as "true".
                String value = getURLParam(entry.getValue().toString());
                url.append(entry.getKey()).append("=").append(value);
            }
        }
        return url.toString();
    }

    /**
     * 判定参数是否合法
     * 
     * @param obj
     * @return boolean
     */
    private static boolean checkVailable(Object obj) {
        // Starts as valid, so any type not tested below, such as Boolean or a List, passes
        // whenever it is non-null.
        boolean res = true;
        if (obj == null) {
            res = false;
        } else if (obj instanceof String) {
            String value = (String) obj;
            if (TextUtils.isEmpty(value)) {
                res = false;
            }
        } else if (obj instanceof Integer) {
            Integer value = (Integer) obj;
            // Zero is kept and only negatives are rejected; e.g. Integer -1 is dropped, Integer 0
            // is sent.
            if (value.intValue() < 0) {
                res = false;
            }
        } else if (obj instanceof Long) {
            Long value = (Long) obj;
            if (value.longValue() < 0) {
                res = false;
            }
        } else if (obj instanceof Double) {
            Double value = (Double) obj;
            // NaN 也视为不合法
            if (!(value.doubleValue() >= 0)) {
                res = false;
            }
        } else if (obj instanceof Float) {
            Float value = (Float) obj;
            // Written as !(x >= 0) so that NaN, which compares false, fails along with negatives,
            // while positive infinity passes.
            if (!(value.floatValue() >= 0)) {
                res = false;
            }
        }
        return res;
    }

    /**
     * Writes every entry unfiltered as $key=encodedValue, joined by "&"; e.g. {limit=20} gives
     * "$limit=20". A null value becomes an empty value through getURLParam.
     */
    public static String getParamString(Map<String, String> map) {
        StringBuilder url = new StringBuilder();
        Iterator<Map.Entry<String, String>> iter = map.entrySet().iterator();
        boolean bFirst = true;
        while (iter.hasNext()) {
            if (!bFirst) {
                url.append("&");
            } else {
                bFirst = false;
            }
            Map.Entry<String, String> entry = iter.next();
            String value = getURLParam(entry.getValue());
            url.append("$").append(entry.getKey()).append("=").append(value);
        }
        return url.toString();
    }

    /**
     * Returns baseURL unchanged when params is null or empty. For example "a/b" with {x=1} gives
     * "a/b?$x=1", and "a?y=2" gives "a?y=2&$x=1".
     */
    public static String getUrlFormat(String baseURL, Map<String, String> params) {
        String url = baseURL;
        if (params != null && !params.isEmpty()) {
            StringBuilder sb = new StringBuilder(baseURL);
            // The "?" is added only when absent, and an "&" is added after an existing query
            // string unless the base already ends with a separator.
            if (!(baseURL.contains("?"))) {
                sb.append("?");
            } else if (!baseURL.endsWith("?") && !baseURL.endsWith("&")) {
                sb.append("&");
            }
            sb.append(getParamString(params));
            url = sb.toString();
        }
        return url;
    }

    /**
     * Uri.encode percent-encodes reserved characters, so a space becomes %20 and "=" becomes %3D.
     * A null input gives null from Uri.encode, which is turned into "" so callers never append
     * "null".
     */
    public static String getURLParam(String param) {
        String value = param;
        value = Uri.encode(value, "utf-8");
        if (value == null) {
            value = "";
        }
        return value;
    }

    public static boolean isValidIP(String ip) {
        String regex = "^([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])(\\.(\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])){3}$";
        Pattern pattern = Pattern.compile(regex);
        Matcher matcher = pattern.matcher(ip);
        return matcher.matches();
    }
}
