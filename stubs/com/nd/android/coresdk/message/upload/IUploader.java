// Stand-in for IUploader of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.upload;

/**
 * IUploader of the IM SDK, with the members that its callers use.
 */
public interface IUploader {
    default void registerUploadListener(com.nd.android.coresdk.message.upload.IUploadListener p0) {}
    default <R0> R0 upload(com.nd.android.coresdk.message.file.interfaces.IFile p0) { return null; }
}
