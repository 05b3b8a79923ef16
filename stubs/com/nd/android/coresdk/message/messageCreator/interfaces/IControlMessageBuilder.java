// Stand-in for IControlMessageBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCreator.interfaces;

/**
 * IControlMessageBuilder of the IM SDK, with the members that its callers use.
 */
public interface IControlMessageBuilder {
}
