/*
 * Holds the replays found for a live room, and the presenter opens the first one when the list is
 * not empty.
 */
package com.nd.sdp.live.core.mmyzone.dao.resp;

import android.support.annotation.Keep;

import com.nd.sdp.live.core.play.entity.ReplayEntity;
import com.nd.sdp.live.host.core.alarm.dao.MarsNetEntity;

import java.io.Serializable;
import java.util.List;

/**
 * 回放是否存在的查询结果
 */
@Keep
public class GetReplayExistResp extends MarsNetEntity implements Serializable {

    /**
     * A public field with no annotation, read directly by the presenter.
     */
    public List<ReplayEntity> items;
}
