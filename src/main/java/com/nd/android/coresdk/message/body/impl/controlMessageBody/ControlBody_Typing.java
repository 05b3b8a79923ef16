package com.nd.android.coresdk.message.body.impl.controlMessageBody;

/**
 * ControlBody_Typing of the IM SDK, with the members that its callers use: the body of a "typing" control message.
 */
public class ControlBody_Typing extends ControlBody {
    public ControlBody_Typing() {
        mControlType = "typing";
    }
}
