package com.nd.hy.android.ele.exam.media.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class HtmlTagAttrUtils {
    /**
     * 获取 HTML 标签属性值
     *
     * @param html    HTML 标签
     * @param element 标签名称
     * @param attr    标签属性名称
     * @return 标签属性值
     */
    public static String getHtmlTagAttr(String html, String element, String attr) {

        // Matches only a double-quoted value and takes the first tag found; element and attr go
        // into the pattern unescaped, so regex characters in them change the match.
        final String reg = "<" + element + "[^<>]*?\\s*" + attr + "\\s*=\\s*\"(.*?)\"(.*?)>";
        Matcher matcher = Pattern.compile(reg).matcher(html);
        // When find() fails, group(1) throws IllegalStateException, which is caught below so the
        // method returns null.
        matcher.find();
        try {
            return matcher.group(1);
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        return null;
    }
}
