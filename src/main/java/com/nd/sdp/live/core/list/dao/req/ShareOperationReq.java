/*
 * A request body with no fields of its own. Neither constructor keeps any state, so every instance
 * carries the same empty content.
 */
package com.nd.sdp.live.core.list.dao.req;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Data of the live servers (ShareOperationReq).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareOperationReq implements Serializable {



    public ShareOperationReq() {
    }
    public ShareOperationReq(String arg0) {

    }

}
