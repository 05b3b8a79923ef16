/*
 * Wraps the self_take object that SelfTakesDao.getSelfTakeLastInfo returns. selfTake is null when
 * the response has no such key.
 */
package com.nd.android.storesdk.bean.selftakes;

import com.fasterxml.jackson.annotation.JsonProperty;
import java.io.Serializable;

/**
 * 上次使用的自提信息
 */
public class SelfTakesLastInfo implements Serializable {

    private static final long serialVersionUID = 1L;

    @JsonProperty("self_take")
    private SelfTakesInfo selfTake;

    public SelfTakesInfo getSelfTake() {
        return selfTake;
    }

    public void setSelfTake(SelfTakesInfo selfTake) {
        this.selfTake = selfTake;
    }
}
