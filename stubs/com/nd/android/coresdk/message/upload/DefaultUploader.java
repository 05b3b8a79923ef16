// Stand-in for DefaultUploader of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.upload;

/**
 * DefaultUploader of the IM SDK, with the members that its callers use.
 */
public class DefaultUploader implements com.nd.android.coresdk.message.upload.IUploader {
    public DefaultUploader() { }
    public DefaultUploader(String p0) { }
    public void registerUploadListener(com.nd.android.coresdk.message.upload.IUploadListener p0) {}
    public <R0> R0 upload(com.nd.android.coresdk.message.file.interfaces.IFile p0) { return null; }
}
