package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;

/**
 * Builds a link message: its address (content), the address for a PC (source), picture (one on the content
 * service), title (schema), summary (desc) and source name (extra); a link needs its address.
 */
public class LinkMessageBuilder extends BaseMessageBuilder {
    public LinkMessageBuilder(String content, String source, IMessagePictureInfo pictureInfo, String schema, String desc, String extra) throws IMCoreException {
        if (TextUtils.isEmpty(content)) {
            throw new IMCoreException("a link message needs its url");
        }
        ImageBody img = null;
        if (pictureInfo != null && !TextUtils.isEmpty(pictureInfo.getDentryId())) {
            img = new ImageBody();
            img.initFromInfo(pictureInfo);
        }
        body = new LinkMessageBody(content, source, img, schema, desc, extra);
    }
}
