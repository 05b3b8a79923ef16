/*
 * Body of the platform PATCH, carrying the single plat value under the "plat" key. The value stays
 * 0 until setPlat is called.
 */
package com.nd.sdp.livepush.core.liveinfo.dao.req;

import com.fasterxml.jackson.annotation.JsonProperty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.dao.MarsNetEntity;

public class EditBroadcastPlatReq extends MarsNetEntity {
    @JsonProperty("plat")
    private long plat;      //平台类型

    public long getPlat() {
        return plat;
    }

    public void setPlat(long plat) {
        this.plat = plat;
    }

    public EditBroadcastPlatReq() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
