/*
 * Masks censored words in a text by replacing each index range with a replacement string repeated
 * once per masked character. replaceChar walks the ranges, replaceCharByIndex edits one range, and
 * generateRepeatStr builds the mask.
 */
package com.nd.module_texteditor_censor_plugin.sdk.util;

import android.text.TextUtils;

import com.nd.android.censorsdk.bean.CensorWordListAndIndex;
import com.nd.android.censorsdk.bean.SensitiveWordBean;

import java.util.List;

public class CensorUtil {

    private CensorUtil() {
    }

    /**
     * 替换内容
     *
     * @param replaceChar 替换成的字符（单个或多个）
     */
    public static String replaceChar(SensitiveWordBean bean, String replaceChar){
        // A null bean yields null; empty text or no ranges return the original text.
        String newText = null;
        if(bean!=null){
            String text = bean.getOriText();
            List<CensorWordListAndIndex> sensitiveWordList = bean.getCensorWordListAndIndexList();
            newText = text;
            //根据索引一个个的替换
            if (!TextUtils.isEmpty(text) && sensitiveWordList != null && !sensitiveWordList.isEmpty()) {
                // offset is how far earlier replacements have shifted later indexes, which holds
                // only for ranges in ascending order that do not overlap. Example: abcdef with
                // ranges [1,3] and [4,6] and mask ** first gives a****def with offset 2, so the
                // second range becomes [6,8] and the result is a****d****.
                int offset = 0;
                for (CensorWordListAndIndex sensitiveWord : sensitiveWordList) {
                    int[] censorWordIndex = sensitiveWord.getCensorWordIndex();
                    String replaced = replaceCharByIndex(newText, censorWordIndex[0] + offset, censorWordIndex[1] + offset, replaceChar);
                    offset += replaced.length() - newText.length();
                    newText = replaced;
                }
            }
        }
        return newText;

    }

    /**
     * 按照索引替换敏感词
     *
     * @param text        原始内容
     * @param startIndex  敏感词起始位置下标 startIndex
     * @param endIndex    敏感词结束位置下标 endIndex
     * @param replaceChar 替换成的字符（单个或多个）
     */
    public static String replaceCharByIndex(String text, int startIndex, int endIndex, String replaceChar) {
        // Empty text or an empty or reversed range returns text unchanged; the end is exclusive,
        // and a negative start or one past the length makes StringBuilder.replace throw.
        if (!TextUtils.isEmpty(text) && (endIndex > startIndex)) {
            StringBuilder builder = new StringBuilder(text);
            String repeatStr = generateRepeatStr(replaceChar, endIndex - startIndex);
            // A null mask, from an empty replaceChar, deletes the range and shortens the text.
            builder.replace(startIndex, endIndex, repeatStr == null ? "" : repeatStr);
            return builder.toString();
        } else {
            return text;
        }

    }

    /**
     * 重复生成指定字符串
     *
     * @param replaceChar 指定字符
     * @param length      重复次数
     * @return 新字符串
     */
    public static String generateRepeatStr(String replaceChar, int length) {
        // Returns null, not an empty string, for an empty replaceChar or a count of zero or less;
        // otherwise the length is replaceChar's length times the count.
        if (!TextUtils.isEmpty(replaceChar) && length > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < length; i++) {
                builder.append(replaceChar);
            }
            return builder.toString();
        } else {
            return null;
        }

    }
}
