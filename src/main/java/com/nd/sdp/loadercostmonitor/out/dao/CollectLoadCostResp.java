/*
 * Reply to a load-cost upload. Jackson fills only id. The request it answers is attached with
 * setReq, and @JsonIgnore keeps that request out of JSON in both directions.
 */
package com.nd.sdp.loadercostmonitor.out.dao;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

/**
 * 上传加载耗时数据的应答：服务器给的记录号，以及对应的请求
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CollectLoadCostResp {

    @JsonProperty("id")
    private String id;
    /**
     * Not in the reply body; it stays null until setReq attaches the request.
     */
    @JsonIgnore
    private CollectLoadCostReq req;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @JsonIgnore
    public CollectLoadCostReq getReq() {
        return req;
    }

    public void setReq(CollectLoadCostReq req) {
        this.req = req;
    }
}
