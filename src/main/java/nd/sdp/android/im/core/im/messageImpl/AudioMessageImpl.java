package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.transmitMessageBody.AudioMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.sdk.im.file.IAudioFile;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;

/**
 * A voice message: its voice file (with its length) over the message's audio body.
 */
public class AudioMessageImpl extends SDPMessageImpl<AudioMessageBody> implements IAudioMessage {
    public AudioMessageImpl(IMMessage message) {
        super(message);
    }

    @Override
    public IAudioFile getAudioFile() {
        return new AudioFileImpl(mBody);
    }
}
