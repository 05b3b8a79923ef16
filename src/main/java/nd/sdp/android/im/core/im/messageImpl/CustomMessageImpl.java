package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.BaseBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.message.ICustomMessage;

/**
 * The wrapper of a message of a module's own kind: a plain body under a content type the SDK has no class of.
 */
public class CustomMessageImpl extends SDPMessageImpl<BaseBody> implements ICustomMessage {
    public CustomMessageImpl(IMMessage message) {
        super(message);
    }
}
