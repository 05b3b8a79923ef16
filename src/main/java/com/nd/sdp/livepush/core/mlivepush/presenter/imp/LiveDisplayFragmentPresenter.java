/*
 * Drives one live video push for a display fragment, from building the push configuration to
 * stopping the stream and sharing a link to it. create builds or reuses a push configuration,
 * attaches it to the shared push kit, and registers this object for the kit's state, device,
 * network, error and statistics events. Those events reach the view callback only while
 * callback.canOperateView() is true. startPush runs only after create has finished loading the
 * configuration; it asks the server to begin the broadcast, waits two seconds, starts the kit and
 * then starts a PushBackgroundManager timed from server data. stopPush, takeOverPush, pausePush,
 * resumePush and destroy coordinate LivePushSession, the kit and that manager, and share2Social
 * builds web and cmp links for the broadcast.
 */
package com.nd.sdp.livepush.core.mlivepush.presenter.imp;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;
import android.view.ViewGroup;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.torsavio.chatroom.core.im.bean.LiveNetworkNotifyMsg;
import com.torsavio.smartbaseutils.net.network.constants.ConnectivityStatus;
import com.torsavio.smartbaseutils.net.network.event.ConnectivityChanged;
import com.nd.android.smartcan.vorg.VORGManager;
import com.nd.app.factory.zjyx.R;
import com.nd.livepush.core.config.VideoLivePushConfigurationImp;
import com.nd.sdp.livepush.SmartLivePushComponent;
import com.nd.sdp.livepush.common.VideoLivePushKit;
import com.nd.sdp.livepush.common.capturer.emums.SmartLiveResolution;
import com.nd.sdp.livepush.common.core.event.IStatisticsListener;
import com.nd.sdp.livepush.common.core.event.OnDeviceInfoListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.core.event.OnVideoLiveNetworkListener;
import com.nd.sdp.livepush.common.execption.BaseError;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.BaseException;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.base.model.SmartLiveSDPManager;
import com.nd.sdp.livepush.core.common.dao.GetOrgConfigDao;
import com.nd.sdp.livepush.core.common.dao.GetServerTimeDao;
import com.nd.sdp.livepush.core.common.dao.bean.SlotTimes;
import com.nd.sdp.livepush.core.common.dao.resp.GetServerTimeResp;
import com.nd.sdp.livepush.core.common.dao.resp.OrgConfigResp;
import com.nd.sdp.livepush.core.mlivepush.dao.ABeginBroadcastDao;
import com.nd.sdp.livepush.core.mlivepush.dao.AStopBroadcastDao;
import com.nd.sdp.livepush.core.mlivepush.dao.GetBroadcastInfoDao;
import com.nd.sdp.livepush.core.mlivepush.dao.GetProductDao;
import com.nd.sdp.livepush.core.mlivepush.dao.req.AStopBroadcastReq;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.ABeginBroadcastResp;
import com.nd.sdp.livepush.core.mlivepush.dao.resp.AStopBroadcastResp;
import com.nd.sdp.livepush.core.mlivepush.entity.ABeginBroadcastReq;
import com.nd.sdp.livepush.core.mlivepush.entity.Broadcast;
import com.nd.sdp.livepush.core.mlivepush.entity.Product;
import com.nd.sdp.livepush.core.mlivepush.entity.VideoFrameCache;
import com.nd.sdp.livepush.core.mlivepush.presenter.LiveDisplayFragmentContract;
import com.nd.sdp.livepush.core.mlivepush.process.PushBackgroundManager;
import com.nd.sdp.livepush.core.mlivepush.utils.TimeCalculator;
import com.nd.sdp.livepush.core.mlivepush.utils.VideoResolutionUtils;
import com.nd.sdp.livepush.imp.mlivepush.LivePushSession;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.accountclient.core.AccountException;
import com.nd.smartcan.accountclient.core.Organization;
import com.nd.smartcan.accountclient.core.User;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * LiveDisplayFragment的主要实现类
 */
public class LiveDisplayFragmentPresenter implements LiveDisplayFragmentContract.Presenter, OnLivePushInfoListener, OnLivePushErrorListener, OnDeviceInfoListener, IStatisticsListener, OnVideoLiveNetworkListener, PushBackgroundManager.IWorker {
    private final String TAG = "LiveDisplayPresenter";
    private LiveDisplayFragmentContract.View callback;
    /**
     * Static, so every presenter instance shares one kit reference; each constructor call
     * overwrites it with SmartLivePushComponent.getKit(), and destroy calls destroyKit on this
     * shared reference.
     */
    private static VideoLivePushKit kit;
    private String bid;

    /**
     * beginTime and slot_time are handed to TimeCalculator together with the organization's slot
     * list in startLiveCountdown to work out the begin and end millis of the background timer.
     */
    private String beginTime = null;
    private long slot_time;

    /**
     * The Subscription fields act as in-flight guards: a non-null value makes the matching
     * operation return without doing anything.
     */
    private Subscription aPauseSubscription = null;
    private Subscription aResumeSubscription = null;
    /**
     * Non-null while create is loading the configuration; startPush refuses to run until the
     * success or error handler in create sets it back to null.
     */
    private Subscription aInitialSubscription = null;
    /**
     * Set by sendStop2Server and cleared by either handler of the stop request, so stopPush and
     * takeOverPush do nothing while a stop request is pending.
     */
    private Subscription aStopSubscription = null;

