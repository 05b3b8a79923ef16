/*
 * Holds one image of an upload bar: a dentry id, a file path, a local flag and a path to display.
 * Jackson maps it and ignores unknown JSON fields, and Serializable lets it travel in a Bundle or
 * Intent.
 */
package com.nd.sdp.live.impl.base.uploadbar;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (ImageEntity).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ImageEntity implements Serializable {

    private String dentryId;
    private String filePath;
    private boolean local;
    private String displayPath;

    public ImageEntity() {
    }
    /**
     * Sets only the id and the file path; local stays false and displayPath stays null until their
     * setters are called.
     */
    public ImageEntity(String dentryId, String filePath) {
        this.dentryId = dentryId;
        this.filePath = filePath;
    }

    public String getDentryId() {
        return dentryId;
    }

    public void setDentryId(String dentryId) {
        this.dentryId = dentryId;
    }

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public boolean isLocal() {
        return local;
    }

    public void setLocal(boolean local) {
        this.local = local;
    }

    public String getDisplayPath() {
        return displayPath;
    }

    public void setDisplayPath(String displayPath) {
        this.displayPath = displayPath;
    }
}
