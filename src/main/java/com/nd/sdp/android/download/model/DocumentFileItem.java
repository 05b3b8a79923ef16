/*
 * Serializable holder for one file of a document: its path, a type tag, its size and a list of
 * file names. Values come in through the four-argument constructor or the setters, none of which
 * validate them.
 */
package com.nd.sdp.android.download.model;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.List;

/**
 * 文档单文件信息
 */
public class DocumentFileItem implements Serializable {

    /**
     * String tags meant for mType; setType accepts any string, so nothing ties the field to these
     * four values.
     */
    public static final String TYPE_IMAGEGROUP = "imagegroup";
    public static final String TYPE_THREESCREEN = "threescreen";
    public static final String TYPE_IMAGE = "image";
    public static final String TYPE_PDF = "pdf";

    /**
     *  文件路径
     */
    String mFilePath;

    /**
     * 文件类型
     */
    String mType;

    /**
     * 文件大小
     */
    long mFileSize;

    /**
     * 文件名
     */
    List<String> mFileNames;

    public String getFilePath() {
        return mFilePath;
    }

    public void setFilePath(String path) {
        this.mFilePath = path;
    }

    public String getType() {
        return mType;
    }

    public void setType(String type) {
        this.mType = type;
    }

    public long getFileSize() {
        return mFileSize;
    }

    public void setFileSize(long fileSize) {
        this.mFileSize = fileSize;
    }

    public List<String> getFileNames() {
        return mFileNames;
    }

    public void setFileNames(List<String> fileNames) {
        // The list is stored by reference, so later changes made by the caller show through
        // getFileNames.
        this.mFileNames = fileNames;
    }

    public DocumentFileItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public DocumentFileItem(String type, String filePath, List<String> fileNames, long fileSize) {
        super();
        mType = type;
        mFilePath = filePath;
        mFileNames = fileNames;
        mFileSize = fileSize;
    }
}
