package com.nd.android.weiboui.business;

import com.nd.android.weiboui.bean.MicroblogInfoExt;

/**
 * The picture to share of a microblog with a hidden part: the first picture that the public
 * microblog shows uncovered (MicroblogImageResolver).
 */
public final class SecretMicroblogHelper {

    private static final SecretMicroblogHelper sInstance = new SecretMicroblogHelper();

    public static SecretMicroblogHelper getInstance() {
        return sInstance;
    }

    public String getImageId(MicroblogInfoExt microblog) {
        return MicroblogImageResolver.getInstance().getMatchingImage(microblog);
    }
}
