package com.nd.module_im.plugin.context;

import android.support.annotation.Keep;
import android.widget.TextView;

import com.nd.module_im.common.widget.MaskShapImageView;

/**
 * What a plugin may reach of the chat list item of a link message.
 */
@Keep
public interface ILinkItemContext extends IChatItemContext {

    /** The link's picture. */
    MaskShapImageView getLinkImageView();

    /** The link's title. */
    TextView getLinkTitleView();

    /** The link's summary. */
    TextView getLinkContentView();

    /** Where the link comes from. */
    TextView getLinkFromView();
}
