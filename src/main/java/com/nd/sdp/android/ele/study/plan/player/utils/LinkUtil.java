/*
 * Turns plain text into a SpannableString where each URL found by UrlUtils.WEB_URL becomes a
 * clickable UrlSpan in the colour color14. getUrlFromStr finds the matches, and getUrlLink
 * normalizes each one and applies both spans over the same range.
 */
package com.nd.sdp.android.ele.study.plan.player.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.app.factory.zjyx.R;
import nd.sdp.elearning.studytasks.module.UrlInfo;
import nd.sdp.elearning.studytasks.utils.UrlUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class LinkUtil {

    private static String sRegular = "((?i)(http|https)://\\S+[\\u4e00-\\u9fa5]+/)|((?i)(http|https)://\\S+\\.png)|((?i)(http|https)://\\S+\\.jpeg)|((?i)(http|https)://\\S+\\.jpg)|((?i)(http|https)://\\S+\\.bmp)|((?i)(http|https)://\\S+\\.gif)|((?i)(http|https)://[^\\u4e00-\\u9fa5\\s]*)|(www\\.[^\\u4e00-\\u9fa5\\s]*)|([a-zA-Z0-9]+\\.(com|cn|net)/[^\\u4e00-\\u9fa5\\s]*)";

    private static String HTTP_COLON = "http://";
    private static String HTTPS_COLON = "https://";
    private static String HTTP = "http";
    private static String HTTPS = "https";

    public static List<UrlInfo> getUrlFromStr(String title) {

        List<UrlInfo> Infos = null;
        if (!TextUtils.isEmpty(title)) {
            Infos = new ArrayList<>();
            Matcher matcher = UrlUtils.WEB_URL.matcher(title);
            while (matcher.find()) {
                String Url = matcher.group();
                int End = matcher.start() + Url.length() - 1;
                UrlInfo info = new UrlInfo(Url, matcher.start(), End);
                Infos.add(info);
            }
        }
        return Infos;
    }

    public static SpannableString getUrlLink(Context context, String title) {
        // Null becomes "", which yields an empty spannable with no spans.
        if (title == null) {
            title = "";
        }
        SpannableString spannable = new SpannableString(title);
        List<UrlInfo> Infos = getUrlFromStr(title);
        if (Infos != null) {
            for (int i = 0; i < Infos.size(); i++) {
                UrlInfo info = Infos.get(i);
                String Url = info.getUrl();
                Url = UrlUtils.makeUrl(Url);
                if (Url.toLowerCase().startsWith(HTTPS)) {
                    Url = HTTPS + Url.substring(HTTPS.length());
                } else if ((Url.toLowerCase().startsWith(HTTP))) {
                    Url = HTTP + Url.substring(HTTP.length());
                }

                int color = context.getResources().getColor(R.color.color14);
                // End is inclusive in UrlInfo, so end + 1 gives the exclusive end that setSpan
                // expects.
                spannable.setSpan(new UrlSpan(Url), info.getStart(), info.getEnd() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannable.setSpan(new ForegroundColorSpan(color), info.getStart(), info.getEnd() + 1, Spanned
                        .SPAN_EXCLUSIVE_EXCLUSIVE);

            }
        }
        return spannable;
    }
}
