/*
 * Stand-in for the microblog SDK's bean HotWbTopInfo: the type its DAOs read the server's answer into; no code
 * in the build reads its fields.
 */
package com.nd.android.weibo.bean.hot;

import com.nd.android.weibo.bean.base.MicroblogBaseType;

public class HotWbTopInfo extends MicroblogBaseType {
    private static final long serialVersionUID = 1L;
}
