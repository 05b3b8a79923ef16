/*
 * Static string helpers. They cover lenient number and boolean parsing that returns 0 or false on
 * failure, a digit check, an emptiness check, turning a stack trace into text, truncation, regex
 * replacement driven by a callback, and rendering a map as text or as a JSONObject. The
 * Object-taking parsers call toString(), so a null argument ends in the catch block and yields the
 * default. The class keeps no state.
 */
package com.nd.sdp.im.common.utils.string;

import android.text.TextUtils;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Iterator;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public final class StringUtils {

    @Deprecated
    public static long getLong(String value) {
        // Any parse failure, including null, "12a" or an overflowing "99999999999999999999",
        // silently leaves the result at 0.
        long result = 0;
        try {
            result = Long.parseLong(value);
        } catch (final Exception e) {
        }
        return result;
    }

    @Deprecated
    public static int getInt(String value) {
        // Behaves like getLong: "3000000000" overflows int and yields 0, as does "12a".
        int result = 0;
        try {
            result = Integer.parseInt(value);
        } catch (Exception e) {
        }
        return result;
    }

    /**
     * 判断字符串是否为纯数字.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }
        // The "*" would accept zero digits, but empty input is rejected above, so at least one
        // ASCII digit is required. "-1" and "1.5" fail.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    /**
     * 判断字符串是否为空(null和"")
     */
    public static boolean isEmpty(String pString) {
        // Whitespace counts as content, so " " returns false.
        return pString == null || pString.length() == 0;
    }

    /**
     * 根据异常获取异常信息字符串
     */
    public static String getErrorInfoFromException(Throwable e) {
        try {
            if (e != null) {
                StringWriter stringWriter = new StringWriter();
                PrintWriter pw = new PrintWriter(stringWriter);
                e.printStackTrace(pw);
                pw.close();
                StringBuilder sb = new StringBuilder();
                // The trace is wrapped in CRLF line breaks on both sides, so it stands on its own
                // lines when concatenated into logs.
                sb.append("\r\n");
                sb.append(stringWriter.toString());
                sb.append("\r\n");
                return sb.toString();
            }
            return null;
        } catch (Exception e1) {
            e1.printStackTrace();
            return null;
        }
    }

    /**
     * 按照长度裁剪字符串
     */
    public static String fitMaxLength(String src, int maxLen) {
        // Null, empty or already short strings come back unchanged, and "abcdef" with 3 gives
        // "abc". maxLen must not be negative for longer input, since substring would throw.
        if (!TextUtils.isEmpty(src) && src.length() > maxLen) {
            src = src.substring(0, maxLen);
        }

        return src;
    }

    /**
     * 替换字符串
     */
    public static String replace(String str, String reg, StrReplacement replacement) {
        Pattern pattern = Pattern.compile(reg);
        Matcher matcher = pattern.matcher(str);
        matcher.reset();

        StringBuffer result = new StringBuffer();
        while (matcher.find()) {
            // appendReplacement treats "$" and "\" in the callback's result as group references
            // and escapes. Literal text containing them must be passed through
            // Matcher.quoteReplacement.
            matcher.appendReplacement(result, replacement.replace(matcher.group()));
        }
        // Adds the text after the last match, or the whole input when nothing matched.
        matcher.appendTail(result);

        return result.toString();
    }

    /**
     * 将map转成字符串。
     */
    public static String mapToString(Map map) {
        if (map == null) {
            return "";
        }
        // Keys and values are appended as text, so nulls print as "null". For example, a=1, b=2
        // gives "{a:1,b:2}", and an empty map gives "{}". Order follows the map's iteration order.
        Iterator<Object> keySet = map.keySet().iterator();
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append("{");
        // Writes a comma only when another key follows, so no trailing separator appears.
        if (keySet.hasNext()) {
            while (true) {
                Object key = keySet.next();
                stringBuilder.append(key).append(":").append(map.get(key));
                if (!keySet.hasNext()) {
                    break;
                }
                stringBuilder.append(",");
            }
        }
        stringBuilder.append("}");
        return stringBuilder.toString();
    }

    /**
     * <p>Map 转成 Json</p>
     *
     * @param pMap 需要转换的Map
     * @return JSONObject对象
     */
    public static JSONObject mapToJson(Map pMap) {
        JSONObject rtn;

        // A null map gives null here, unlike mapToString, which returns "".
        if (pMap == null) {
            return null;
        }

        rtn = new JSONObject();
        if (!pMap.isEmpty()) {
            for (Object key : pMap.keySet()) {
                // Entries with a null key or a null value are skipped and do not appear in the
                // JSON.
                if (key == null) {
                    continue;
                }
                Object value = pMap.get(key);
                if (value == null) {
                    continue;
                }
                try {
                    // Keys are stored by their toString(). A JSONException drops only that entry,
                    // and the remaining entries are still added.
                    rtn.put(key.toString(), value);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return rtn;
    }

    public static boolean getBoolean(Object pObject) {
        boolean rtn;
        try {
            // parseBoolean is true only for "true" in any letter case. Any other text, or a null
            // argument through the exception, gives false.
            rtn = Boolean.parseBoolean(pObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            rtn = false;
        }

        return rtn;
    }

    public static int getInt(Object pObject) {
        int rtn;
        try {
            // Works on the argument's text form: Integer 5 gives 5, but Double 5.0 becomes "5.0",
            // fails to parse and gives 0.
            rtn = Integer.parseInt(pObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            rtn = 0;
        }

        return rtn;
    }

    public static long getLong(Object pObject) {
        long rtn;
        try {
            rtn = Long.parseLong(pObject.toString());
        } catch (Exception e) {
            e.printStackTrace();
            rtn = 0;
        }

        return rtn;
    }

    /**
     * 字符串从首位到指定的n位
     *
     * @param text 原始字符串
     * @param n    需要截取的位数
     * @return 截取之后的字符串
     */
    public static String subString(String text, int n) {
        String tempStr = "";
        // Null or empty text returns "" rather than null.
        if (text == null || text.equals("")) {
            return tempStr;
        }

        int len = text.length();
        // "hello" with 3 gives "hel", and "hi" with 3 gives "hi". A negative n on non-empty text
        // makes substring throw.
        if (len > n) {
            tempStr = text.substring(0, n);
        } else {
            tempStr = text;
        }
        return tempStr;
    }

    /**
     * Callback for replace(). It receives each matched substring and returns the text to put in
     * its place.
     */
    public interface StrReplacement {
        String replace(String source);
    }

    private StringUtils() {
    }
}
