/*
 * Rewrites HTML so that image sources without a scheme can load, then returns only the body
 * element as markup for a web view.
 */
package com.nd.hy.android.e.train.certification.library.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

public class HtmlUtils {
    private HtmlUtils() {
    }

    public static String normalizeHtml(String srcHtml) {
        Document document = Jsoup.parse(srcHtml);
        if (document != null) {
            Elements elements = document.select("img");
            if (elements != null) {
                for( Element img:elements) {
                    String src = img.attr("src");
                    if (src != null) {
                        src = src.replace("\"", "");
                    }
                    if (src.startsWith("//")) {
                        src = "http:" + src;
                        img.attr("src", src);
                    }
                }
            }
        }
        return document.body().toString();
    }
}
