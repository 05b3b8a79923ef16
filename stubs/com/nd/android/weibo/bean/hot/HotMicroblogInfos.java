/*
 * Stand-in for the microblog SDK's bean HotMicroblogInfos: the type its DAOs read the server's answer into; no code
 * in the build reads its fields.
 */
package com.nd.android.weibo.bean.hot;

import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class HotMicroblogInfos extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
}
