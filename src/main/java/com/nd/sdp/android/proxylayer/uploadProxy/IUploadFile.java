/*
 * Describes a file to upload; all members default to doing nothing or returning null or 0, so a
 * bare implementation stores nothing and reads back nothing.
 */
package com.nd.sdp.android.proxylayer.uploadProxy;

/**
 * IUploadFile of the IM SDK, with the members that its callers use.
 */
public interface IUploadFile {
    default void addExt(String pKey, Object pValue) {}
    /**
     * The default ignores the key and returns null whatever type T the caller expects.
     */
    default <T> T getExt(String pKey) { return null; }
    default long getFileSize() { return 0; }
    default String getMd5() { return null; }
    default String getMimeType() { return null; }
    default String getName() { return null; }
    default String getPath() { return null; }
    default String getUploadId() { return null; }
    default void setFileSize(long p0) {}
    default void setMd5(String p0) {}
    default void setName(String p0) {}
    /**
     * setSrc has no matching getter here.
     */
    default void setSrc(String p0) {}
    default void setUploadId(String p0) {}
}
