package com.nd.module_im.common.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import com.nd.android.coresdk.common.environmentConfig.TransmitConfig;

import java.util.Locale;

/**
 * Text helpers of the IM screens: download addresses of chat files and pictures (through the
 * content service, see com.nd.sdp.im.rich_msg_img_target.IMStringUtils), coloured and highlighted
 * text.
 */
public final class IMStringUtils {
    private IMStringUtils() {
    }

    public static String getFullImageUrl(String service, String dentry, int size) {
        return com.nd.sdp.im.rich_msg_img_target.IMStringUtils.getFullImageUrl(service, dentry, size);
    }

    /** Address of a picture kept in its own format (a gif stays a gif). */
    public static String getFullImageUrlWithoutExt(String service, String dentry, int size) {
        return com.nd.sdp.im.rich_msg_img_target.IMStringUtils.getFullImageUrl(service, dentry, size);
    }

    public static boolean isUserDentry(String dentry) {
        return com.nd.sdp.im.rich_msg_img_target.IMStringUtils.isUserDentry(dentry);
    }

    /** Download address of a file sent in a conversation: the original of its content-service entry. */
    public static String getConversationFileDownloadUrl(String conversationId, Object fileType, String url) {
        return com.nd.sdp.im.rich_msg_img_target.IMStringUtils.getFullImageUrl(TransmitConfig.getServiceName(), url, 0);
    }

    /** The text with the characters from start to end in the colour colorRes. */
    public static CharSequence getSpannedContent(Context context, String text, int end, int colorRes, int start) {
        SpannableString spannable = new SpannableString(text == null ? "" : text);
        int safeEnd = Math.min(end, spannable.length());
        if (start >= 0 && start < safeEnd) {
            spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes)), start, safeEnd,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannable;
    }

    /** The content with each occurrence of keyword (any case) in the colour. */
    public static CharSequence getHighlightSpannedContent(int color, String content, String keyword) {
        SpannableString spannable = new SpannableString(content == null ? "" : content);
        if (TextUtils.isEmpty(keyword) || TextUtils.isEmpty(content)) {
            return spannable;
        }
        String lowerContent = content.toLowerCase(Locale.getDefault());
        String lowerKeyword = keyword.toLowerCase(Locale.getDefault());
        int from = lowerContent.indexOf(lowerKeyword);
        while (from >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), from, from + lowerKeyword.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = lowerContent.indexOf(lowerKeyword, from + lowerKeyword.length());
        }
        return spannable;
    }

    /** The name the file search list calls; the match already ignores case. */
    public static CharSequence getHighlightSpannedContentCaseLess(int color, String content, String keyword) {
        return getHighlightSpannedContent(color, content, keyword);
    }
}
