/*
 * Uploads a roll-call sign result for the current user. getObservable stores bid and sid in fields
 * that getResourceUri reads, so the URI reflects the last call made on this instance. The work
 * itself runs only on subscription, on an io thread, where it looks up the current user id and org
 * profile, fills missing name fields with fallbacks, and posts the request. Errors pass through
 * the Retry policy, and results are delivered on the Android main thread.
 */
package com.nd.sdp.live.core.play.dao;

import android.text.TextUtils;

import com.nd.sdp.live.core.play.dao.request.LiveRollCallRequest;
import com.nd.sdp.live.core.play.dao.resp.LiveRollCallResp;
import com.nd.sdp.live.host.core.alarm.dao.Retry;
import com.nd.sdp.live.host.core.base.SmartLiveEnvironment;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.UserInfo;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 直播点名
 *
 */
public class LiveRollCallDao extends BaseDao<LiveRollCallResp> {
    /**
     * Written by getObservable and formatted together with sid into the upload path.
     */
    private String bid;
    private String sid;

    @Override
    protected String getResourceUri() {
        return String.format(SmartLiveEnvironment.getLiveServerHost() + "/api/signs/actions/upload/%s/%s", bid, sid);
    }

    public Observable<LiveRollCallResp> getObservable(final String bid,
                                                      final String sid,
                                                      final String sign_id,
                                                      final String sign_status) {
        // The fields are stored eagerly, while the request itself is built only on subscription;
        // getResourceUri reads them when post runs.
        this.bid = bid;
        this.sid = sid;
        return Observable.create(new Observable.OnSubscribe<LiveRollCallResp>() {
            @Override
            public void call(Subscriber<? super LiveRollCallResp> subscriber) {
                try {
                    long userid = UCManager.getInstance().getCurrentUserId();
                    UserInfo userInfo = Org.getIOrgManager().getUserInfo(userid);

                    String user_name;
                    String real_name;
                    String user_code;
                    // Without a profile every name field falls back to the numeric user id as
                    // text; for example, id 1001 gives "1001" for user_name, real_name and
                    // user_code.
                    if (userInfo == null) {
                        user_name = userid + "";
                        real_name = userid + "";
                        user_code = userid + "";
                    } else {
                        user_name = userInfo.getNickName();
                        real_name = userInfo.getRealName();
                        user_code = userInfo.getOrgUserCode();

                        // user_name prefers the nick name, then the real name, then the id; for
                        // example, an empty nick name with real name "Li" gives user_name "Li".
                        if (TextUtils.isEmpty(user_name)) {
                            if (TextUtils.isEmpty(real_name)) {
                                user_name = "" + userid;
                            } else {
                                user_name = real_name;
                            }
                        }

                        // Runs after user_name is settled, so an empty real name copies whatever
                        // user_name became, which may be the id text.
                        if (TextUtils.isEmpty(real_name)) {
                            real_name = "" + user_name;
                        }

                        if (TextUtils.isEmpty(user_code)) {
                            user_code = userid + "";
                        }
                    }

                    LiveRollCallRequest params = new LiveRollCallRequest();
                    params.setSign_id(sign_id);
                    params.setSign_status(sign_status);
                    params.setUser_id(userid + "");
                    params.setUser_name(user_name);
                    params.setReal_name(real_name);
                    params.setUser_code(user_code);
                    params.setPlat("android");
                    LiveRollCallResp liveRollCallResp = post(params);
                    subscriber.onNext(liveRollCallResp);
                } catch (Exception e) {
                    subscriber.onError(e);
                    return;
                }
                subscriber.onCompleted();
            }
        }).retry(new Retry(3)).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
