package com.nd.android.weiboui.utils.weibo;

import android.text.TextUtils;

import com.nd.android.weiboui.bean.MicroblogInfoExt;
import com.nd.app.factory.zjyx.R;

/**
 * Whether a microblog may be forwarded: not a private or secret one, and still there.
 */
public final class MicroblogCheckUtils {

    private MicroblogCheckUtils() {
    }

    /** 0 when the microblog may be forwarded, else the message (string resource) saying why not. */
    public static int validateMicroblog(MicroblogInfoExt microblog) {
        if (microblog.getPublishType() != 0 || !TextUtils.isEmpty(microblog.getMicroBlogCipher())) {
            return R.string.weibo_privacy_forbid_forward;
        }
        if (microblog.getStatus() != MicroblogInfoExt.MicroblogState.NORMAL.getState()) {
            return R.string.weibo_has_lost;
        }
        return 0;
    }
}
