package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * desc 推荐流 (a play page opened from the component, not from a list): the live room the live server recommends,
 * the same broadcast data as {@link VideoLiveBroadcastQueryDao} gives for one bid.
 */
public class VideoLiveBroadcastRecommendDao extends IVideoLiveBroadcastDao<VideoLiveBroadcast> {

    @Override
    protected String getResourceUri() {
        return OrgNetTransform.transformUrl(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/recommend");
    }

    @Override
    protected Class<VideoLiveBroadcast> getTargetClass() {
        return VideoLiveBroadcast.class;
    }

    @Override
    public VideoLiveBroadcast requestBroadcastBySynchronization() throws BaseException, DaoException {
        return get();
    }
}
