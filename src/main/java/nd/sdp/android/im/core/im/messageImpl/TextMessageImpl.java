package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.message.ITextMessage;

/**
 * A plain text message as the UI sees it: its text is the body's content.
 */
public class TextMessageImpl extends SDPMessageImpl<BaseBody> implements ITextMessage {
    public TextMessageImpl(IMMessage message) {
        super(message);
    }

    @Override
    public String getText() {
        return mBody == null ? "" : mBody.getContent();
    }
}
