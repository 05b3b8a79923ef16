/*
 * Online member count response: Jackson reads num, and both getNum and getRealNum return that same
 * stored value.
 */
package com.nd.sdp.livepush.core.mlivepush.dao.resp;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

/**
 * 在线人数返回实体
 */
public class OnlineMemberResp extends MarsNetEntity {
    /**
     * Stays 0 when the response has no num key.
     */
    @JsonProperty("num")
    private long num;

    public OnlineMemberResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public long getNum() {
        return num;
    }

    public long getRealNum() {
        return num;
    }
}
