// Stand-in for the rich tip message extension of the maker (com.nd.sdp.im.message_ext.rich_tip), absent from the
// sources: the text a rich tip shows in the conversation list, the notification and a forward summary.
package com.nd.sdp.im.message_ext.rich_tip;

import android.content.Context;
import android.text.Html;

import com.nd.module_im.im.messageDisplay.BaseMessageContentSupplier;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * The content supplier of the rich tip messages (listed in Provider_IContentSupplier): the tip's
 * text without its markup.
 */
public class RichTipMessageContentSupplier extends BaseMessageContentSupplier {

    @Override
    protected CharSequence getContent(Context context, ISDPMessage message) {
        String content = message == null ? null : message.getRawMessage();
        if (content == null) {
            return "";
        }
        return Html.fromHtml(content).toString().trim();
    }

    @Override
    public String getContentType() {
        return RichTipBodyParser.CONTENT_TYPE;
    }
}
