/*
 * Response entity for the broadcast appointment call. Its integer status is handed to callers as a
 * boolean.
 */
package com.nd.sdp.live.core.list.dao.resp;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;

/**
 * 预约开播接口
 */

public class AppointBroadcastResp extends MarsNetEntity implements Serializable {

    private int status;
    public AppointBroadcastResp() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public boolean getStatus() {
        // Any nonzero status gives true and only 0 gives false; for example, setStatus(1) makes
        // this return true, and an unset field returns false.
        return status != 0;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
