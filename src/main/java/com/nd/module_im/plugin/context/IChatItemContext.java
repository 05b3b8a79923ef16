package com.nd.module_im.plugin.context;

import android.support.annotation.Keep;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.nd.android.im.extend.interfaces.context.IContext;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * What a plugin may reach of a chat list item; each kind of item has its own context.
 */
@Keep
public interface IChatItemContext extends IContext {

    /** The view that holds the message's content (the bubble). */
    ViewGroup getContentParentView();

    /** The progress bar shown while the message is sent. */
    ProgressBar getProgressBarView();

    /** The read/unread mark of the message. */
    TextView getReadTipView();

    /** The message the item shows. */
    ISDPMessage getMessage();
}
