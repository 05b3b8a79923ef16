package com.nd.smartcan.content.base.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;
import java.util.List;

/**
 * Download hosts of the content service: the private list serves authorised (session or token)
 * requests, the public list the others. The first entry of each list is the domain.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class DownloadHost {

    @JsonProperty("private")
    private List<String> mPrivate = new ArrayList<String>();
    @JsonProperty("public")
    private List<String> mPublic = new ArrayList<String>();

    @JsonProperty("private")
    public List<String> getPrivate() {
        return mPrivate;
    }

    @JsonProperty("private")
    public void setPrivate(List<String> hosts) {
        mPrivate = hosts;
    }

    @JsonProperty("public")
    public List<String> getPublic() {
        return mPublic;
    }

    @JsonProperty("public")
    public void setPublic(List<String> hosts) {
        mPublic = hosts;
    }
}
