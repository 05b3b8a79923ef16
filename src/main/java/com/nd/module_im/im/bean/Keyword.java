package com.nd.module_im.im.bean;

import android.support.annotation.NonNull;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * A keyword that chat texts turn into a link: the word, where it leads (in the app, else on the
 * web), its sync sequence id and whether it was deleted (flag 1). Keywords sort newest (highest
 * sequence id) first.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class Keyword implements Comparable<Keyword> {
    @JsonProperty("key")
    private String key;
    @JsonProperty("url")
    private String url;
    @JsonProperty("url_web")
    private String urlWeb;
    @JsonProperty("seq_id")
    private long seqId;
    @JsonProperty("flag")
    private int flag;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrlWeb() {
        return urlWeb;
    }

    public void setUrlWeb(String urlWeb) {
        this.urlWeb = urlWeb;
    }

    public long getSeqId() {
        return seqId;
    }

    public void setSeqId(long seqId) {
        this.seqId = seqId;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    @Override
    public int compareTo(@NonNull Keyword another) {
        return seqId == another.seqId ? 0 : (seqId > another.seqId ? -1 : 1);
    }
}
