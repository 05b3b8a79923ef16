package com.nd.android.im.extend.interfaces;

import com.nd.android.im.extend.interfaces.context.IChatContext;

/**
 * P2P会话消息列表生命周期
 */
public interface IP2PChatFragmentLifeCycle<T extends IChatContext> extends IFragmentLifeCycle<T> {
}
