package com.nd.module_im.search_v2.utils;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;

/**
 * Reads what another app shares (Intent.ACTION_SEND / ACTION_SEND_MULTIPLE extras).
 */
public final class ShareIntentParser {

    private ShareIntentParser() {
    }

    /**
     * A text message of the shared text (the subject first when there is one); null without text.
     */
    public static ISDPMessage parseMessage(Bundle extras) {
        CharSequence text = extras.getCharSequence(Intent.EXTRA_TEXT);
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        CharSequence subject = extras.getCharSequence(Intent.EXTRA_SUBJECT);
        String content = TextUtils.isEmpty(subject) ? text.toString() : subject + "\n" + text;
        return MessageFactory.createTextMessage(content).create();
    }

    public static Uri extractStream(Bundle extras) {
        return extras.getParcelable(Intent.EXTRA_STREAM);
    }

    public static List<Uri> extractStreamList(Bundle extras) {
        ArrayList<Uri> uris = extras.getParcelableArrayList(Intent.EXTRA_STREAM);
        return uris == null ? new ArrayList<Uri>() : uris;
    }
}
