package com.nd.android.weiboui.utils.weibo;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * The hidden part of a secret microblog: the server sends it as JSON text in the microblog's cipher to a reader
 * who may see it.
 */
public final class MicroblogCipherUtils {

    private MicroblogCipherUtils() {
    }

    /** The cipher's JSON text, null when the microblog has none or it is not JSON. */
    public static String decryptCipher(MicroblogInfoExt microblog) {
        String cipher = microblog == null ? null : microblog.getMicroBlogCipher();
        if (TextUtils.isEmpty(cipher) || !cipher.trim().startsWith("{")) {
            return null;
        }
        return cipher;
    }
}
