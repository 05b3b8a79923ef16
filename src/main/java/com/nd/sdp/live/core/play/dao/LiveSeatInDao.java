/*
 * Requests a seat in a broadcast, the login step for joining it. getObservable stores bid for the
 * URI and returns a cold Observable that, on subscription, builds the request from loginType and
 * posts it. No scheduler is set, so the post runs on whichever thread subscribes. Password and
 * invite code are always sent, with an empty string for whichever does not apply.
 */
package com.nd.sdp.live.core.play.dao;

import com.nd.sdp.live.core.play.dao.request.LiveSeatInRequest;
import com.nd.sdp.live.core.play.dao.resp.LiveSeatResp;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.frame.exception.DaoException;

import rx.Observable;
import rx.Subscriber;

/**
 * @desc 申请登录接口
 *
 */
public class LiveSeatInDao extends BaseDao<LiveSeatResp> {
    private String bid;
    private final String TAG = "LiveSeatInDao";

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/broadcasts/%s/actions/seat", bid);
    }

    /**
     * loginType 1 sends password as the password; 2 sends it as the invite code only when
     * NeedInvite_code is true; any other value sends both empty. For example, loginType 2 with
     * NeedInvite_code false posts an empty password and an empty invite code.
     */
    public Observable<LiveSeatResp> getObservable(String bid, final long loginType, final String password, final boolean NeedInvite_code) {
        this.bid = bid;
        return Observable.create(new Observable.OnSubscribe<LiveSeatResp>() {

            @Override
            public void call(Subscriber<? super LiveSeatResp> subscriber) {
                try {
                    LiveSeatInRequest liveSeatInRequest = new LiveSeatInRequest();
                    liveSeatInRequest.setPlat("android");
                    if (loginType == 1L) {//   密码登录方式
                        liveSeatInRequest.setPassword(password);
                        liveSeatInRequest.setInvite_code("");
                    } else if (loginType == 2L) {//   邀请码登录方式
                        if (NeedInvite_code) {
                            liveSeatInRequest.setInvite_code(password);
                        } else {
                            liveSeatInRequest.setInvite_code("");
                        }
                        liveSeatInRequest.setPassword("");
                    } else {
                        liveSeatInRequest.setPassword("");
                        liveSeatInRequest.setInvite_code("");
                    }
                    LiveSeatResp liveSeatResp = post(liveSeatInRequest);
                    subscriber.onNext(liveSeatResp);
                } catch (DaoException de) {
                    subscriber.onError(de);
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }
}
