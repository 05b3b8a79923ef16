package com.nd.android.coresdk.message.body.impl.systemMessageBody;

/**
 * ISysMsgProcessorCreator of the IM SDK, with the members that its callers use.
 */
public interface ISysMsgProcessorCreator {
    default com.nd.android.coresdk.message.body.impl.systemMessageBody.ISysMsgProcessor createProcessor(com.nd.android.coresdk.message.impl.IMMessage message, com.nd.android.coresdk.message.body.impl.systemMessageBody.SystemMessageBody sysMsgBody) { return null; }
    default String getCmd() { return null; }
}
