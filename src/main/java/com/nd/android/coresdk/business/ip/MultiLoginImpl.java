/*
 * Handles multi-device login. It looks up locations for IP addresses and sends a force-offline
 * control message through the user's own conversation. It also tracks the user's current login
 * list. getLoginDetailObservable fires a query and returns a subject; the answer comes back
 * through onQuerySelfLoginInfoResult, which caches a copy and pushes the list to subscribers.
 * removeLoginInfo edits a copy of that cache and republishes it the same way. clear completes the
 * subject and replaces it, so Observables handed out earlier finish.
 */
package com.nd.android.coresdk.business.ip;

import android.support.annotation.Keep;
import android.support.annotation.Nullable;

import com.nd.android.coresdk.business.IBusiness;
import com.nd.android.coresdk.common.IMSDKGlobalVariable;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.android.coresdk.common.singleInstanceInterface.Clearable;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.conversation.interfaces.IIMConversation;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_ForceOffline;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.subjects.PublishSubject;

@Keep
public class MultiLoginImpl implements IBusiness, MultiLogin, Clearable {

    /**
     * Reaches only subscribers present when a list is pushed; replaced with a fresh subject on
     * each clear.
     */
    private PublishSubject<List<LoginDetailInfo>> mSelfLoginDetailPublishSubject = PublishSubject.create();
    /**
     * Owned copy of the last non-null login list, or null before any result and after a null
     * result.
     */
    private List<LoginDetailInfo> mCurrentLoginInfo;

    @Override
    public Observable<ArrayList<IpLocationInfo>> queryLocationByIp(final ArrayList<String> ips) {
        // Always starts with an empty list. For non-empty ips the DAO result is merged in, so
        // subscribers see an empty list first and then the lookup result. A null DAO result gives
        // a second empty list; a DaoException arrives as onError after the first empty list.
        Observable<ArrayList<IpLocationInfo>> temp = Observable.just(new ArrayList<IpLocationInfo>());
        if (!ArrayUtils.isEmpty(ips)) {
            temp = Observable.merge(temp, Observable.create(new Observable.OnSubscribe<ArrayList<IpLocationInfo>>() {
                @Override
                public void call(Subscriber<? super ArrayList<IpLocationInfo>> subscriber) {
                    try {
                        QueryLocationResult result = new QueryLocationDao(ips).get();
                        if (result != null) {
                            subscriber.onNext(result.getLocationInfoList());
                        } else {
                            subscriber.onNext(new ArrayList<IpLocationInfo>());
                        }
                        subscriber.onCompleted();
                    } catch (DaoException e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }));

        }
        return temp;
    }

    @Override
    public void forceOffline(final Platform platform, final long designatedPoint) {
        // A null platform does nothing. Otherwise the work runs on the network scheduler through
        // safeSubscribe.
        if (platform == null) {
            return;
        }
        RxJavaUtils.safeSubscribe(Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                String platInfo = platform.getDesc();
                ControlBody_ForceOffline forceOffline = new ControlBody_ForceOffline();
                forceOffline.setPointId(designatedPoint);
                IMMessage message = new IMMessage(forceOffline);
                ConversationManager client = Instance.get(ConversationManager.class);
                String uid = IMSDKGlobalVariable.getCurrentUri();
                // The message goes to the conversation whose uri is the current user's own,
                // created if missing. Its Support-Platform header carries the platform
                // description, and the body carries designatedPoint as the point id.
                IIMConversation imConversation = client.getConversationByUri(uid, 0);
                if (imConversation == null) {
                    imConversation = client.createConversation(null, uid, 0);
                }
                message.addHeader("Support-Platform", platInfo);
                if (imConversation != null) {
                    imConversation.sendMessage(message);
                }
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler()));
    }

    @Override
    public Observable<List<LoginDetailInfo>> getLoginDetailObservable() {
        // The query is sent before the subject is returned; its answer arrives later through
        // onQuerySelfLoginInfoResult.
        IMCore.instance.getQueryService().getSelfLoginDetail();
        return mSelfLoginDetailPublishSubject.asObservable();
    }

    /**
     * A null list clears the cache. Subscribers receive the caller's own list object, while the
     * cache keeps a separate copy.
     */
    public void onQuerySelfLoginInfoResult(List<LoginDetailInfo> infos) {
        if (infos == null) {
            mCurrentLoginInfo = null;
        } else {
            setCurrentLoginInfo(infos);
        }
        mSelfLoginDetailPublishSubject.onNext(infos);
    }

    private void setCurrentLoginInfo(List<LoginDetailInfo> infos) {
        if (mCurrentLoginInfo == null) {
            mCurrentLoginInfo = new ArrayList<>();
        } else {
            mCurrentLoginInfo.clear();
        }
        mCurrentLoginInfo.addAll(infos);
    }

    /**
     * Removes from a copy the first entry whose platform description and pointId both match, then
     * republishes through onQuerySelfLoginInfoResult, which replaces the cache. A null
     * platformInfo removes nothing but still republishes; an empty or null cache does nothing.
     */
    public void removeLoginInfo(@Nullable String platformInfo, long pointId) {
        if (mCurrentLoginInfo != null && !mCurrentLoginInfo.isEmpty()) {
            ArrayList<LoginDetailInfo> loginInfos = new ArrayList<>(mCurrentLoginInfo);
            if (platformInfo != null) {
                for (LoginDetailInfo info : loginInfos) {
                    if (info.platform.getDesc().equals(platformInfo) && info.pointId == pointId) {
                        loginInfos.remove(info);
                        break;
                    }
                }
            }
            onQuerySelfLoginInfoResult(loginInfos);
        }
    }

    @Override
    public void clear() {
        mSelfLoginDetailPublishSubject.onCompleted();
        mSelfLoginDetailPublishSubject = PublishSubject.create();
    }
}
