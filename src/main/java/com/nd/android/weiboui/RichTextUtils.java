/*
 * Builds display spans over microblog text. It extracts @-mentions from tagged source markup, then
 * marks mention names, URLs and hashtags with MarkerSpan, which draws nothing and only records
 * ranges. applyRichSpans chains the three steps in order. URL replacement changes the text, so
 * hashtags are matched against the string it returns rather than the original.
 */
package com.nd.android.weiboui;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;

import com.nd.app.factory.zjyx.R;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.regex.Matcher;

import utils.UrlUtils;
import utils.wbAtUtils.WbAtInfo;
import utils.wbAtUtils.WbRegexUtils;

public class RichTextUtils {

    /**
     * 解析@用户
     */
    public static ArrayList<WbAtInfo> parseAtUsers(String sourceContent) {
        // Returns an empty list for null or empty input. An entry needs both a user name in the
        // match and a uid in its opening tag, and one whose uid fails to parse is still added with
        // atUid left at its default.
        ArrayList<WbAtInfo> wbAtInfoList = new ArrayList<>();
        if (!TextUtils.isEmpty(sourceContent)) {
            Matcher m = WbRegexUtils.AT_M_TAG_PATTERN.matcher(sourceContent);
            while (m.find()) {
                String strM = m.group();
                Matcher beginM = WbRegexUtils.M_TAG_BEGIN_PATTERN.matcher(strM);
                if (beginM.find()) {
                    String strBegin = beginM.group();
                    Matcher uidM = WbRegexUtils.AT_UID_PATTERN.matcher(strBegin);
                    Matcher atM = WbRegexUtils.AT_USER_PATTERN.matcher(strM);
                    if (atM.find() && uidM.find()) {
                        WbAtInfo wbAtInfo = new WbAtInfo();
                        wbAtInfo.atName = atM.group();
                        try {
                            wbAtInfo.atUid = Long.parseLong(uidM.group());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        wbAtInfoList.add(wbAtInfo);
                    }
                }
            }
        }
        return wbAtInfoList;
    }

    public static SpannableString applyRichSpans(String sourceContent, SpannableString ss) {

        // Mention spans go onto ss itself. The URL step copies them into a builder, which shifts
        // them past each replaced URL.
        SpannableString string = highlightAtSpans(ss.toString(), sourceContent, ss);

        SpannableString string1 = highlightUrls(string.toString(), string);

        return highlightHashtags(string1.toString(), string1);
    }

    /**
     * 标记@用户的spans
     */
    public static SpannableString highlightAtSpans(String onlyAtContent, String sourceContent, SpannableString ss) {
        ArrayList<WbAtInfo> wbAtInfoList = parseAtUsers(sourceContent);
        // 记住上次查找的位置
        int start = 0;

        // 一个一个轮询查找
        if (!TextUtils.isEmpty(onlyAtContent) && wbAtInfoList.size() > 0) {
            for (WbAtInfo info : wbAtInfoList) {
                // Searching from the end of the last hit maps repeated names to successive
                // occurrences: for names Ann, Ann in "Ann and Ann" the spans are 0..3 and 8..11. A
                // name that is not found leaves start unchanged.
                int index = onlyAtContent.indexOf(info.atName, start);
                if (index != -1) {
                    start = index + info.atName.length();
                    ss.setSpan(new MarkerSpan(), index, start,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }

        return ss;
    }

    public static SpannableString highlightUrls(String sourceContent, SpannableString ss) {

        if (ss == null) {
            ss = new SpannableString(sourceContent);
        }
        SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(ss);
        replaceUrls(spannableStringBuilder);

        SpannableString sStr = new SpannableString(spannableStringBuilder);

        return sStr;
    }

    private static void replaceUrls(SpannableStringBuilder sb) {
        // Each call replaces the first URL left in the text with this resource string and
        // recurses, so recursion depth equals the number of URLs.
        String replaceUrlStauts = AppFactory.instance().getApplicationContext().getResources().getString(R.string.weibo_barrage_url_replace);
        int length = replaceUrlStauts.length();
        Matcher m = UrlUtils.WEB_URL.matcher(sb.toString());
        if (m.find()) {
            sb.replace(m.start(), m.end(), replaceUrlStauts);
            // m.start() still holds the match start in the text before replacement, which is where
            // the replacement begins. With a URL at 6..20 and a 4-character replacement, the span
            // covers 6..10.
            sb.setSpan(new MarkerSpan(), m.start(), m.start() + length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            replaceUrls(sb);
        }
    }

    public static SpannableString highlightHashtags(String sourceContent, SpannableString ss) {

        if (ss == null) {
            ss = new SpannableString(sourceContent);
        }

        // Offsets come from sourceContent, so it must be the same text as ss.
        Matcher m = WbRegexUtils.HASHTAGS_PATTERN.matcher(sourceContent);
        while (m.find()) {
            String hashtagsMatch = m.group();
            // Drops the first and last characters; a hashtag with only blanks between them is
            // skipped and later hashtags are still marked.
            if (hashtagsMatch.substring(1, hashtagsMatch.length() - 1).trim().length() == 0) {
                continue;
            }
            MarkerSpan marker;
            marker = new MarkerSpan();
            ss.setSpan(marker, m.start(), m.end(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return ss;
    }
}
