package com.nd.android.sdp.module_file_explorer.utils;

/**
 * A file or folder as the explorer lists it.
 */
public class FileExplorerInfo {
    public String fileName;
    public String filePath;
    public long fileSize;
    public long ModifiedDate;
    public boolean IsDir;
    /** For a folder: the files it holds that the explorer shows. */
    public int Count;
    public boolean Selected;
}
