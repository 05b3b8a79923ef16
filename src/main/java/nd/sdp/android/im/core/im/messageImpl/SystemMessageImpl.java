/*
 * Reads a system notice's command and group id from its body and maps the known commands to notify
 * kinds.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody;
import com.nd.im.friend.sdk.friend.sysMsg.SMPFriendRequested;

import nd.sdp.android.im.sdk.group.sysMsg.verify.SMPNtfGroupRequest;
import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

/**
 * A received system notice: its command and fields come from the body's JSON.
 */
public class SystemMessageImpl extends nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl<SystemMessageBody> implements ISystemMessage {
    public SystemMessageImpl() {
        super((com.nd.android.coresdk.message.impl.IMMessage) null);
    }
    public SystemMessageImpl(com.nd.android.coresdk.message.impl.IMMessage message) {
        super(message);
    }
    public String getCommand() { return mBody.getCommand(); }

    @Override
    public long getGid() {
        // Returns 0 when the body has no JSON object; optLong also gives 0 when the gid key is
        // missing or is not a number.
        return mBody.getJSONObject() == null ? 0 : mBody.getJSONObject().optLong("gid");
    }

    @Override
    public SystemNotify getSystemNotify() {
        // Calling equals on the constant keeps a null command from throwing. A command that
        // matches neither constant yields null, so callers must handle a notice they do not
        // recognize.
        if (SMPFriendRequested.Command.equals(getCommand())) {
            return SystemNotify.FRIEND_REQUESTED;
        }
        return SMPNtfGroupRequest.Command.equals(getCommand()) ? SystemNotify.GROUP_JOIN_REQUESTED_NTF : null;
    }
}
