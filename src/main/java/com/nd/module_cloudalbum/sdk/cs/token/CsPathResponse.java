/*
 * Response body of the storage path request, with the JSON field "path" bound by Jackson to a
 * public field.
 */
package com.nd.module_cloudalbum.sdk.cs.token;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;

public class CsPathResponse {

    /*
    * cs_path
    */
    @JsonProperty("path")
    public String path;

    public CsPathResponse() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

}
