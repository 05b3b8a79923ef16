// Stand-in for a data class of the maker's live component (com.nd.sdp.livepush.core.liveinfo.bean) absent from the sources: the fields its callers read and write.
package com.nd.sdp.livepush.core.liveinfo.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (LiveCategory).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class LiveCategory implements Serializable {

    private boolean openLevel;
    private String name;
    private long catalog_id;
    private long level;

    public boolean isOpenLevel() {
        return openLevel;
    }

    public void setOpenLevel(boolean openLevel) {
        this.openLevel = openLevel;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCatalog_id() {
        return catalog_id;
    }

    public void setCatalog_id(long catalog_id) {
        this.catalog_id = catalog_id;
    }

    public long getLevel() {
        return level;
    }

    public void setLevel(long level) {
        this.level = level;
    }
}
