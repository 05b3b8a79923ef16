/*
 * Stand-in for the microblog SDK's bean MicroblogCounterList: the type its DAOs read the server's answer into; no code
 * in the build reads its fields.
 */
package com.nd.android.weibo.bean.counter;

import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class MicroblogCounterList extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
}
