/*
 * Jackson model that carries only the result string of a transfer response; it is null if the key
 * is absent.
 */
package com.nd.sdp.uc.adapter.model.migrate;

import com.fasterxml.jackson.annotation.JsonProperty;

public class MigrateWechatTransferResponse {

    @JsonProperty("result")
    private String mResult;

    public String getResult() {
        return mResult;
    }
}
