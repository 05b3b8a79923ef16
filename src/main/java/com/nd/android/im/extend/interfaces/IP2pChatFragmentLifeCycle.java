package com.nd.android.im.extend.interfaces;

import com.nd.android.im.extend.interfaces.context.IChatContext;

/**
 * An extension told the life cycle of the one-to-one chat fragment (the name that the service lists use for
 * IP2PChatFragmentLifeCycle).
 */
public interface IP2pChatFragmentLifeCycle<T extends IChatContext> extends IP2PChatFragmentLifeCycle<T> {
}
