// Stand-in for IImageMessageBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCreator.interfaces;

/**
 * IImageMessageBuilder of the IM SDK, with the members that its callers use.
 */
public interface IImageMessageBuilder {
}
