package com.nd.android.coresdk.message.body.interfaces;

/**
 * ICreateThumbCallback of the IM SDK, with the members that its callers use.
 */
public interface ICreateThumbCallback {
    default java.io.File compressVideoFile(String fileSrcPath, String outVideoPath) { return null; }
    default java.io.File createThumbFile(android.content.Context context, String imagePath, String outPath) { return null; }
}
