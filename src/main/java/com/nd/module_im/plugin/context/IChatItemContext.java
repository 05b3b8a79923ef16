package com.nd.module_im.plugin.context;

import android.support.annotation.Keep;

/**
 * What a plugin may reach of a chat list item; each kind of item has its own context.
 */
@Keep
public interface IChatItemContext {
}
