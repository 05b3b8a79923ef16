// Stand-in for IFileMessageBuilder of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.messageCreator.interfaces;

/**
 * IFileMessageBuilder of the IM SDK, with the members that its callers use.
 */
public interface IFileMessageBuilder extends com.nd.android.coresdk.message.messageCreator.IMessageBuilder {
    /** A file message of the local file. */
    IFileMessageBuilder fromPath(String path);

    /** A file message of a file already on the content service (its md5 or dentry id), or of a local one. */
    IFileMessageBuilder fromFileInfo(com.nd.android.coresdk.message.file.interfaces.fileinfo.IMessageFileInfo info);
}
