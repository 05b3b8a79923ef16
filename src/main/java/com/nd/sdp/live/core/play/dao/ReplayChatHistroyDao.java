/*
 * Fetches a page of the current user's chat messages for one replay with sort=desc. getObservable
 * stores the replay id for getResourceUri and passes offset and limit as the $offset and $limit
 * query parameters. It picks getAppendOrgid or plain get depending on whether org quarantine
 * support is on.
 */
package com.nd.sdp.live.core.play.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;

/**
 *@name 重播聊天历史
 *
 */
public class ReplayChatHistroyDao extends RxDao<ReplayMessageEntity> {
    /**
     * 拉取聊天消息的开始位置的参数
     */
    public static final String GET_QUERY_OFFSET = "$offset";
    /**
     * 拉取聊天信息的拉取条数
     */
    public static final String GET_QUERY_LIMIT = "$limit";

    /**
     * Public and read by getResourceUri; getObservable overwrites it on each call.
     */
    public String replay_id;

    @Override
    protected String getResourceUri() {
        return OrgNetTransform.transformUrl(String.format(SmartLiveEnvironment.getChargeServerHost()
                + "/api/replays/%s/user/messages?sort=desc", replay_id));
    }

    /**
     * 获取聊天历史数据
     */
    public Observable<ReplayMessageEntity> getObservable(String replayId, final int offset, final int limit) {
        replay_id = replayId;
        // For example, offset 20 and limit 10 request $offset=20 and $limit=10.
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(GET_QUERY_OFFSET, String.valueOf(offset));
        params.put(GET_QUERY_LIMIT, String.valueOf(limit));
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ? getAppendOrgid(params) : get(params);
    }
}
