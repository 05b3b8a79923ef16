/*
 * Finds web addresses in text and turns them into clickable, colored spans. getUrlFromStr scans
 * with UrlUtils.WEB_URL and records each match with inclusive start and end offsets. getUrlLink
 * turns each record into a UrlSpan, whose click opens the address through the app factory, plus a
 * color14 foreground span over the same range.
 */
package nd.sdp.elearning.studytasks.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.app.factory.zjyx.R;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;

import nd.sdp.elearning.studytasks.module.UrlInfo;

/**
 * 处理url链接工具类
 */
public class LinkUtil {

    private static String sRegular = "((?i)(http|https)://\\S+[\\u4e00-\\u9fa5]+/)" +
            "|((?i)(http|https)://\\S+\\.png)" +
            "|((?i)(http|https)://\\S+\\.jpeg)" +
            "|((?i)(http|https)://\\S+\\.jpg)" +
            "|((?i)(http|https)://\\S+\\.bmp)" +
            "|((?i)(http|https)://\\S+\\.gif)" +
            "|((?i)(http|https)://[^\\u4e00-\\u9fa5\\s]*)" +
            "|(www\\.[^\\u4e00-\\u9fa5\\s]*)" +
            "|([a-zA-Z0-9]+\\.(com|cn|net)/[^\\u4e00-\\u9fa5\\s]*)";
    private static String HTTP_COLON = "http://";
    private static String HTTPS_COLON = "https://";

    private static String HTTP = "http";
    private static String HTTPS = "https";

    /**
     * 获取字符串中的url地址
     */
    public static List<UrlInfo> getUrlFromStr(String str) {
        // Empty or null input returns null, not an empty list; callers must check for it, as
        // getUrlLink does.
        List<UrlInfo> urlInfoList = null;
        if (TextUtils.isEmpty(str)) {
            return urlInfoList;
        }

        urlInfoList = new ArrayList<>();

        Matcher matcher = UrlUtils.WEB_URL.matcher(str);
        while (matcher.find()) {
            String url = matcher.group();
            // The end offset is inclusive: a 10-character match starting at offset 4 gives end 13.
            int end = matcher.start() + url.length() - 1;
            urlInfoList.add(new UrlInfo(url, matcher.start(), end));
        }
        return urlInfoList;
    }

    /**
     * 对带有URL链接的文字做处理
     */
    public static SpannableString getUrlLink(Context context, String text) {
        SpannableString spannableString;
        // Null text becomes an empty SpannableString; getUrlFromStr then returns null, so no spans
        // are added.
        if (text != null) {
            spannableString = new SpannableString(text);
        } else {
            spannableString = new SpannableString("");
        }

        List<UrlInfo> urlInfoList = getUrlFromStr(text);
        if (urlInfoList != null) {
            for (int i = 0; i < urlInfoList.size(); i++) {
                UrlInfo info = urlInfoList.get(i);
                String url = info.getUrl();
                url = UrlUtils.makeUrl(url);

                if (url.toLowerCase().startsWith(HTTPS)) {
                    url = HTTPS + url.substring(HTTPS.length());
                } else if (url.toLowerCase().startsWith(HTTP)) {
                    url = HTTP + url.substring(HTTP.length());
                }

                int color = context.getResources().getColor(R.color.color14);
                // getEnd is inclusive while setSpan takes an exclusive end, hence the +1; with
                // start 4 and end 13 the span covers offsets 4 through 13.
                spannableString.setSpan(new UrlSpan(url), info.getStart(), info.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                spannableString.setSpan(new ForegroundColorSpan(color), info.getStart(), info.getEnd() + 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }
}
