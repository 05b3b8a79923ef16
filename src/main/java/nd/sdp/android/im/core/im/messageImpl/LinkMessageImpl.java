package nd.sdp.android.im.core.im.messageImpl;

import android.text.TextUtils;

import com.nd.android.coresdk.message.body.impl.LinkMessageBody;
import com.nd.android.coresdk.message.impl.IMMessage;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ILinkMessage;

/**
 * A link message as the UI sees it: the fields of its body, its picture over the body's picture.
 */
public class LinkMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl<LinkMessageBody> implements ILinkMessage {
    public LinkMessageImpl(IMMessage message) {
        super(message);
    }

    /** What the conversation list shows after its link tag: the title, else the address. */
    @Override
    public String getDisplayText() {
        return TextUtils.isEmpty(mBody.getTitle()) ? mBody.getUrl() : mBody.getTitle();
    }

    @Override
    public IPictureFile getPictureFile() {
        return mBody.getImg() == null ? null : new PictureFileImpl(mBody.getImg());
    }

    @Override
    public String getFrom() {
        return mBody.getFrom();
    }

    @Override
    public String getPcUrl() {
        return mBody.getPcUrl();
    }

    @Override
    public String getSummary() {
        return mBody.getSummary();
    }

    @Override
    public String getTitle() {
        return mBody.getTitle();
    }

    @Override
    public String getUrl() {
        return mBody.getUrl();
    }
}
