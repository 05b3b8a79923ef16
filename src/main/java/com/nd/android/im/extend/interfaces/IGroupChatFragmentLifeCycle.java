package com.nd.android.im.extend.interfaces;

import com.nd.android.im.extend.interfaces.context.IChatContext;

/**
 * An extension told the life cycle of the group chat fragment.
 */
public interface IGroupChatFragmentLifeCycle<T extends IChatContext> extends IFragmentLifeCycle<T> {
}
