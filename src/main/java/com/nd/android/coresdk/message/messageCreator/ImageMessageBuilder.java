package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.ImageBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.interfaces.IImageMessageBuilder;

/**
 * Builds a picture message ("img/xml") of a local picture (compressed before the upload when asked) or of
 * a picture already on the content service; a picture that can't be read leaves no message.
 */
public class ImageMessageBuilder extends BaseMessageBuilder implements IImageMessageBuilder {

    @Override
    public IImageMessageBuilder fromPath(String path, boolean compress) {
        ImageBody image = new ImageBody();
        try {
            image.initFromPath(path);
            if (compress) {
                image.setNeedCompress();
            }
            body = image;
        } catch (IMCoreException e) {
            error = e;
        }
        return this;
    }

    @Override
    public IImageMessageBuilder fromFileInfo(IMessagePictureInfo info) {
        ImageBody image = new ImageBody();
        try {
            image.initFromInfo(info);
            body = image;
        } catch (IMCoreException e) {
            error = e;
        }
        return this;
    }

    /** The message, with the local picture's path kept as its "local_path" ext and "compress" when it is to be. */
    @Override
    public IMessage build() {
        IMMessage message = (IMMessage) super.build();
        boolean compress = message != null && ((ImageBody) body).isNeedCompress();
        if (compress) {
            message.addExt(new MessageExtDelayed("compress", "true"));
        }
        return FileMessageBuilder.withLocalPath(message, (ImageBody) body);
    }
}
