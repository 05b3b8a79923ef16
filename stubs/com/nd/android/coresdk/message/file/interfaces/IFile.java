// Stand-in for IFile of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.file.interfaces;

/**
 * IFile of the IM SDK, with the members that its callers use.
 */
public interface IFile extends nd.sdp.android.im.sdk.im.file.ISDPFile {
    default String getDentryId() { return null; }
    default <R0> R0 getEncryption() { return null; }
    default long getFileSize() { return 0; }
    default com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType getFileType() { return null; }
    default String getLocalPath() { return null; }
    default String getMd5() { return null; }
    default String getMimeType() { return null; }
    default String getName() { return null; }
    default String getPath() { return null; }
    default String getUrl() { return null; }
}
