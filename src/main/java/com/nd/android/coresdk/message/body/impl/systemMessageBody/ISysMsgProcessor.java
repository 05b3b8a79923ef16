package com.nd.android.coresdk.message.body.impl.systemMessageBody;

/**
 * Handles one system message (a "ntf/json" body with a command).
 */
public interface ISysMsgProcessor {

    /** Does the handling of the message's command. */
    void procBusiness();

    /** Whether the message is stored in its conversation after handling. */
    boolean needStore();
}
