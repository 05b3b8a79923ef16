/*
 * Stand-in for the maker's content service SDK (com.nd.smartcan.content.model): where an upload goes on
 * the server and how long it is kept.
 */
package com.nd.smartcan.content.model;

public class ExtendUploadData {
    private String mFilePath;
    private int mExpireDays;

    /** The file's full path on the server, "/service/folder/name". */
    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    /** Days the server keeps the file, 0 for ever. */
    public int getExpireDays() {
        return mExpireDays;
    }

    public void setExpireDays(int expireDays) {
        mExpireDays = expireDays;
    }
}
