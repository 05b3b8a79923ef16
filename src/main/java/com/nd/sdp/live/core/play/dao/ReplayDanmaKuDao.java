/*
 * Loads the current user's messages of one replay between start_time and end_time, with sort=asc,
 * by walking successive pages. getObservable stores the id and time window in fields that
 * getResourceUri formats into the URI, then requests one page with $offset and $limit. For each
 * page, concatMap decides whether to request the next one. Both branches share the same paging
 * rule and differ only in using getAppendOrgid when org quarantine support is on, or get
 * otherwise.
 */
package com.nd.sdp.live.core.play.dao;

import android.support.v4.util.ArrayMap;

import com.nd.sdp.live.core.base.dao.OrgNetTransform;
import com.nd.sdp.live.core.base.dao.RxDao;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.play.entity.ReplayMessageEntity;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;

import rx.Observable;
import rx.functions.Func1;

/**
 * @Description 重播弹幕获取
 *
 */

public class ReplayDanmaKuDao extends RxDao<ReplayMessageEntity> {

    public static final String GET_QUERY_OFFSET = "$offset";
    public static final String GET_QUERY_LIMIT = "$limit";

    /**
     * Window bounds are formatted with %s into the query, so their decimal text goes into the URL.
     */
    int start_time;
    int end_time;
    String replay_id;

    @Override
    protected String getResourceUri() {
        return OrgNetTransform.transformUrl(String.format(SmartLiveEnvironment.getChargeServerHost()
                + "/api/replays/%s/user/messages?start_time=%s&end_time=%s&sort=asc", replay_id, start_time, end_time));
    }

    /**
     * Returns a stream of pages in request order, since each recursive call is concatenated after
     * the page that triggered it.
     */
    public Observable<ReplayMessageEntity> getObservable(String replayId, final int start_time, final int end_time,
                                                         final int offset, final int limit) {
        this.replay_id = replayId;
        this.start_time = start_time;
        this.end_time = end_time;
        ArrayMap<String, String> params = new ArrayMap<>();
        params.put(GET_QUERY_OFFSET, String.valueOf(offset));
        params.put(GET_QUERY_LIMIT, String.valueOf(limit));
        return SmartLiveComConfig.issSmartLiveSupportOrgQuarantine() ?
                getAppendOrgid(params).concatMap(new Func1<ReplayMessageEntity, Observable<? extends ReplayMessageEntity>>() {
                    @Override
                    public Observable<? extends ReplayMessageEntity> call(ReplayMessageEntity replayMessageEntity) {
                        Observable observable;
                        // a full page means more messages may follow, so fetch the next page
                        if (replayMessageEntity != null && replayMessageEntity.getItems() != null
                                && replayMessageEntity.getItems().size() == limit) {
                            // For example, with offset 0 and limit 50, a page of 50 items leads to
                            // a request at offset 50; a page of 30 items is emitted alone and ends
                            // the chain.
                            int offset_ = offset + limit;
                            // The recursive call rewrites the instance fields with the same replay
                            // id and window, so the next page keeps the same query.
                            observable = Observable.just(replayMessageEntity)
                                    .concatWith(getObservable(replayId, start_time, end_time, offset_, limit));
                        } else {
                            // A short page, a null page or a page with a null item list is still
                            // emitted, so subscribers may receive a null entity.
                            observable = Observable.just(replayMessageEntity);
                        }
                        return observable;
                    }
                }) :
                get(params).concatMap(new Func1<ReplayMessageEntity, Observable<? extends ReplayMessageEntity>>() {
                    @Override
                    public Observable<? extends ReplayMessageEntity> call(ReplayMessageEntity replayMessageEntity) {
                        Observable observable;
                        // Same paging rule as the quarantine branch, applied to pages fetched by
                        // get.
                        if (replayMessageEntity != null && replayMessageEntity.getItems() != null
                                && replayMessageEntity.getItems().size() == limit) {
                            int offset_ = offset + limit;
                            observable = Observable.just(replayMessageEntity)
                                    .concatWith(getObservable(replayId, start_time, end_time, offset_, limit));
                        } else {
                            observable = Observable.just(replayMessageEntity);
                        }
                        return observable;
                    }
                });
    }
}
