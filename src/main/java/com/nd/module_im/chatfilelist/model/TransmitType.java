/*
 * Marks a transfer as download or upload, which picks MessageFileInfo2's equality key.
 */
package com.nd.module_im.chatfilelist.model;

public enum TransmitType {
    DOWNLOAD(0),
    UPLOAD(1);
    private int mValue = 0;
    private TransmitType(int aValue) {
       this.mValue = aValue;
    }
}
