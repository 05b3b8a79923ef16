// Stand-in for IMessagePictureInfo of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.file.interfaces.fileinfo;

/**
 * IMessagePictureInfo of the IM SDK, with the members that its callers use.
 */
public interface IMessagePictureInfo {
}
