package com.nd.hy.android.lesson.core.model.resource;

import java.io.Serializable;
import java.util.List;

/**
 * One file of a document resource: its path, type, size, and the names of its pages when it is a group of files.
 */
public class DocumentFileItem implements Serializable {

    private String mFilePath;
    private String mType;
    private long mFileSize;
    private List<String> mFileNames;

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String filePath) {
        mFilePath = filePath;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        mType = type;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        mFileSize = fileSize;
    }

    public List<String> getFileNames() {
        return mFileNames;
    }

    public void setFileNames(List<String> fileNames) {
        mFileNames = fileNames;
    }
}
