// Stand-in for IImageMessageBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCreator.interfaces;

/**
 * IImageMessageBuilder of the IM SDK, with the members that its callers use.
 */
public interface IImageMessageBuilder extends com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    /** A picture message of the local picture, compressed before it is uploaded when asked (not an original, no gif). */
    IImageMessageBuilder fromPath(String path, boolean compress);

    /** A picture message of a picture already on the content service (its md5 or dentry id), or of a local one. */
    IImageMessageBuilder fromFileInfo(com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessagePictureInfo info);
}
