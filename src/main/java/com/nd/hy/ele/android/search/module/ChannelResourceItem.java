package com.nd.hy.ele.android.search.module;

import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A resource found in a channel: its id, type (which page opens it) and title; specialty
 * resources carry their node id and start year in the extra data.
 */
public class ChannelResourceItem {

    @JsonProperty("resource_id")
    private String resourceId;

    @JsonProperty("type")
    private String type;

    @JsonProperty("title")
    private String title;

    @JsonProperty("extra")
    private Extra extra;

    public String getResourceId() {
        return resourceId;
    }

    public void setResourceId(String resourceId) {
        this.resourceId = resourceId;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public Extra getExtra() {
        return extra;
    }

    public void setExtra(Extra extra) {
        this.extra = extra;
    }

    /**
     * Extra data of a found resource.
     */
    public static class Extra {

        @JsonProperty("node_id")
        private String nodeId;

        @JsonProperty("start_year")
        private String startYear;

        public String getNodeId() {
            return nodeId;
        }

        public void setNodeId(String nodeId) {
            this.nodeId = nodeId;
        }

        public String getStartYear() {
            return startYear;
        }

        public void setStartYear(String startYear) {
            this.startYear = startYear;
        }
    }
}
