/*
 * Parses an HTML fragment with Jsoup, rewrites protocol-relative img src values to use http, and
 * returns the body element's HTML.
 */
package com.nd.hy.android.lesson.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * Html相关工具
 */
public class HtmlUtils {

    private HtmlUtils() {

    }

    /**
     * 规范HTML，采用JSoup为无协议的img路径补上http协议
     *
     * @param srcHtml
     * @return
     */
    public static String normalizeHtml(String srcHtml) {
        Document doc = Jsoup.parse(srcHtml);
        if (doc != null) {
            Elements imgs = doc.select("img");
            if (imgs != null) {
                for (Element element : imgs) {
                    String src = element.attr("src");
                    if (src != null) {
                        src = src.replace("\"", "");
                    }
                    if (src.startsWith("//")) {
                        element.attr("src", "http:" + src);
                    }
                }
            }
        }
        // The result is the whole body element, including its body tags, not just the inner HTML.
        return doc.body().toString();
    }

}
