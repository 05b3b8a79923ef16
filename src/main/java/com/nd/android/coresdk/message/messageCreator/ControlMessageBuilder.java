package com.nd.android.coresdk.message.messageCreator;

/**
 * ControlMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class ControlMessageBuilder implements com.nd.android.coresdk.message.messageCreator.interfaces.IControlMessageBuilder {
}
