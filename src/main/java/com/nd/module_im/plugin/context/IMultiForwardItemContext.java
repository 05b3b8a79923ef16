package com.nd.module_im.plugin.context;

import android.support.annotation.Keep;
import android.widget.TextView;

/**
 * What a plugin may reach of the chat list item of a message of several forwarded messages.
 */
@Keep
public interface IMultiForwardItemContext extends IChatItemContext {

    /** The title of the forwarded bundle. */
    TextView getTitleView();

    /** The summary of the forwarded messages. */
    TextView getContentView();
}
