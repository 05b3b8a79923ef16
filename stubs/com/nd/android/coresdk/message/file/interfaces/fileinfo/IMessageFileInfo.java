// Stand-in for IMessageFileInfo of the maker's IM SDK, absent from the sources: the members that its callers use.
package com.nd.android.coresdk.message.file.interfaces.fileinfo;

/**
 * IMessageFileInfo of the IM SDK, with the members that its callers use.
 */
public interface IMessageFileInfo {
    default String getDentryId() { return null; }
    default String getEncryption() { return null; }
    default String getMd5() { return null; }
    default String getMime() { return null; }
    default String getName() { return null; }
    default String getPath() { return null; }
    default long getSize() { return 0; }
}
