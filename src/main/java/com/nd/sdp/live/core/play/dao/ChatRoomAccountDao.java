/*
 * Fetches a broadcast's chat-room member count as an Observable. getObservalble0 stores the bid,
 * which getResourceUri formats into the request path, and each subscription then makes a blocking
 * get and emits the count once.
 */
package com.nd.sdp.live.core.play.dao;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * The number of people in a broadcast's chat room: {@code GET {live}/api/broadcasts/{bid}/members/count}
 * answers {@code {"count": n}}.
 */
public class ChatRoomAccountDao extends BaseDao<ChatRoomAccountDao.MemberCount> {

    /**
     * Set by getObservalble0 before any subscription; getResourceUri reads it when the request is
     * built.
     */
    private String bid;

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MemberCount {
        public int count;
    }

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s/members/count", bid);
    }

    public Observable<Integer> getObservalble0(String bid) {
        this.bid = bid;
        return Observable.create(new Observable.OnSubscribe<Integer>() {
            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    MemberCount count = get();
                    // A null response counts as zero members; a DaoException goes to onError
                    // instead of a value.
                    subscriber.onNext(count == null ? 0 : count.count);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    subscriber.onError(e);
                }
            }
        });
    }
}
