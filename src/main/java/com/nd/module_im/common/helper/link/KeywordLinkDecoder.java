/*
 * Turns keyword occurrences in a Spannable into clickable LinkSpan ranges. The keyword-to-URL map
 * is filled lazily from KeywordManager on the first decode that finds it empty, keeping only
 * keywords whose URL passes isValidKeyword. Each decode then compiles one regex alternation of all
 * keys, and every match gets a span carrying the mapped URL and the caller's color. The map lives
 * in an enum singleton, so all callers share it.
 */
package com.nd.module_im.common.helper.link;

import android.text.Spannable;
import android.text.TextUtils;

import com.nd.module_im.im.bean.Keyword;
import com.nd.module_im.im.util.KeywordManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 关键字转为链接
 */
public enum KeywordLinkDecoder {
    INSTANCE;

    /**
     * Key is the keyword text, value is its URL, with url preferred over urlWeb; nothing here
     * clears it, so once it holds an entry later KeywordManager changes are not reloaded.
     */
    private Map<String, String> mActionMap = new ConcurrentHashMap<>();

    public Spannable decode(int linkColor, Spannable spannable) {
        // If KeywordManager yields no valid keywords the map stays empty, and the load is retried
        // on every call.
        if (mActionMap.isEmpty()) {
            loadKeywordActions();
        }

        // Builds an alternation such as "(a)|(b)"; keys are quoted, so metacharacters in a
        // key match literally.
        StringBuilder sb = new StringBuilder();
        for (String keyword : mActionMap.keySet()) {
            sb.append("(").append(Pattern.quote(keyword)).append(")").append("|");
        }

        // An empty builder means there are no keywords, so the spannable is returned untouched.
        if (!TextUtils.isEmpty(sb)) {
            // remove the last '|'
            sb.delete(sb.length() - 1, sb.length());

            Pattern pattern = Pattern.compile(sb.toString());
            Matcher matcher = pattern.matcher(spannable);
            // Alternatives are tried in the map's key order, so when keys overlap at one position,
            // such as "ab" and "abc", which one matches is not fixed.
            while (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                // Each alternative is a quoted literal key, so the matched text is always a key
                // and the lookup finds its URL.
                String keyword = spannable.subSequence(start, end).toString();
                String actionUrl = mActionMap.get(keyword);
                LinkSpan clickableSpan = new LinkSpan(actionUrl, linkColor);
                spannable.setSpan(clickableSpan, start, end,
                        Spannable.SPAN_INCLUSIVE_INCLUSIVE);
            }
        }
        return spannable;
    }

    private void loadKeywordActions() {
        for (Keyword keyword : KeywordManager.INSTANCE.getKeywords()) {
            if (isValidKeyword(keyword)) {
                String url = keyword.getUrl();
                if (TextUtils.isEmpty(url)) {
                    url = keyword.getUrlWeb();
                }
                mActionMap.put(keyword.getKey(), url);
            }
        }
    }

    private boolean isValidKeyword(Keyword keyword) {
        if (keyword == null) {
            return false;
        } else if (TextUtils.isEmpty(keyword.getKey())) {
            return false;
        } else if (TextUtils.isEmpty(keyword.getUrl()) && TextUtils.isEmpty(keyword.getUrlWeb())) {
            return false;
        }
        String url = keyword.getUrl();
        if (TextUtils.isEmpty(url)) {
            url = keyword.getUrlWeb();
        }

        if (TextUtils.isEmpty(url)) {
            return false;
        }

        if (url.startsWith("event://")) {
            return true;
        } else {
            return AppFactory.instance().urlAvailable(url);
        }
    }
}
