package com.nd.android.weibo.bean.vote;

import com.nd.android.weibo.bean.base.MicroblogBaseType;

/**
 * The type the microblog SDK's DAOs read the server's answer into; no code in the build reads its fields.
 */
public class VoteInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
}
