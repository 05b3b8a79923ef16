package com.nd.android.coresdk.message.body.impl.controlMessageBody;

/**
 * ControlBody_Typing of the IM SDK, with the members that its callers use.
 */
public class ControlBody_Typing {
}
