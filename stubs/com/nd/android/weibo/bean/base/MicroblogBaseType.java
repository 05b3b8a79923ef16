/*
 * Stand-in for the microblog SDK's base type of its beans (serializable, so they can be cached and handed
 * between pages).
 */
package com.nd.android.weibo.bean.base;

import java.io.Serializable;

public class MicroblogBaseType implements Serializable {
    private static final long serialVersionUID = 1L;
}
