// Stand-in for IMessagePictureInfo of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.file.interfaces.fileinfo;

/**
 * A picture's file data with its size in pixels.
 */
public interface IMessagePictureInfo extends IMessageFileInfo {
    default int getWidth() { return 0; }
    default int getHeight() { return 0; }
}
