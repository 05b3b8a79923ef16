/*
 * Exposes an emoticon message's picture fields from its body. The thumbnail and original getters
 * read the same source and mime, so both describe one image and differ only in how the UI uses
 * them.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.SmileyMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.sdk.im.message.ISmileyMessage;

/**
 * An emoticon message as the UI sees it: one picture, shown as its thumbnail and played as its original.
 */
public class SmileyMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl<SmileyMessageBody> implements ISmileyMessage {
    public SmileyMessageImpl(IMMessage message) {
        super(message);
    }
    @Override
    public Integer getThumbHeight() { return mBody.getHeight(); }
    @Override
    public String getThumbSrc() { return mBody.getSrc(); }
    @Override
    public Integer getThumbWidth() { return mBody.getWidth(); }
    @Override
    public String getThumbMime() { return mBody.getMime(); }
    @Override
    public String getOriginalSrc() { return mBody.getSrc(); }
    @Override
    public String getOriginalMime() { return mBody.getMime(); }
    @Override
    public String getSummary() { return mBody.getSummary(); }
    /**
     * Forwarding is refused exactly when the body asks for confirmation, so a body with the
     * confirm flag set reports false.
     */
    @Override
    public boolean isForwardable() { return !mBody.isNeedConfirm(); }
}
