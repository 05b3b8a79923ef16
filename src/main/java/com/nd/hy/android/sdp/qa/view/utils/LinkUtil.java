/*
 * Finds web links in plain text with the WEB_URL pattern from UrlUtils and turns them into
 * colored, clickable spans. getUrlFromStr records each match with inclusive start and end offsets.
 * getUrlLink then wraps every match in a UrlSpan and a ForegroundColorSpan over exactly those
 * characters.
 */
package com.nd.hy.android.sdp.qa.view.utils;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.sdp.qa.view.UrlSpan;
import com.nd.hy.android.sdp.qa.view.model.UrlInfo;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

public class LinkUtil {
    /**
     * 匹配网页链接的正则表达式
     */
    private static String sRegular = "((?i)(http|https)://\\S+[\\u4e00-\\u9fa5]+/)|" +
            "((?i)(http|https)://\\S+\\.png)|" +
            "((?i)(http|https)://\\S+\\.jpeg)|" +
            "((?i)(http|https)://\\S+\\.jpg)|" +
            "((?i)(http|https)://\\S+\\.bmp)|" +
            "((?i)(http|https)://\\S+\\.gif)|" +
            "((?i)(http|https)://[^\\u4e00-\\u9fa5\\s]*)|" +
            "(www\\.[^\\u4e00-\\u9fa5\\s]*)|" +
            "([a-zA-Z0-9]+\\.(com|cn|net)/[^\\u4e00-\\u9fa5\\s]*)";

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
     * @param str 输入的文本
     * @return 返回文本中的所有链接集(UrlInfo)
     * @description 对文本进行链接识别, 然后返回一个链接集(UrlInfo)
     */
    public static List<UrlInfo> getUrlFromStr(String str) {

        // Empty or null text yields null rather than an empty list, and getUrlLink checks for
        // that.
        if (TextUtils.isEmpty(str)) {
            return null;
        } else {
            List<UrlInfo> list = new ArrayList<>();

            Matcher matcher = UrlUtils.WEB_URL.matcher(str);
            while (matcher.find()) {
                String result = matcher.group();
                int start = matcher.start();
                int end = start + result.length() - 1;
                list.add(new UrlInfo(result, start, end));
            }

            return list;
        }
    }

    /**
     * @param context
     * @param str
     * @return SpannableString
     * @description 将文本中的链接转换为可点击的彩色链接
     */
    public static SpannableString getUrlLink(Context context, String str) {
        if (str == null) {
            str = "";
        }

        SpannableString spannableString = new SpannableString(str);

        List<UrlInfo> list = LinkUtil.getUrlFromStr(str);

        if (list != null) {
            for (int i = 0; i < list.size(); i++) {
                UrlInfo urlInfo = list.get(i);

                String url = urlInfo.getUrl();

                // The span's target is the rewritten URL, while the highlighted range stays the
                // original match in the text.
                url = UrlUtils.makeUrl(url);


                if (url.toLowerCase().startsWith(HTTPS)) {
                    url = HTTPS + url.substring(HTTPS.length());
                } else if (url.toLowerCase().startsWith(HTTP)) {
                    url = HTTP + url.substring(HTTP.length());
                }

                int color = context.getResources().getColor(R.color.color14);
                // Adding one turns the inclusive end back into the exclusive end that setSpan
                // expects, so the example above spans 4 to 12.
                spannableString.setSpan(new UrlSpan(url), urlInfo.getStart(), urlInfo.getEnd() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Both spans use exclusive-exclusive flags, so text inserted later at either edge
                // does not join the link.
                spannableString.setSpan(new ForegroundColorSpan(color), urlInfo.getStart(), urlInfo.getEnd() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        return spannableString;
    }



}
