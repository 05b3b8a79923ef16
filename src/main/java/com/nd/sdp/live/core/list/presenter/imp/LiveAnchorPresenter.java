/*
 * Builds a profile of one anchor user and hands it to a view. A follow query seeds the AnchorUser.
 * The organization user record then fills in name, gender, signature and age. Any area codes in
 * that record are turned into region labels by a further query before the result reaches the main
 * thread. requestAnchorUserInfo drives the chain and keeps its subscription in a field that guards
 * against a second request while one runs, and destroy cancels it. Errors from the follow or
 * region queries reach the view through loadAnchorUserFail, while errors from the user lookup
 * become visitor placeholder values.
 */
package com.nd.sdp.live.core.list.presenter.imp;

import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Pair;

import com.torsavio.smartbaseutils.utils.ListUtils;
import com.nd.sdp.live.core.base.model.SmartLiveComConfig;
import com.nd.sdp.live.core.list.bean.AnchorUser;
import com.nd.sdp.live.core.list.bean.ProvinceCity;
import com.nd.sdp.live.core.list.dao.FollowsBatchQueryDao;
import com.nd.sdp.live.core.list.dao.RegionsBatchQueryDao;
import com.nd.sdp.live.core.list.dao.req.FollowsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.req.RegionsBatchQueryReq;
import com.nd.sdp.live.core.list.dao.resp.FollowsBatchQueryResp;
import com.nd.sdp.live.core.list.dao.resp.RegionsBatchQueryResp;
import com.nd.sdp.live.core.list.presenter.LiveAnchorContract;
import com.nd.social3.org.Org;
import com.nd.social3.org.OrgException;
import com.nd.social3.org.UserInfo;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class LiveAnchorPresenter implements LiveAnchorContract.Presenter {

    /**
     * Non-null while a request is running, so requestAnchorUserInfo returns early. Both subscriber
     * actions set it back to null so a later request can start.
     */
    private Subscription getAnchorUserSubscription;

    /**
     * The only user id used here: it is sent to the follow query, looked up in the organization,
     * and written into the resulting AnchorUser.
     */
    private long owner_id;
    private LiveAnchorContract.View callback;
    private Resources res;

    public LiveAnchorPresenter(long owner_id, LiveAnchorContract.View callback, Resources res) {

        this.owner_id = owner_id;
        this.callback = callback;
        this.res = res;
    }

    @Override
    public void destroy() {

        // The field keeps its reference after unsubscribing, so a requestAnchorUserInfo call made
        // after destroy returns at its guard.
        if (getAnchorUserSubscription != null && !getAnchorUserSubscription.isUnsubscribed()) {
            getAnchorUserSubscription.unsubscribe();
        }
    }

    @Override
    public void requestAnchorUserInfo() {

        // Returns when no view is there to report to, or when an earlier request has not yet
        // reached either subscriber action.
        if (this.callback == null || getAnchorUserSubscription != null) {
            return;
        }

        // The follow query takes a list of ids, and here it holds only owner_id.
        ArrayList<Long> user_ids = new ArrayList<>();
        user_ids.add(owner_id);
        FollowsBatchQueryReq followsBatchQueryReq = new FollowsBatchQueryReq();
        followsBatchQueryReq.setUser_id(user_ids);
        FollowsBatchQueryDao followsBatchQueryDao = new FollowsBatchQueryDao();
        // flatMap replaces the follow response with the observable that builds the profile. Work
        // runs on the io scheduler and results arrive on the main thread.
        getAnchorUserSubscription = followsBatchQueryDao.getObservable(followsBatchQueryReq)
                .flatMap(new Func1<FollowsBatchQueryResp, Observable<AnchorUser>>() {
                    @Override
                    public Observable<AnchorUser> call(FollowsBatchQueryResp followsBatchQueryResp) {
                        return getAnchorUserObservable(followsBatchQueryResp, owner_id);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AnchorUser>() {
                    @Override
                    public void call(AnchorUser anchorUser) {

                        // A null user is not passed on, but the guard field below is still
                        // cleared.
                        if (callback != null && anchorUser != null) {
                            callback.setAnchorUserInfo(anchorUser);
                        }

                        // getAnchorUserObservable emits a single user, so this runs once per
                        // request and re-arms the guard.
                        getAnchorUserSubscription = null;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable e) {
                        // e.getMessage() can be null and is passed through unchanged.
                        if (callback != null && e != null) {
                            callback.loadAnchorUserFail(e.getMessage());
                        }
                        getAnchorUserSubscription = null;
                    }
                });
    }

    /**
     * Wraps the profile build in an observable that emits one pair: the AnchorUser and the raw
     * area codes found for it. That pair is then mapped to the user alone, with its area text
     * filled in by a region query when the code list is not empty.
     */
    private Observable<AnchorUser> getAnchorUserObservable(FollowsBatchQueryResp followsBatchQueryResp, long owner_id) {

        return Observable.create(new Observable.OnSubscribe<Pair<AnchorUser, List<String>>>() {
            @Override
            public void call(Subscriber<? super Pair<AnchorUser, List<String>>> subscriber) {


                List<String> areaList = new ArrayList<>();
                AnchorUser anchorUser;

                // Only the first follow item is used. With a null response or empty items, a fresh
                // AnchorUser is used. In both cases the user id is forced to owner_id.
                if (followsBatchQueryResp != null && !ListUtils.isEmpty(followsBatchQueryResp.items)) {
                    anchorUser = followsBatchQueryResp.items.get(0);
                } else {
                    anchorUser = new AnchorUser();
                }

                anchorUser.setUser_id(owner_id);

                try {
                    // Any exception from this lookup or the field reads below is caught further
                    // down, so none of them reach the subscriber as an error.
                    UserInfo userInfo = Org.getIOrgManager().getUserInfo(owner_id);

                    // With no organization record, the nickname becomes the configured visitor
                    // prefix followed by the id in parentheses, so id 42 gives prefix + "(42)".
                    // Gender is set to -1 and the signature to empty. The pair is emitted with an
                    // empty area list, so no region query follows. Age is left as the follow item
                    // had it.
                    if (userInfo == null) {
                        anchorUser.setNickName(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix() + "(" + owner_id + ")");
                        anchorUser.setGender(-1L);
                        anchorUser.setSignature("");


                        Pair<AnchorUser, List<String>> anchorUserListPair = new Pair<>(anchorUser, areaList);
                        subscriber.onNext(anchorUserListPair);
                        subscriber.onCompleted();

                        return;
                    }

                    String userName;

                    // The name falls back from nickname to real name to the numeric uid. For
                    // example, an empty nickname and an empty real name with uid 1001 give "1001".
                    if (TextUtils.isEmpty(userInfo.getNickName())) {
                        userName = userInfo.getRealName();
                    } else {

                        userName = userInfo.getNickName();
                    }
                    if (TextUtils.isEmpty(userName)) {
                        userName = "" + userInfo.getUid();
                    }

                    anchorUser.setNickName(userName);
                    anchorUser.setGender(userInfo.getGender());
                    anchorUser.setSignature(userInfo.getSignature());

                    // The ext value is stored through toString, whatever type it has.
                    if (userInfo.getExtInfo() != null && userInfo.getExtInfo().get("age") != null) {
                        String ageStr = userInfo.getExtInfo().get("age").toString();
                        anchorUser.setAge(ageStr);
                    }

                    // The area value holds comma-separated codes. "a,b" adds two entries, a single
                    // non-empty code adds one, and an empty string adds none. String.split keeps
                    // inner empty parts, so "a,,b" adds three entries.
                    if (userInfo.getExtInfo() != null && userInfo.getExtInfo().get("area") != null) {
                        String areaCodeStr = userInfo.getExtInfo().get("area").toString();
                        if (areaCodeStr.contains(",")) {
                            String[] areaCodesStr = areaCodeStr.split(",");
                            for (int i = 0; i < areaCodesStr.length; i++) {
                                areaList.add(areaCodesStr[i]);
                            }
                        } else if (!TextUtils.isEmpty(areaCodeStr)) {
                            areaList.add(areaCodeStr);
                        }
                    }

                } catch (OrgException e) {
                    // Both catch branches write the same visitor placeholders and also clear age,
                    // overwriting any name or gender set before the throw. The pair is still
                    // emitted below.
                    anchorUser.setNickName(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix() + "(" + owner_id + ")");
                    anchorUser.setGender(-1L);
                    anchorUser.setSignature("");
                    anchorUser.setAge("");
                } catch (Exception e) {
                    anchorUser.setNickName(SmartLiveComConfig.getsSmartLiveVisitorNicknamePrefix() + "(" + owner_id + ")");
                    anchorUser.setGender(-1L);
                    anchorUser.setSignature("");
                    anchorUser.setAge("");
                }

                // Reached after a full lookup or after either catch. The area list may be empty
                // here.
                Pair<AnchorUser, List<String>> anchorUserListPair = new Pair<>(anchorUser, areaList);
                subscriber.onNext(anchorUserListPair);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Pair<AnchorUser, List<String>>, Observable<AnchorUser>>() {
            @Override
            public Observable<AnchorUser> call(Pair<AnchorUser, List<String>> anchorUserListPair) {
                final AnchorUser user = anchorUserListPair.first;
                List<String> areaList = anchorUserListPair.second;
                Observable<AnchorUser> observable;
                // With no codes, the user is emitted at once and no region request is made.
                if (ListUtils.isEmpty(areaList)) {
                    observable = Observable.just(user);
                } else {
                    RegionsBatchQueryReq req = new RegionsBatchQueryReq(areaList);
                    RegionsBatchQueryDao dao = new RegionsBatchQueryDao();
                    observable = dao.getObservable(req).flatMap(new Func1<RegionsBatchQueryResp, Observable<AnchorUser>>() {
                        @Override
                        public Observable<AnchorUser> call(RegionsBatchQueryResp regionsBatchQueryResp) {
                            // Region labels are joined by single spaces and trimmed, so labels "X"
                            // and "Y" give "X Y". A null response or null items leave the area as
                            // an empty string.
                            StringBuffer areaBuf = new StringBuffer();
                            if (regionsBatchQueryResp != null && regionsBatchQueryResp.items != null) {
                                for (int i = 0; i < regionsBatchQueryResp.items.size(); i++) {
                                    ProvinceCity province = regionsBatchQueryResp.items.get(i);
                                    areaBuf.append(province.getLabel()).append(" ");
                                }
                            }
                            user.setArea(areaBuf.toString().trim());
                            return Observable.just(user);
                        }
                    }).subscribeOn(Schedulers.io());
                }
                return observable;
            }
        }).subscribeOn(Schedulers.io());
    }
}
