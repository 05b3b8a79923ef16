package com.nd.android.coresdk.message.messageCreator;

import android.text.TextUtils;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.FileBody;
import com.nd.android.coresdk.message.ext.MessageExtDelayed;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.interfaces.IFileMessageBuilder;

/**
 * Builds a file message ("file/xml") of a local file or of a file already on the content service; a file that
 * can't be read leaves no message.
 */
public class FileMessageBuilder extends BaseMessageBuilder implements IFileMessageBuilder {

    @Override
    public IFileMessageBuilder fromPath(String path) {
        FileBody file = new FileBody();
        try {
            file.initFromPath(path);
            body = file;
        } catch (IMCoreException e) {
            error = e;
        }
        return this;
    }

    @Override
    @SuppressWarnings("unchecked")
    public IFileMessageBuilder fromFileInfo(IMessageFileInfo info) {
        FileBody file = new FileBody();
        try {
            file.initFromInfo(info);
            body = file;
        } catch (IMCoreException e) {
            error = e;
        }
        return this;
    }

    @Override
    public IMessage build() {
        return withLocalPath((IMMessage) super.build(), (FileBody) body);
    }

    /** The message, with the local file's path kept as its "local_path" ext (a reload from the db keeps it). */
    static IMMessage withLocalPath(IMMessage message, FileBody<?, ?> file) {
        String path = message == null ? null : file.getPath();
        if (!TextUtils.isEmpty(path)) {
            message.addExt(new MessageExtDelayed("local_path", path));
        }
        return message;
    }
}
