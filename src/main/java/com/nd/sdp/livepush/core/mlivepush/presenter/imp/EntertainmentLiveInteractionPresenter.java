/*
 * Fetches a broadcast's details for the interaction screen and shares a broadcast to social.
 * requestInfo subscribes to the broadcast dao and forwards either the Broadcast or the error to
 * the view. share2Social takes the title, a formatted summary and the banner from the Broadcast,
 * then calls send2Social. On an io thread, send2Social reads the current virtual organization,
 * user and organization, assembles a share URL and a cmp component link, fires the social trigger
 * event, and emits both links as a pair. A failed share reaches the view only as a toast; a
 * successful share is not reported to it.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import android.content.Context;
import android.net.Uri;
import android.support.v4.util.Pair;
import android.text.TextUtils;

import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.core.base.BaseException;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.mlivepush.dao.GetBroadcastInfoDao;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.presenter.EntertainmentLiveInteractionContact;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.core.restful.ResourceException;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class EntertainmentLiveInteractionPresenter implements EntertainmentLiveInteractionContact.Presenter {
    private static final String PAGE_INDEX = "live_detail";
    private static final String PAGE_PARM_BID = "bid";
    EntertainmentLiveInteractionContact.View callback;
    Context context;

    /**
     * The Context is kept for resource lookups and for the social trigger call. callback may be
     * null, and each use of it below checks for that.
     */
    public EntertainmentLiveInteractionPresenter(Context context, EntertainmentLiveInteractionContact.View callback) {
        this.context = context;
        this.callback = callback;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void requestInfo(final String bid) {
        // No subscribeOn or observeOn is applied here, so the thread the callbacks run on depends
        // on the observable the dao returns.
        new GetBroadcastInfoDao(bid).getObservable(null)
                .subscribe(new Action1<Broadcast>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Broadcast broadcast) {
                        // A null callback simply drops the result.
                        if (callback != null) {
                            callback.refreshInfoSuccess(broadcast);
                        }
                    }
                }, new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null) {
                            callback.refreshInfoFail(throwable);
                        }
                    }
                });
    }

    @Override
    public void share2Social(Broadcast broadcast) {
        // Appending "" to getBid() turns the id into a String whatever its type. The summary is
        // the only argument handed to String.format with the live_push_share_content resource.
        // observeOn moves results to the main thread, and subscribeOn runs the user lookup and
        // share event in send2Social on an io thread.
        send2Social(context
                , broadcast.getBid() + ""
                , broadcast.getName()
                , String.format(context.getResources().getString(R.string.live_push_share_content)
                        , broadcast.getSummary())
                , broadcast.getBanner_url())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<String, String>>() {
                               {
                                   if (Boolean.FALSE) {
                                       System.out.println(Hack.class);
                                   }
                               }

                               // The emitted url and cmp pair is ignored; only failures lead to
                               // anything visible.
                               @Override
                               public void call(Pair<String, String> stringStringPair) {
                               }
                           }
                        , new Action1<Throwable>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Throwable throwable) {
                        // Any error from send2Social, whether a missing user, a missing
                        // organization or an AccountException, ends in this one generic toast.
                        if (callback != null) {
                            callback.toast(R.string.live_push_share_fail);
                        }
                    }
                });
    }

    /**
     * Returns a cold Observable: nothing is looked up or sent until it is subscribed. Each
     * subscription reads the account state at that moment and sends one social trigger event.
     */
    private Observable<Pair<String, String>> send2Social(final Context context
            , final String bid
            , final String shareTitle
            , final String shareDesp
            , final String shareIcon) {

        return Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Pair<String, String>> subscriber) {
                // An empty or null virtual organization name decides, further down, that the vorg
                // parameters are left out of the URL.
                VORGManager mVORGManager = VORGManager.getInstance();
                String mVOrgName = mVORGManager.getVORGName();
                //自己企业下返回-1
                long mVOrgId = -1;
                // If the lookup throws ResourceException, the id keeps its -1 default and the
                // share still goes ahead.
                try {
                    mVOrgId = mVORGManager.getVOrganizationId();
                } catch (ResourceException e) {
                    //ignor
                }
                try {
                    // getCurrentUser or getUserInfo may throw AccountException, which the catch
                    // below passes to onError.
                    User user = UCManager.getInstance().getCurrentUser().getUserInfo();

                    // A null user ends the stream with onError and returns early, so no event is
                    // sent and onCompleted is not called.
                    if (user == null) {
                        subscriber.onError(new BaseException("user == null"));
                        return;
                    }

                    Organization mOrganization = user.getOrganization();
                    // Same early exit for a user without an organization; the org id and name are
                    // needed in all four URL shapes.
                    if (mOrganization == null) {
                        subscriber.onError(new BaseException("mOrganization == null"));
                        return;
                    }

                    // When no appid is configured, the default "" sends the branches below to the
                    // URL shapes without sdp-app-id.
                    String appId = AppFactory.instance().getEnvironment("appid", "");
                    String url;
                    // There are four URL shapes. vorgid and vorg are added only when the vorg name
                    // is non-empty, and sdp-app-id only when appId is non-empty; the bid always
                    // follows #/live/. For example, with no vorg name, no appId, org id 5 and bid
                    // 42, the result is the share host followed by ?orgid=5&orgname=<encoded org
                    // name>#/live/42.
                    if (!TextUtils.isEmpty(mVOrgName)) {
                        if (!TextUtils.isEmpty(appId)) {
                            //vorg下含有appid的分享
                            url = String.format(SmartLivePushEnvironment.getLiveShareHost() + "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s&sdp-app-id=%s#/live/%s"
                                    , mVOrgId
                                    , Uri.encode(mVOrgName)
                                    , mOrganization.getOrgId()
                                    , Uri.encode(mOrganization.getOrgName())
                                    , appId
                                    , bid);
                        } else {
                            //vorg下不含有appid的分享
                            url = String.format(SmartLivePushEnvironment.getLiveShareHost() + "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s#/live/%s"
                                    , mVOrgId
                                    , Uri.encode(mVOrgName)
                                    , mOrganization.getOrgId()
                                    , Uri.encode(mOrganization.getOrgName())
                                    , bid);
                        }
                    } else {
                        // Without a vorg name the vorg id is not used, even if it was read
                        // successfully above.
                        if (!TextUtils.isEmpty(appId)) {
                            url = String.format(SmartLivePushEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s&sdp-app-id=%s#/live/%s"
                                    , mOrganization.getOrgId()
                                    , Uri.encode(mOrganization.getOrgName())
                                    , appId
                                    , bid);
                        } else {
                            url = String.format(SmartLivePushEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s#/live/%s"
                                    , mOrganization.getOrgId()
                                    , Uri.encode(mOrganization.getOrgName())
                                    , bid);
                        }
                    }

                    // The in-app component link needs only the bid; it carries no organization
                    // data.
                    String cmp = "cmp://com.nd.sdp.component.videolive/live_detail?bid=" + String.valueOf(bid);

                    // The social event is fired before anything is emitted, so the subscriber is
                    // told only after the share has been triggered.
                    SmartLiveSDPManager.sendSocialTriggerEvent(context
                            , shareTitle
                            , shareDesp
                            , shareIcon
                            , url
                            , cmp);

                    // Emits the web URL and the component link as one pair.
                    subscriber.onNext(new Pair<>(url, cmp));

                } catch (AccountException e) {
                    // AccountException from the user lookup is passed to the subscriber as the
                    // error.
                    subscriber.onError(e);
                }

                // Ends the stream after the single onNext. The null user and null organization
                // paths return before reaching this line.
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public void destroy() {

    }
}
