package com.nd.smartcan.content.base.utils;

import android.content.Context;

import java.io.File;
import java.io.RandomAccessFile;

/**
 * File handling of the chunked uploads: which files may go up, cutting a chunk into a temporary
 * file, and removing that file afterwards.
 */
public interface IGetFile {

    boolean isShouldUpLoad(Context context, File file);

    /**
     * Copies bytes [start, end) of source into a temporary file named after name; null when it
     * can not be written.
     */
    File getCopyFileWithName(Context context, String name, RandomAccessFile source, long start, long end);

    void dealWithAfterUpLoad(File copyFile);
}
