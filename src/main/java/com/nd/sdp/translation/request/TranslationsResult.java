/*
 * Receives a translation response from Jackson: the error code and message, the translated text,
 * and the from, to and q values sent back.
 */
package com.nd.sdp.translation.request;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public class TranslationsResult {

    @JsonProperty("error_code")
    public int errCode = -1;

    @JsonProperty("error_msg")
    public String errMsg;

    @JsonProperty("translation")
    public String translation;

    @JsonProperty("from")
    public String from;

    @JsonProperty("to")
    public String to;

    @JsonProperty("q")
    public String q;

    public TranslationsResult() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
