/*
 * Declares a chainable message builder: build plus setters for blink code, burn time, flag,
 * offline, in-order sending and timer. Each default returns null, with build giving no message, so
 * a call chain only continues through an implementation that overrides the setter.
 */
package com.nd.android.coresdk.message.messageCreator;

/**
 * IMessageBuilder of the IM SDK, with the members that its callers use.
 */
public interface IMessageBuilder {
    default com.nd.android.coresdk.message.interfaces.IMessage build() { return null; }
    default com.nd.android.coresdk.message.messageCreator.IMessageBuilder setBlinkCode(int code) { return null; }
    default com.nd.android.coresdk.message.messageCreator.IMessageBuilder setBurnTime(int sec) { return null; }
    default com.nd.android.coresdk.message.messageCreator.IMessageBuilder setFlag(int flag) { return null; }
    default com.nd.android.coresdk.message.messageCreator.IMessageBuilder setIsOffline(boolean isOffline) { return null; }
    default com.nd.android.coresdk.message.messageCreator.IMessageBuilder setIsSendInOrder(boolean sendInOrder) { return null; }
    default com.nd.android.coresdk.message.messageCreator.IMessageBuilder setIsTimer(boolean isTimeMessage) { return null; }
}
