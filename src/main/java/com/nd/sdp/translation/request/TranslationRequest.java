/*
 * Wraps a translation query for the request body. The constructor builds a TranslationData from
 * its three arguments and nests it under translate_data, beside a vendor field with a fixed
 * default.
 */
package com.nd.sdp.translation.request;

import android.support.annotation.Keep;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

@Keep
public class TranslationRequest {
    public TranslationRequest(String orig, String dest, String q) {
        translateData = new TranslationData(orig, dest, q);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @JsonProperty("vendor")
    public String vendor = "youdao";

    @JsonProperty("translate_data")
    public TranslationData translateData;
}