    /**
     * Time of the last accepted camera switch; it starts at 0, so the first switchCamera call
     * passes the 2000 ms check because the current time is far larger.
     */
    private long switchCameraMillis;
    /**
     * Created only in startLiveCountdown after a push has started, so every use elsewhere first
     * checks it for null.
     */
    private PushBackgroundManager pushBackgroundManager;

    private static final String PAGE_INDEX = "live_detail"; // 页面名称
    private static final String PAGE_PARM_BID = "bid";

    /**
     * Broadcast name, summary and banner path given to the constructor and read only by
     * share2Social.
     */
    String bname = null;
    String bsummary = null;
    String bbannerpath = null;

    /**
     * Filled by getConfigByNetObservable from the product request; both getAnchorBroadcast
     * overloads iterate it, so they must not run before it is set.
     */
    private List<Product> products;
    /**
     * Written in the first step of startLiveCountdown and read in the second step of the same
     * chain, after the server time arrives.
     */
    private OrgConfigResp orgConfigResp = null;

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
    }

    /**
     * Cancels a pending configuration load first, so that its success handler cannot attach the
     * session and listeners after teardown.
     */
    @Override
    public void destroy() {
        if(aInitialSubscription != null && !aInitialSubscription.isUnsubscribed()){
            aInitialSubscription.unsubscribe();
        }

        // All five listeners are removed before stopPush and destroyKit, so kit events raised
        // during shutdown are no longer delivered to this presenter.
        if (kit != null) {
            kit.removePushInfoListener(this);
            kit.removeDeviceInfoListener(this);
            kit.removeNetworkListener(this);
            kit.removePushErrorListener(this);
            kit.removeStatisticsListener(this);
            kit.stopPush();
            kit.destroyKit();
        }
        // The background manager exists only if startLiveCountdown succeeded, which is why this
        // call is null-checked.
        if (pushBackgroundManager != null)
            pushBackgroundManager.destroy();
    }

    /**
     * The kit is initialised with the context before any configuration exists. The configuration
     * then comes from one of two sources, and it is attached on the main thread.
     */
    @Override
    public void create(Context ctx,ViewGroup container) {
        Log.v(TAG, "onCreate");

        kit.initKit(ctx);

        // 初始化推流信息
        Observable<VideoLivePushConfigurationImp> observable;
        // If LivePushSession reports that a push is already running, its stored configuration is
        // reused and no product request is made; otherwise the configuration is built from the
        // server's product list.
        if (LivePushSession.isPush()) {
            observable = Observable.just(LivePushSession.getConfiguration());
        } else {
            observable = getConfigByNetObservable(container);
        }

        //初始化session

        aInitialSubscription = observable.subscribeOn(Schedulers.io())
                                         .observeOn(AndroidSchedulers.mainThread())
                                         .subscribe(new Action1<VideoLivePushConfigurationImp>() {
                                             // Runs on the main thread because of observeOn, while
                                             // the product request itself ran on the io scheduler.
                                             @Override
                                             public void call(VideoLivePushConfigurationImp videoLivePushConfigurationImp) {
                                                 //初始化回调接口
                                                 if(callback != null && callback.canOperateView()) {
                                                     // Reached only when the view can still be operated.
                                                     // Otherwise the configuration is dropped, nothing is
                                                     // attached, and aInitialSubscription stays set,
                                                     // which keeps startPush blocked.
                                                     LivePushSession.initConfiguration(videoLivePushConfigurationImp);
                                                     // The camera facing stored in the session overrides
                                                     // the value in the configuration, so a camera switch
                                                     // made before this point is kept.
                                                     videoLivePushConfigurationImp.setCameraFacing(LivePushSession.getCameraFacing());
                                                     // The session is attached before the listeners are
                                                     // added; the listeners are added before
                                                     // onViewInitSuccess, so events raised after the view
                                                     // is told are delivered here.
                                                     kit.attachSession(videoLivePushConfigurationImp);
                                                     kit.addPushInfoListener(LiveDisplayFragmentPresenter.this);
                                                     kit.addDeviceInfoListener(LiveDisplayFragmentPresenter.this);
                                                     kit.addNetworkListener(LiveDisplayFragmentPresenter.this);
                                                     kit.addPushErrorListener(LiveDisplayFragmentPresenter.this);
                                                     kit.addStatisticsListener(LiveDisplayFragmentPresenter.this);

                                                     //通知view
                                                     aInitialSubscription = null;
                                                     // aInitialSubscription is cleared just above, before
                                                     // this call, so the view may call startPush from
                                                     // inside onViewInitSuccess.
                                                     callback.onViewInitSuccess();
                                                 }
                                             }
                                         },
                                                new Action1<Throwable>() {
                                             @Override
                                             public void call(Throwable throwable) {
                                                 // Clearing the guard on failure as well lets
                                                 // startPush pass its first check afterwards, even
                                                 // though no session was attached.
                                                 aInitialSubscription = null;
                                                 if(callback != null) {
                                                     callback.remindLiveError(throwable);
                                                 }
                                             }
                                         });
    }

    /**
     * Requests the product list, stores it in products, then emits one configuration whose
     * resolution and bitrate follow the product matching banchorType. The container is the view
     * the kit renders into.
     */
    private Observable<VideoLivePushConfigurationImp> getConfigByNetObservable(final ViewGroup container) {
        GetProductDao getProductDao = new GetProductDao();
        return getProductDao.get().flatMap(new Func1<List<Product>, Observable<VideoLivePushConfigurationImp>>() {
            @Override
            public Observable<VideoLivePushConfigurationImp> call(List<Product> data) {
                // Stored before the lookup below runs, because getAnchorBroadcast reads the field
                // rather than the list passed in here.
                products = data;

                return Observable.create(new Observable.OnSubscribe<VideoLivePushConfigurationImp>() {
                    @Override
                    public void call(Subscriber<? super VideoLivePushConfigurationImp> subscriber) {
                        // 未匹配到主播对应的产品时使用默认的480P配置
                        VideoLivePushConfigurationImp c = null;
                        // These two defaults stay in effect when no product's pid equals
                        // banchorType.
                        SmartLiveResolution smartLiveResolution = SmartLiveResolution.RESOLUTION_480P;
                        int minVideoBitrate = 400;

                        Product anchorProduct = getAnchorBroadcast(banchorType);
                        if (anchorProduct != null) {
                            // Example: a product with width 1280 and height 720 takes its
                            // resolution from VideoResolutionUtils, and its bitrate from the
                            // longer side, 1280, which gives 1200. A portrait 720x1280 product
                            // gives the same bitrate.
                            smartLiveResolution = VideoResolutionUtils.getResolution(anchorProduct.width, anchorProduct.height);
                            minVideoBitrate = bitRateWithWidth(anchorProduct.width > anchorProduct.height ? anchorProduct.width : anchorProduct.height);
                        }
                        // Frame rate is fixed at 15. The bitrate arguments are min, min*1.2
                        // truncated to int, min, min; for the default 400 that is 400, 480, 400,
                        // 400, and for 1200 it is 1200, 1440, 1200, 1200.
                        c = new VideoLivePushConfigurationImp.Builder()
                                .setCameraFace(LivePushSession.getCameraFacing())
                                .name("alice")
                                .container(container)
                                .setDisplayRotation(callback.isCameraLandscape())
                                .setFrameRate(15)
                                .setOutputResolution(smartLiveResolution)
                                .setDebug(false)
                                .setBitrate(minVideoBitrate, new Double(minVideoBitrate * 1.2).intValue(), minVideoBitrate, minVideoBitrate)
                                .build();


                        // Emits exactly one configuration for this subscription.
                        subscriber.onNext(c);

                    }
                });
            }
        });
    }

    /**
     * Maps the longer video side to a minimum bitrate. Only the exact sides 320, 1280 and 1920
     * have their own values (200, 1200 and 3000); every other side, such as 480, 640 or 720, gets
     * 400.
     */
    private int bitRateWithWidth(long videoWidth) {
        int i;
        switch ((int)videoWidth) {
            case 320:
                i = 200;
                break;
            case 1280:
                i = 1200;
                break;
            case 1920:
                i = 3000;
                break;
            default:
                i = 400;
        }
        return i;
    }

    /**
     * Same lookup as the long overload, but it takes the anchor type from a begin-broadcast
     * response.
     */
    private Product getAnchorBroadcast(ABeginBroadcastResp resp) {
        long anchorType = resp.getAnchor_type();
        Product anchorProduct = null;
        // There is no break in the loop, so if several products share the pid the last one wins.
        // An empty list returns null, and products must already be non-null.
        if(products.size() != 0) {
            for (Product p : products) {
                if (p.pid == anchorType) {
                    anchorProduct = p;
                }
            }
        }
        return anchorProduct;
    }

    /**
     * Returns the product whose pid equals anchorType, or null when none matches; on duplicate
     * pids the last match wins.
     */
    private Product getAnchorBroadcast(long anchorType) {
        Product anchorProduct = null;
        if(products.size() != 0) {
            for (Product p : products) {
                if (p.pid == anchorType) {
                    anchorProduct = p;
                }
            }
        }
        return anchorProduct;
    }

    /**
     * force_open is sent to the server in the begin request and then selects the follow-up: 0
     * starts pushing directly, 1 first polls until the takeover is confirmed. For any other value
     * the request is still sent, but nothing happens on success.
     */
    @Override
    public void startPush(final int force_open) {
        // The begin request is sent only once the configuration has loaded (aInitialSubscription
        // is null) and the view can be operated; otherwise the call is silently ignored.
        if(aInitialSubscription == null && callback != null && callback.canOperateView()) {

            ApkLogger.get().logd(getClass().getSimpleName(), "startPush");
            // A new DAO is built for each call, bound to this broadcast's bid.
            final ABeginBroadcastDao aBeginBroadcastDao = new ABeginBroadcastDao(bid);
            aBeginBroadcastDao.getObservable(new ABeginBroadcastReq(true, force_open))
                              .subscribeOn(Schedulers.io())
                              .observeOn(AndroidSchedulers.mainThread())
                              .subscribe(new Action1<ABeginBroadcastResp>() {
                                  @Override
                                  public void call(final ABeginBroadcastResp aBeginBroadcastResp) {
                                      Logger.e(getClass().getSimpleName(),"startPush");
                                      switch (force_open) {
                                          case 0:
                                              callback.addLiveInteractionFragment(); //加载互动界面
                                              // The interaction fragment is added first, and
                                              // pushing starts two seconds later. Observable.timer
                                              // without a scheduler emits on RxJava's computation
                                              // scheduler, so the kit calls below run off the main
                                              // thread.
                                              Observable.timer(2000 , TimeUnit.MILLISECONDS)
                                                        .subscribe(new Action1<Long>() {
                                                            @Override
                                                            public void call(Long aLong) {
                                                                // Order matters: the session records the push URL,
                                                                // the kit receives the updated session
                                                                // configuration, the push starts, and only then is
                                                                // the background countdown set up.
                                                                LivePushSession.startPush(aBeginBroadcastResp.getUrl());
                                                                kit.updateSessionConfig(LivePushSession.getConfiguration());
                                                                kit.startPush();

                                                                startLiveCountdown();
                                                            }
                                                        }, new Action1<Throwable>() {
                                                            @Override
                                                            public void call(Throwable throwable) {

                                                            }
                                                        });
                                              break;
                                          // Takeover branch: the begin response is not enough
                                          // here, so the broadcast info is polled on the io
                                          // scheduler until it confirms the change or the attempts
                                          // run out.
                                          case 1:
                                              // 顶号推流时轮询直播信息，确认顶号是否成功
                                              Observable.just(aBeginBroadcastResp)
                                                        .subscribeOn(Schedulers.io())
                                                        .flatMap(new Func1<ABeginBroadcastResp, Observable<Boolean>>() {
                                                            @Override
                                                            public Observable<Boolean> call(ABeginBroadcastResp aBeginBroadcastResp) {
                                                                // take_over stays false unless a poll sees the
                                                                // expected plat value.
                                                                boolean take_over = false;
                                                                // At most 10 attempts with a 200 ms sleep after each
                                                                // unconfirmed one, which adds about 2 seconds of
                                                                // waiting plus the time taken by the requests.
                                                                for(int i = 0; i < 10; i++){
                                                                    GetBroadcastInfoDao dao = new GetBroadcastInfoDao(String.valueOf(bid));
                                                                    try {
                                                                        Broadcast broadcast = dao.doNet(null);
                                                                        // A plat value of 2 counts as confirmation and ends
                                                                        // the loop early.
                                                                        if (broadcast.getPlat() == 2) {
                                                                            take_over = true;
                                                                            break;
                                                                        }
                                                                        // A DaoException from doNet skips this sleep but
                                                                        // still uses up one of the ten attempts; an
                                                                        // interrupt during the sleep is printed and the loop
                                                                        // goes on.
                                                                        Thread.sleep(200);
                                                                    } catch (InterruptedException e) {
                                                                        e.printStackTrace();
                                                                    } catch (DaoException e) {
                                                                        e.printStackTrace();
                                                                    }
                                                                }
                                                                // false here means all ten attempts passed without
                                                                // confirmation.
                                                                return Observable.just(take_over);
                                                            }
                                                        })
                                                        .observeOn(AndroidSchedulers.mainThread())
                                                        .subscribe(new Action1<Boolean>() {
                                                            @Override
                                                            public void call(Boolean aBoolean) {
                                                                // On confirmation the same start sequence as
                                                                // force_open 0 runs: add the fragment, wait two
                                                                // seconds, set the URL, update the kit
                                                                // configuration, push, start the countdown.
                                                                if (aBoolean) {
                                                                    callback.addLiveInteractionFragment(); //加载互动界面
                                                                    Observable.timer(2000 , TimeUnit.MILLISECONDS)
                                                                              .subscribe(new Action1<Long>() {
                                                                                  @Override
                                                                                  public void call(Long aLong) {
                                                                                      LivePushSession.startPush(aBeginBroadcastResp.getUrl());
                                                                                      kit.updateSessionConfig(LivePushSession.getConfiguration());
                                                                                      kit.startPush();

                                                                                      startLiveCountdown();
                                                                                  }
                                                                              }, new Action1<Throwable>() {
                                                                                  @Override
                                                                                  public void call(Throwable throwable) {

                                                                                  }
                                                                              });
                                                                } else {
                                                                    // Without confirmation no push starts, and the view
                                                                    // is told the takeover failed.
                                                                    if (callback != null) {
                                                                        callback.remindLiveTakeOverError();
                                                                    }
                                                                }
                                                            }
                                                        });


                                              break;
                                      }
                                  }
                              }, new Action1<Throwable>() {
                                  @Override
                                  public void call(Throwable throwable) {
                                      // A failed begin request, whatever force_open was, reaches
                                      // the view as a generic live error.
                                      if (callback != null) {
                                          callback.remindLiveError(throwable);
                                      }
                                  }
                              });
        }
    }

    /**
     * Chains two requests: the organization config first, then the server time. From the slot
     * times and the server's current time it builds and starts a new PushBackgroundManager,
     * replacing the field. Errors in either request are only logged, so no background manager is
     * created.
     */
    private void startLiveCountdown() {
        new GetOrgConfigDao().getObservable(null).flatMap(new Func1<OrgConfigResp, Observable<GetServerTimeResp>>() {
            @Override
            public Observable<GetServerTimeResp> call(OrgConfigResp resp) {
                // Kept in a field because the next step of the chain receives only the server-time
                // response.
                orgConfigResp = resp;

                return new GetServerTimeDao().getObservable(null);
            }
        }).subscribe(new Action1<GetServerTimeResp>() {
            @Override
            public void call(GetServerTimeResp getServerTimeResp) {
                List<SlotTimes> list;
                // When the organization config has no slot times, the default list it returns is
                // used instead.
                if (orgConfigResp.getLive_slot_times() == null) {
                    list = orgConfigResp.returnDefaultSlotTimes();
                } else {
                    list = orgConfigResp.getLive_slot_times();
                }
                // Begin and end millis both come from the same beginTime, slot_time and slot list,
                // so they describe one slot window.
                long begin = TimeCalculator.getBeginMillis(beginTime, slot_time, list);
                long eend = TimeCalculator.getEndMillis(beginTime, slot_time, list);
                // The current time is the server's clock, not the device's, so the manager's
                // timing does not depend on the device clock setting.
                long cur = getServerTimeResp.getServer_time();

                boolean isOrgRegister = orgConfigResp.isOrgRegister();
                // The manager receives this presenter as its IWorker, so its progress comes back
                // through the onBg* callbacks below.
                pushBackgroundManager = new PushBackgroundManager(isOrgRegister, bid, cur, begin, eend, LiveDisplayFragmentPresenter.this);
                pushBackgroundManager.start();
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable throwable) {
                ApkLogger.get().loges(TAG, throwable);
            }
        });
    }

    /**
     * Ignored while an earlier stop request is still pending. Otherwise it marks the session
     * stopped, sends the stop request (which sets the guard), stops the background manager and the
     * kit, and tells the view the push ended.
     */
    @Override
    public void stopPush() {
        if (aStopSubscription == null) {
            ApkLogger.get().logd(getClass().getSimpleName(), "stopPush");
            LivePushSession.stopPush();
            // Sets aStopSubscription, so a second stopPush before the server answers does nothing.
            sendStop2Server(bid);
            if (pushBackgroundManager != null)
                pushBackgroundManager.stop();
            kit.stopPush();

            //通知view
            if(callback != null && callback.canOperateView()) {
                callback.remindPushEnd();
            }
        }
    }

    /**
     * Same teardown as stopPush except that no stop request is sent to the server, and it uses the
     * same guard.
     */
    @Override
    public void takeOverPush() {
        if (aStopSubscription == null) {
            ApkLogger.get().logd(getClass().getSimpleName(), "stopPush");
            LivePushSession.stopPush();
            if (pushBackgroundManager != null)
                pushBackgroundManager.stop();
            kit.stopPush();
            if(callback != null && callback.canOperateView()) {
                callback.remindPushEnd();
            }
        }
    }

    /**
     * Returns true only when the switch was performed. Example: with the last switch at 10000 ms,
     * a call at 11500 returns false (1500 is not over 2000), and a call at 12001 switches and
     * records 12001.
     */
    @Override
    public boolean switchCamera() {
        boolean result = false;

        long curMilis = System.currentTimeMillis();

        if (curMilis - switchCameraMillis > 2000) {
            // The session facing is toggled and its configuration pushed to the kit before
            // kit.switchCamera, so the kit and the session agree on which camera is active.
            LivePushSession.switchCameraFacing();
            kit.updateSessionConfig(LivePushSession.getConfiguration());
            kit.switchCamera();
            switchCameraMillis = curMilis;
            result = true;
        }

        return result;
    }

    /**
     * Acts only when the pause guard is null and LivePushSession.isConfigurationValid() returns
     * false.
     */
    @Override
    public void pausePush() {
        if (aPauseSubscription == null && !LivePushSession.isConfigurationValid()) {
            ApkLogger.get().logd(getClass().getSimpleName(), "stopPush");
            // The kit is paused only if the session reports an active push, but the background
            // manager below is paused either way.
            if (LivePushSession.isPush()) {
                kit.pausePush();
            }

            if (pushBackgroundManager != null)
                pushBackgroundManager.pause();
        }
    }

    /**
     * Acts under the same kind of condition as pausePush, but unlike pause it does nothing at all
     * unless the session reports an active push.
     */
    @Override
    public void resumePush() {
        if (aResumeSubscription == null && !LivePushSession.isConfigurationValid()) {
            ApkLogger.get().logd(getClass().getSimpleName(), "resumePush");
            if (LivePushSession.isPush()) {
                // kit.resumePush is delayed by one second and delivered on the main thread; errors
                // from this delay are dropped.
                Observable.just(1).delay(1, TimeUnit.SECONDS).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Integer>() {
                    @Override
                    public void call(Integer integer) {
                        kit.resumePush();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {

                    }
                });

                // The background manager resumes right away, about a second before the kit does.
                if (pushBackgroundManager != null)
                    pushBackgroundManager.resume();
            }
        }
    }

    /**
     * Sends the stop request for xbid and keeps its subscription in aStopSubscription until either
     * handler clears it, after which stopPush can run again.
     */
    private void sendStop2Server(String xbid) {
        // A pending pause subscription is cancelled first, so it does not deliver after the stop.
        if (aPauseSubscription != null && !aPauseSubscription.isUnsubscribed()) {
            aPauseSubscription.unsubscribe();
        }

        AStopBroadcastDao dao = new AStopBroadcastDao(xbid);
        // The stop request is always built with the value 0L.
        AStopBroadcastReq request = new AStopBroadcastReq(0L);
        aStopSubscription = dao.getObservable(request)
                               .subscribe(new Action1<AStopBroadcastResp>() {
                                   @Override
                                   public void call(AStopBroadcastResp aStopBroadcastResp) {
                                       aStopSubscription = null;
                                   }
                               }, new Action1<Throwable>() {
                                   @Override
                                   public void call(Throwable throwable) {
                                       aStopSubscription = null;
                                   }
                               });

    }

    /**
     * Kit state events are handled only while the view can be operated. Codes 11, 15, 20 and 23
     * notify the view; the other listed codes are only logged, and codes not listed are ignored.
     */
    @Override
    public void onStateChange(int code, Object object, String message) {
        if(callback != null && callback.canOperateView()) {
            ApkLogger.get().logd(getClass().getSimpleName(), "onStateChange");
            switch (code) {
                case 11:
                    ApkLogger.get().logd(TAG, "NET_BUSY");
                    if(callback != null && callback.canOperateView()) {
                        callback.remindNetBusy();
                    }
                    break;
                case 12:
                    ApkLogger.get().logd(TAG, "NET_FREE");
                    break;
                case 13:
                    ApkLogger.get().logd(TAG, "NET_RECONNECTION");
                    break;
                case 14:
                    ApkLogger.get().logd(TAG, "NET_RECONNECTION_SUCCESS");

                    break;
                case 15:
                    ApkLogger.get().logd(TAG, "NET_RECONNECTION_FAIL");
                    if(callback != null && callback.canOperateView()) {
                        callback.remindReConnectFail();
                    }
                    break;
                case 20:
                    ApkLogger.get().logd(TAG, "CONNECTION_UNKNOWN");
                    if(callback != null) {
                        callback.remindLiveError();
                    }
                    break;
                case 21:
                    ApkLogger.get().logd(TAG, "CONNECTION_START");
                    break;
                case 23:
                    ApkLogger.get().logd(TAG, "CONNECTION_ESTABLISHED");
                    // The outer check already made sure callback is usable, which is why this one
                    // call skips the repeated guard.
                    callback.remindPushStart();
                    break;
                case 25:
                    ApkLogger.get().logd(TAG, "CONNECTION_CLOSED");
                    break;
                case 31:
                    ApkLogger.get().logd(TAG, "SESSION_ATTACH");
                    break;
                case 32:
                    ApkLogger.get().logd(TAG, "SESSION_DETACH");
                    break;
            }
        }
    }

    /**
     * Only what == 10 is acted on; every other value, and the object and extra arguments, are
     * ignored.
     */
    @Override
    public void onDeviceInfo(int what, Object o, String extra) {
        switch (what) {
            case 10:
                if (callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
        }
    }

    /**
     * Every device error, whatever its code, gives the same device-error reminder.
     */
    @Override
    public void onDeviceError(int what, BaseError error) {
        if(callback != null && callback.canOperateView()) {
            callback.remindDeviceError();
        }
    }

    /**
     * Logs the error message, then logs a label for known codes. The two camera and microphone
     * open codes show remindCameraOrMicOpenFailed, every other listed code shows remindLiveError,
     * and unlisted codes are only logged. baseError must not be null.
     */
    @Override
    public void onError(BaseError baseError) {
        ApkLogger.get().logd(getClass().getSimpleName(), baseError.getMessage());
        switch (baseError.getCode()) {
            case -1:
                ApkLogger.get().logd(TAG, "操作不允许");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case -5:
                ApkLogger.get().logd(TAG, "IO错误");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case -12:
                ApkLogger.get().logd(TAG, "内存不足");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case -22:
                ApkLogger.get().logd(TAG, "参数非法");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case -32:
                ApkLogger.get().logd(TAG, "管道中断");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case -101:
                ApkLogger.get().logd(TAG, "网络不可达");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case -104:
                ApkLogger.get().logd(TAG, "服务器关闭链接");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case -110:
                ApkLogger.get().logd(TAG, "网络链接超时");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case -111:
                ApkLogger.get().logd(TAG, "服务器拒绝链接");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case 0:
                ApkLogger.get().logd(TAG, "未知错误");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case 268455939:
                ApkLogger.get().logd(TAG, "相机打开失败");
                if(callback != null && callback.canOperateView()) {
                    callback.remindCameraOrMicOpenFailed();
                }
                break;
            case 268455940:
                ApkLogger.get().logd(TAG, "麦克风打开失败");
                if(callback != null && callback.canOperateView()) {
                    callback.remindCameraOrMicOpenFailed();
                }
                break;
            case -1313558101:
                ApkLogger.get().logd(TAG, "鉴权失败");
                if(callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
        }
    }

    /**
     * Called when the network goes offline. It stops the session and then runs the full stopPush,
     * including the server stop request, before showing the no-network and pause reminders.
     */
    private void onNetLoss() {
        LivePushSession.stopPush();
        // stopPush also does nothing if a stop request is still pending, but the session has
        // already been marked stopped on the line above.
        stopPush();
        if (callback != null && callback.canOperateView()) {
            callback.remindNoNetwork();
            callback.remindPushPause();
        }
    }

    /**
     * Tells the view the connection is mobile data rather than Wi-Fi.
     */
    private void on3GConnected() {
        if (callback != null && callback.canOperateView()) {
            try {
                callback.remindNotWifi();
            } catch (NumberFormatException e) {
                callback.remindNotWifi();
            }
        }
    }

    /**
     * Only what == 1 with a ConnectivityChanged event changes state. OFFLINE stops the push and
     * MOBILE_CONNECTED warns the view; other statuses are only logged. Code 20 shows a live error,
     * and the remaining codes are only logged.
     */
    @Override
    public void onNetworkChange(int what, Object event, String extra) {
        switch (what) {
            case 1:
                // Other event types under code 1 are logged without any action.
                if (event instanceof ConnectivityChanged) {
                    ConnectivityStatus status = ((ConnectivityChanged) event).getConnectivityStatus();
                    if (status == ConnectivityStatus.OFFLINE) {
                        onNetLoss();
                    } else if (status == ConnectivityStatus.MOBILE_CONNECTED) {
                        on3GConnected();
                    }
                }
                ApkLogger.get().logd(TAG, "NET_CONNECTIVITY_CHANGE");
                break;
            case 2:
                ApkLogger.get().logd(TAG, "NET_SIGNAL_STRENGTH_CHANGE");
                break;
            case 11:
                ApkLogger.get().logd(TAG, "NET_BUSY");
                break;
            case 12:
                ApkLogger.get().logd(TAG, "NET_FREE");
                break;
            case 13:
                ApkLogger.get().logd(TAG, "NET_RECONNECTION");
                break;
            case 20:
                ApkLogger.get().logd(TAG, "CONNECTION_UNKNOWN");
                if (callback != null && callback.canOperateView()) {
                    callback.remindLiveError();
                }
                break;
            case 21:
                ApkLogger.get().logd(TAG, "CONNECTION_START");
                break;
            case 23:
                ApkLogger.get().logd(TAG, "CONNECTION_ESTABLISHED");
                break;
            case 25:
                ApkLogger.get().logd(TAG, "CONNECTION_CLOSED");
                break;
        }
    }

    /**
     * IWorker callbacks from PushBackgroundManager. Each one only logs and forwards to the view
     * when it can be operated, so events arriving after the view is gone are dropped.
     */
    @Override
    public void onBgDebugStart() {
        Log.v(TAG, "onBgDebugStart");

        if (callback != null && callback.canOperateView()) {
            callback.onBgDebugStart();
        }
    }

    /**
     * The remaining millis are forwarded unchanged.
     */
    @Override
    public void onBgDebugProcess(long millisUntilFinished) {
        Log.v(TAG, "onBgDebugProcess=" + millisUntilFinished);

        if (callback != null && callback.canOperateView()) {
            callback.onBgDebugProcess(millisUntilFinished);
        }
    }

    @Override
    public void onBgDebugFinish() {
        Log.v(TAG, "onBgDebugFinish");

        if (callback != null && callback.canOperateView()) {
            callback.onBgDebugFinish();
        }
    }

    @Override
    public void onBgPushStart(boolean isActiveByDebug) {
        Log.v(TAG, "onBgPushStart");

        if (callback != null && callback.canOperateView()) {
            callback.onBgPushStart(isActiveByDebug);
        }
    }

    @Override
    public void onBgPushProcess(long millisUntilFinished) {
        Log.v(TAG, "onBgPushProcess" + millisUntilFinished);

        if (callback != null && callback.canOperateView()) {
            callback.onBgPushProcess(millisUntilFinished);
        }
    }

    /**
     * Unlike the other background callbacks, this one does not log before forwarding.
     */
    @Override
    public void onBgPushStop() {
        if (callback != null && callback.canOperateView()) {
            callback.onBgPushStop();
        }
    }

    /**
     * The kit's speed value is forwarded unchanged for display.
     */
    @Override
    public void onSpeed(float speed) {
        Log.v(TAG, "onSpeed=" + speed);

        if (callback != null && callback.canOperateView()) {
            callback.onSpeedNotify(speed);
        }
    }

    /**
     * Each video cache count goes both to the view as a raw number and to sendStatus, which may
     * post a network-quality message to the chat room.
     */
    @Override
    public void onVideoCacheFrame(int cache) {
        Log.v(TAG, "onVideoCacheFrame=" + cache);
        notifyUiCacheStatus(cache);
        sendStatus(cache);
    }

    private void notifyUiCacheStatus(int cache) {
        if(callback != null && callback.canOperateView()) {
            callback.onVideoFrameCacheNotify(cache);
        }
    }

    /**
     * Records the count in videoFrameCache, which returns a level: below 1 sends nothing, 1 gives
     * "bad", 2 gives "verybad", and 3 or more gives "bad" again. The message is serialised to JSON
     * and passed to the view's chat-room notify.
     */
    private void sendStatus(int cache) {
        if(callback != null && callback.canOperateView()) {
            // Nothing is recorded while the view cannot be operated, because the whole body is
            // inside this guard.
            long i = videoFrameCache.addVideoFrameCache(cache);
            if (i >= 1) {
                LiveNetworkNotifyMsg networkNotify = new LiveNetworkNotifyMsg();
                try {
                    if (i == 1) {
                        networkNotify.getMessage().setStatus("bad");
                    } else if (i == 2) {
                        networkNotify.getMessage().setStatus("verybad");
                    } else {
                        networkNotify.getMessage().setStatus("bad");
                    }

                    // Any exception from creating or serialising the message is printed and
                    // swallowed, so one bad message does not stop later notifications.
                    String json = mapper.writeValueAsString(networkNotify);

                    callback.onChatRoomNotify(json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void onVoiceCacheFrame(int cache) {

    }

    @Override
    public void onBufferCount(int video, int audio) {

    }

    /**
     * videoFrameCache keeps its history across calls for the whole life of the presenter, and a
     * single ObjectMapper is reused for every chat-room message.
     */
    VideoFrameCache videoFrameCache = new VideoFrameCache();
    ObjectMapper mapper = new ObjectMapper();

    /**
     * Used for resource strings and for the social trigger in share2Social.
     */
    Context context;

    /**
     * Compared with Product.pid to choose the push resolution and bitrate.
     */
    long banchorType;

    /**
     * Only stores its arguments and takes the component's kit into the static field; nothing
     * starts until create is called.
     */
    public LiveDisplayFragmentPresenter(Context ctx, LiveDisplayFragmentContract.View callback, String bid, String beginTime, long slotTime, String bname, String bsummary, String bbannerpath, long banchorType) {
        context = ctx;

        this.callback = callback;
        this.bid = bid;
        this.beginTime = beginTime;
        this.slot_time = slotTime;
        // Overwrites the kit shared by all instances, so a newer presenter replaces the reference
        // an older one uses.
        kit = SmartLivePushComponent.getKit();

        this.bname = bname;
        this.bsummary = bsummary;
        this.bbannerpath = bbannerpath;

        this.banchorType = banchorType;
    }

    /**
     * 将当前直播分享到社交平台
     */
    @Override
    public void share2Social() {
        // The share text is the live_push_share_content string formatted with the summary. The
        // link work runs on the io scheduler; a successful result is ignored, and failures show a
        // toast only if the view can be operated.
        send2Social(context, bid, bname,
                String.format(context.getResources().getString(R.string.live_push_share_content), bsummary),
                bbannerpath)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Action1<Pair<String, String>>() {
                    @Override
                    public void call(Pair<String, String> stringStringPair) {
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        if (callback != null && callback.canOperateView()) {
                            callback.toast(R.string.live_push_share_fail);
                        }
                    }
                });
    }

    /**
     * Builds a web share URL and a cmp link for bid, fires the social trigger event with them, and
     * emits both as a Pair of URL and cmp. A missing user or organization ends with a
     * BaseException error, and AccountException is passed to onError.
     */
    private Observable<Pair<String, String>> send2Social(final Context context, final String bid, final String title, final String content, final String shareImgURL) {
        return Observable.create(new Observable.OnSubscribe<Pair<String, String>>() {
            @Override
            public void call(Subscriber<? super Pair<String, String>> subscriber) {
                String shareCmp;
                String shareURL;

                VORGManager mVORGManager = VORGManager.getInstance();
                final String mVOrgName = mVORGManager.getVORGName();
                // -1 stays in place if reading the virtual organization id throws
                // ResourceException, and it then goes into the URL as vorgid=-1.
                long mVOrgId = -1;
                try {
                    mVOrgId = mVORGManager.getVOrganizationId();
                } catch (ResourceException e) {
                }
                try {
                    User user = UCManager.getInstance().getCurrentUser().getUserInfo();

                    // Returns straight after onError, so onCompleted is not called on this path.
                    if (user == null) {
                        subscriber.onError(new BaseException("user == null"));
                        return;
                    }

                    Organization mOrganization = user.getOrganization();

                    if (mOrganization == null) {
                        subscriber.onError(new BaseException("mOrganization == null"));
                        return;
                    }

                    // An empty string when the environment has no appid, which drops the
                    // sdp-app-id parameter below.
                    String appId = AppFactory.instance().getEnvironment("appid", "");

                    // Four URL forms: the vorgid and vorg parameters appear only when the virtual
                    // organization name is non-empty, and sdp-app-id only when appId is non-empty.
                    // Example: empty name with appId "x" gives
                    // host?orgid=..&orgname=..&sdp-app-id=x#/live/<bid>. Names are encoded with
                    // Uri.encode.
                    if (!TextUtils.isEmpty(mVOrgName)) {
                        if (!TextUtils.isEmpty(appId)) {
                            // URL
                            shareURL = String.format(SmartLivePushEnvironment.getLiveShareHost() + "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s&sdp-app-id=%s#/live/%s", mVOrgId, Uri.encode(mVOrgName), mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), appId, bid);
                        } else {
                            // URL
                            shareURL = String.format(SmartLivePushEnvironment.getLiveShareHost() + "?vorgid=%s&vorg=%s&orgid=%s&orgname=%s#/live/%s", mVOrgId, Uri.encode(mVOrgName), mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), bid);
                        }
                    } else {
                        if (!TextUtils.isEmpty(appId)) {
                            // URL
                            shareURL = String.format(SmartLivePushEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s&sdp-app-id=%s#/live/%s", mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), appId, bid);
                        } else {
                            // URL
                            shareURL = String.format(SmartLivePushEnvironment.getLiveShareHost() + "?orgid=%s&orgname=%s#/live/%s", mOrganization.getOrgId(), Uri.encode(mOrganization.getOrgName()), bid);
                        }
                    }

                    /**
                     * 拼凑一个smart分享相关的参数cmp
                     */
                    String domain = "cmp://com.nd.sdp.component.videolive/" + PAGE_INDEX;
                    // The bid is appended as given, with no encoding.
                    String params = PAGE_PARM_BID + "=" + String.valueOf(bid);

                    // sdp-biz-type is added to the cmp link only when SDP_BIZ_TYPE_VALUE is
                    // non-empty.
                    shareCmp = domain + "?" + params + (TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE) ? ""
                                    : ("&sdp-biz-type=" + SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));

                    // The same suffix is added to the web URL; there it follows the #/live/<bid>
                    // fragment.
                    shareURL = shareURL + (TextUtils.isEmpty(SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE) ? ""
                            : ("&sdp-biz-type=" + SmartLivePushEnvironment.SDP_BIZ_TYPE_VALUE));

                    // The social trigger fires before the pair is emitted, so the subscriber sees
                    // the links only after the event has been sent.
                    SmartLiveSDPManager.sendSocialTriggerEvent(context, title, content, shareImgURL, shareURL, shareCmp);

                    // One pair is emitted: the first element is the web URL and the second is the
                    // cmp link.
                    subscriber.onNext(new Pair<>(shareURL, shareCmp));
                } catch (AccountException e) {
                    subscriber.onError(e);
                }
                subscriber.onCompleted();
            }
        });
    }


}
