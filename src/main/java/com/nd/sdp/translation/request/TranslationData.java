/*
 * Holds the JSON body fields of one translation query, which Jackson serializes as from, to and q.
 */
package com.nd.sdp.translation.request;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public class TranslationData {

    /**
     * Arguments map orig to from, dest to to, and q to q.
     */
    public TranslationData(String orig, String dest, String q) {
        this.to = dest;
        this.from = orig;
        this.q = q;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("from")
    public String from;

    @JsonProperty("to")
    public String to;

    @JsonProperty("q")
    public String q;
}
