/*
 * Queries the details of one broadcast by its id. The id is fixed at construction and
 * getResourceUri formats it into the URI, while getTargetClass supplies VideoLiveBroadcast.class
 * to the base type. requestBroadcastBySynchronization performs a blocking GET. getObservable wraps
 * that call in a cold Observable with no scheduler, so the request runs on the subscribing thread.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.base.BaseException;
import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.core.play.entity.VideoLiveBroadcast;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * desc 获取直播详情的dao
 *
 */
public class VideoLiveBroadcastQueryDao extends IVideoLiveBroadcastDao<VideoLiveBroadcast> {
    private String bid;

    public VideoLiveBroadcastQueryDao(String bid) {
        this.bid = bid;
    }

    @Override
    protected String getResourceUri() {
        return OrgNetTransform.transformUrl(String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s", bid));
    }


    @Override
    protected Class<VideoLiveBroadcast> getTargetClass() {
        return VideoLiveBroadcast.class;
    }

    @Override
    public VideoLiveBroadcast requestBroadcastBySynchronization() throws BaseException, DaoException {
        return get();
    }

    public Observable<VideoLiveBroadcast> getObservable() {
        return Observable.
                create(new Observable.OnSubscribe<VideoLiveBroadcast>() {
                    @Override
                    public void call(Subscriber<? super VideoLiveBroadcast> subscriber) {
                        try {
                            VideoLiveBroadcast videoLiveBroadcast = requestBroadcastBySynchronization();
                            subscriber.onNext(videoLiveBroadcast);
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }
                        subscriber.onCompleted();
                    }
                });
    }
}
