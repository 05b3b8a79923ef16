package com.nd.module_im.plugin.context;

import android.support.annotation.Keep;

/**
 * What a plugin may reach of the chat list item of a rich text message.
 */
@Keep
public interface IRichItemContext extends IChatItemContext {
}
