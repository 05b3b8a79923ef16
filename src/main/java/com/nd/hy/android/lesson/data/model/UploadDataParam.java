package com.nd.hy.android.lesson.data.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * A studied span reported to the progress server: start and end position (ps, pe), start and end time in seconds (ts, te).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadDataParam implements Serializable {

    @JsonProperty("ps")
    private long ps;
    @JsonProperty("pe")
    private long pe;
    @JsonProperty("ts")
    private long ts;
    @JsonProperty("te")
    private long te;

    public long getPs() {
        return ps;
    }

    public void setPs(long ps) {
        this.ps = ps;
    }

    public long getPe() {
        return pe;
    }

    public void setPe(long pe) {
        this.pe = pe;
    }

    public long getTs() {
        return ts;
    }

    public void setTs(long ts) {
        this.ts = ts;
    }

    public long getTe() {
        return te;
    }

    public void setTe(long te) {
        this.te = te;
    }

}
