package com.nd.android.coresdk.message.messageCreator;

/**
 * AssociateMessageBuilder of the IM SDK, with the members that its callers use.
 */
public class AssociateMessageBuilder implements com.nd.android.coresdk.message.messageCreator.interfaces.IAssociateMessageBuilder {
}
