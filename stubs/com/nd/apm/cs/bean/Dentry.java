// Stand-in for the stored-file entry of the maker's content-service (CS) client (com.nd.apm.cs.bean): the id and
// path CS gave an uploaded file.
package com.nd.apm.cs.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

@JsonIgnoreProperties(ignoreUnknown = true)
public class Dentry {

    @JsonProperty("dentry_id")
    private String dentry_id;
    @JsonProperty("path")
    private String path;

    public String getDentry_id() {
        return dentry_id;
    }

    public void setDentry_id(String dentry_id) {
        this.dentry_id = dentry_id;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
