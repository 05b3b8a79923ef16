// Stand-in for IControlMessageBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCreator.interfaces;

/**
 * IControlMessageBuilder of the IM SDK, with the members that its callers use.
 */
public interface IControlMessageBuilder extends com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    /** A control message of the type, with its parameters (null for none). */
    IControlMessageBuilder controlType(String controlType, java.util.Map<String, String> params);
}
