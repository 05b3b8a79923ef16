package com.nd.module_im.im.util;

import android.net.Uri;

/**
 * The address of a page opened from a chat's bottom bar (e.g. a video conference), with who opens
 * it and for which chat.
 */
public final class ConferenceUrlUtils {
    private ConferenceUrlUtils() {
    }

    public static String buildConferenceUrl(String url, String selfUid, String selfName, String targetId,
                                            String targetName, String conversationId) {
        return Uri.parse(url).buildUpon()
                .appendQueryParameter("uid", selfUid)
                .appendQueryParameter("name", selfName)
                .appendQueryParameter("target_id", targetId)
                .appendQueryParameter("target_name", targetName)
                .appendQueryParameter("conversation_id", conversationId)
                .build().toString();
    }
}
