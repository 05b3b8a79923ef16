/*
 * Holds one URL and five integer timings, all starting at 0, mapped to JSON keys through Jackson
 * annotations. The Java field names match those keys, so Gson, as used by CostDetailConvert, reads
 * and writes the same names.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public class CostDetail {

    @JsonProperty("url")
    private String url;

    @JsonProperty("client_block")
    private int client_block = 0;

    @JsonProperty("dns")
    private int dns = 0;

    @JsonProperty("tssl")
    private int tssl = 0;

    @JsonProperty("first")
    private int first = 0;

    @JsonProperty("end")
    private int end = 0;

    public CostDetail() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public int getClient_block() {
        return client_block;
    }

    public void setClient_block(int client_block) {
        this.client_block = client_block;
    }

    public int getDns() {
        return dns;
    }

    public void setDns(int dns) {
        this.dns = dns;
    }

    public int getTssl() {
        return tssl;
    }

    public void setTssl(int tssl) {
        this.tssl = tssl;
    }

    public int getFirst() {
        return first;
    }

    public void setFirst(int first) {
        this.first = first;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    /**
     * Empty unless at least one timing is above 0, so negative values count as empty too. url is
     * not checked, so a detail with a URL and all-zero timings is still empty.
     */
    public boolean isEmpty() {
        if (client_block > 0
                || dns > 0
                || end > 0
                || first > 0
                || tssl > 0) {
            return false;
        }
        return true;
    }
}
