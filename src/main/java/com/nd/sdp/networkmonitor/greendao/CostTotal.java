/*
 * Accumulates timing totals under the same five JSON keys as CostDetail, each starting at 0. A
 * total can be set outright, or raised by the add methods, which sum into the current value.
 * isEmpty then tells whether any total became positive.
 */
package com.nd.sdp.networkmonitor.greendao;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 整体时间的计算
 */
@Keep
public class CostTotal {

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

    public CostTotal() {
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

    /**
     * Adds to the running total: starting at 0, addDns(12) then addDns(8) leaves dns at 20. Plain
     * int addition wraps around past Integer.MAX_VALUE.
     */
    public void addDns(int dns) {
        this.dns = this.dns + dns;
    }

    public void addTssl(int tssl) {
        this.tssl = this.tssl + tssl;
    }

    public void addFirst(int first) {
        this.first = this.first + first;
    }

    public void addEnd(int end) {
        this.end = this.end + end;
    }

    /**
     * addBlock is the adder for the client_block field, although its name differs from the field.
     */
    public void addBlock(int client_block) {
        this.client_block = this.client_block + client_block;
    }

    /**
     * Same rule as CostDetail.isEmpty: empty unless at least one total is above 0, so negative or
     * zero sums count as empty.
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
