package com.nd.android.coresdk.message.messageCreator;

import com.nd.android.coresdk.exception.IMCoreException;
import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioMessageBody;
import com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.interfaces.IMessage;
import com.nd.android.coresdk.message.messageCreator.interfaces.IAudioMessageBuilder;

/**
 * Builds a voice message ("audio/xml") of a recorded file or of a file already on the content service; a file
 * that can't be read leaves no message.
 */
public class AudioMessageBuilder extends BaseMessageBuilder implements IAudioMessageBuilder {

    @Override
    public IAudioMessageBuilder fromPath(String path) {
        AudioMessageBody audio = new AudioMessageBody();
        try {
            audio.initFromPath(path);
            body = audio;
        } catch (IMCoreException e) {
            error = e;
        }
        return this;
    }

    @Override
    public IAudioMessageBuilder fromFileInfo(IMessageFileInfo info, int duration) {
        AudioMessageBody audio = new AudioMessageBody();
        try {
            audio.initFromInfo(info);
            if (audio.getDuration() == 0) {
                audio.setDuration(duration);
            }
            body = audio;
        } catch (IMCoreException e) {
            error = e;
        }
        return this;
    }

    /** The message, with the local file's path kept as its "local_path" ext (a reload from the db keeps it). */
    @Override
    public IMessage build() {
        return FileMessageBuilder.withLocalPath((IMMessage) super.build(), (AudioMessageBody) body);
    }
}
