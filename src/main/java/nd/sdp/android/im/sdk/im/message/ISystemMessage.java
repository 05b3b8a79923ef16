package nd.sdp.android.im.sdk.im.message;

import nd.sdp.android.im.sdk.im.enumConst.SystemNotify;

/**
 * A system notice ("ntf/json"): the kind of notice that its command names, and the group it is about.
 */
public interface ISystemMessage extends ISDPMessage {
    long getGid();

    SystemNotify getSystemNotify();
}
