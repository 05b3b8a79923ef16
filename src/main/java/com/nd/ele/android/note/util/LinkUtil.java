/*
 * Finds web links in note text and turns them into clickable, colored spans. getUrlFromStr scans
 * the text with the UrlUtils.WEB_URL pattern and records each match with inclusive start and end
 * offsets. getUrlLink feeds those offsets back into a SpannableString. Over each range it attaches
 * a UrlSpan that opens the normalized address, plus a foreground color span.
 */
package com.nd.ele.android.note.util;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.note.model.UrlInfo;
import com.nd.ele.android.note.view.UrlSpan;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

/**
 * 笔记修改输入框链接解析util
 */
public class LinkUtil {

    // 网址正则表达式
    private static String sRegular = "((?i)(http|https)://\\S+[\\u4e00-\\u9fa5]+/)" + "|((?i)(http|https)://\\S+?\\.png)"
                                             + "|((?i)(http|https)://\\S+?\\.jpeg)"
                                             + "|((?i)(http|https)://\\S+?\\.jpg)"
                                             + "|((?i)(http|https)://\\S+?\\.bmp)"
                                             + "|((?i)(http|https)://\\S+?\\.gif)"
                                             + "|((?i)(http|https)://[^\\u4e00-\\u9fa5\\s]*)" + "|(www\\.[^\\u4e00-\\u9fa5\\s]*)" + "|([a-zA-Z0-9]+\\.(com|cn|net)/[^\\u4e00-\\u9fa5\\s]*)";

    private static String HTTP_COLON = "http://";

    private static String HTTPS_COLON = "https://";

    private static String HTTP = "http";

    private static String HTTPS = "https";

    public LinkUtil() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 获取链接字符串方法
     */
    public static List<UrlInfo> getUrlFromStr(String str) {
        // Null or empty input returns null rather than an empty list, so callers must check for
        // null, as getUrlLink does.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        List<UrlInfo> infos = new ArrayList<>();
        Matcher matcher = UrlUtils.WEB_URL.matcher(str);
        int end;
        while (matcher.find()) {
            String urlStr = matcher.group();
            end = matcher.start() + urlStr.length() - 1;
            infos.add(new UrlInfo(urlStr, matcher.start(), end));
        }
        return infos;
    }

    /**
     * 获取解析后的链接Span
     */
    public static SpannableString getUrlLink(Context context, String str) {
        if (str == null) {
            str = "";
        }

        SpannableString spannableString = new SpannableString(str);
        List<UrlInfo> infos = getUrlFromStr(str);
        if (infos != null) {
            for (int index = 0; index < infos.size(); index++) {
                UrlInfo urlInfo = infos.get(index);
                String urlStr = urlInfo.getUrl();

                // makeUrl rewrites only the span's target address. The span range still follows
                // the original match, so the displayed text stays as typed.
                urlStr = UrlUtils.makeUrl(urlStr);

                if (urlStr.toLowerCase().startsWith(HTTPS)) {
                    urlStr = HTTPS + urlStr.substring(HTTPS.length());
                } else if (urlStr.toLowerCase().startsWith(HTTP)) {
                    urlStr = HTTP + urlStr.substring(HTTP.length());
                }

                int color = context.getResources().getColor(R.color.color14);
                // Adding 1 turns the inclusive end back into the exclusive bound setSpan expects.
                // EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the link.
                spannableString.setSpan(new UrlSpan(urlStr), urlInfo.getStart(), urlInfo.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(color), urlInfo.getStart(), urlInfo.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

}
