/*
 * Immutable holder for a new exhibit's local path, file name and preview path, all fixed at
 * construction; nulls are stored as given.
 */
package com.nd.sdp.social3.activitypro.model;

/**
 * 新添加的展品：本地文件路径、文件名与预览图路径
 */
public class AddExhibits {

    private final String path;
    private final String fileName;
    private final String preViewPath;

    public AddExhibits(String path, String fileName, String preViewPath) {
        this.path = path;
        this.fileName = fileName;
        this.preViewPath = preViewPath;
    }

    public String getPath() {
        return path;
    }

    public String getFileName() {
        return fileName;
    }

    public String getPreViewPath() {
        return preViewPath;
    }
}
