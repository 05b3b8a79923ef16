/*
 * Connects the live-push feature to the app-factory component lifecycle. onInit loads the
 * component config and then, depending on its flags, turns on debug logging and crash capture,
 * starts the IM SDK, and sets up data providers, the chat-room engine and crash reporting. Page
 * requests are passed to CompPageFactory after a null check. One push kit is kept in a static
 * field: initKitObservable creates and pre-inits it when subscribed to, getKit returns it, and
 * onDestroy tears it down.
 */
package com.nd.sdp.livepush;

import android.content.Context;
import android.support.annotation.Nullable;
import android.util.Log;

import com.torsavio.chatroom.SmartLiveChatRoomEngine;
import com.torsavio.chatroom.VLC_Config;
import com.torsavio.smartbaseutils.uc.NameCache;
import com.torsavio.smartbaseutils.utils.CrashHandler;
import com.nd.app.factory.zjyx.R;
import com.nd.cloudatlas.CloudAtlas;
import com.nd.cloudatlas.UploadStrategy;
import com.nd.livepush.VideoLivePushKitImp;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.livepush.common.VideoLivePushKit;
import com.nd.sdp.livepush.common.core.VideoLiveManager;
import com.nd.sdp.livepush.core.base.ApkLogger;
import com.nd.sdp.livepush.core.base.model.SmartLivePushComConfig;
import com.nd.sdp.livepush.core.base.model.SmartLivePushEnvironment;
import com.nd.sdp.livepush.core.base.model.comppage.CompPageFactory;
import com.nd.sdp.livepush.core.base.model.provider.KvDataProviderManager;
import com.nd.smartcan.appfactory.component.ComponentBase;
import com.nd.smartcan.appfactory.component.ICallBackListener;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk._IMManager;

import rx.Observable;
import rx.Subscriber;

public class SmartLivePushComponent extends ComponentBase {

    /**
     * Shared by every instance and caller. It is set by initKitObservable and cleared when
     * pre-init fails or in onDestroy.
     */
    private static VideoLivePushKit kit;

    public SmartLivePushComponent() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onInit() {
        Log.w(this.getClass().getSimpleName(), "onInit");
        super.afterInit();
        SmartLivePushEnvironment.setBaseURL(getId());
        // Loaded before any SmartLivePushComConfig query below, because those queries all read
        // this config.
        SmartLivePushComConfig.initConfig(getComponentConfigBean());
        if (SmartLivePushComConfig.isSmartLiveDebug()) {
            ApkLogger.get().setDebug(true);
            CrashHandler.getInstance().init(getContext().getApplicationContext());
        }
        // The IM SDK starts only when the chat-room switch is off. onDestroy stops it under the
        // same condition, so the start and stop stay paired.
        if (!SmartLivePushComConfig.isSmartLiveChatRoomEnable()) {
            _IMManager.instance.init(getContext());
        }
        //注册dataprovider
        KvDataProviderManager.register(getContext(), getId());
        // The chat-room engine takes the enable flag plus the message-count and input-length
        // limits from the config.
        SmartLiveChatRoomEngine.init(SmartLivePushComConfig.isSmartLiveChatRoomEnable(), SmartLivePushComConfig.getSmartliveChatMessageLimit(),SmartLivePushComConfig.getSmartLiveChatMaxInput());

        initCloudAtlas(getContext());
    }

    /**
     * Turns on logging, installs the exception handler, and sets interval-based uploads before
     * init, so init runs with these settings already applied.
     */
    private void initCloudAtlas(Context context) {
        CloudAtlas.setLogEnabled(true);
        CloudAtlas.addExceptionHandler();
        CloudAtlas.setUploadStrategy(UploadStrategy.UPLOAD_BY_INTERVAL);
        CloudAtlas.init(context, false);
    }

    @Override
    public void afterInit() {
        super.afterInit();
        // Copies three integer resources into static VLC_Config fields. Later readers of
        // VLC_Config see these values only after afterInit has run.
        VLC_Config.BIG_LIMIT = getContext().getResources().getInteger(R.integer.push_big_limit);
        VLC_Config.SMALL_LIMIT = getContext().getResources().getInteger(R.integer.push_small_limit);
        VLC_Config.MIN_EXP_LEVEL = getContext().getResources().getInteger(R.integer.push_min_exp_level);
    }

    @Override
    public void onDestroy() {
        if (!SmartLivePushComConfig.isSmartLiveChatRoomEnable()) {
            _IMManager.instance.stopIM();
        }
        // kit is only created once initKitObservable has been subscribed to
        if (kit != null) {
            kit.destroyKit();
            kit = null;
        }
    }

    @Override
    public void goPage(Context context, PageUri pageUri) {
        // A null page URI is logged and ignored rather than passed to the factory.
        if (pageUri == null) {
            ApkLogger.get().loges(this.getClass().getSimpleName(), "goPage pageUri is null");
            return;
        }
        Log.w(this.getClass().getSimpleName(), pageUri.getPageUrl());
        CompPageFactory.getInstance().goPage(context, pageUri);
    }

    @Override
    public PageWrapper getPage(Context context, PageUri pageUri) {
        if (pageUri == null) {
            ApkLogger.get().loges(this.getClass().getSimpleName(), "getPage pageUri is null");
            // Returns null for a null URI, so callers must handle the case where no page comes
            // back.
            return null;
        }
        Log.w(this.getClass().getSimpleName(), "get page:" + pageUri.getPageName());
        return CompPageFactory.getInstance().getPage(context, pageUri);
    }

    @Override
    public void goPageForResult(PageUri pageUri, ICallBackListener callBackListener) {
        // A null URI is dropped without logging, and the callback is never invoked.
        if (pageUri != null) {
            Log.w(this.getClass().getSimpleName(), "goPageForResult:" + pageUri.getPageName());
            CompPageFactory.getInstance().goPageForResult(pageUri, callBackListener);
        }
    }

    @Override
    public void logOutEvent(MapScriptable params) {
        super.logOutEvent(params);
        // Runs the base logout handling first, then clears the cached names so they are not kept
        // across accounts.
        NameCache.instance.destroy();
    }

    /**
     * Gives 0 when params is null or empty or has no "uid". Otherwise it parses the value's string
     * form; for example, {"uid": 42} gives 42.
     */
    private long getUid(MapScriptable params) {
        long result = 0;
        if (params != null && !params.isEmpty()) {
            Object uidObj = params.get("uid");
            if (uidObj != null) {
                result = StringUtils.getLong(uidObj.toString());
            }
        }
        return result;
    }

    /**
     * The Observable is cold, so nothing runs until someone subscribes. synchronized covers only
     * building the Observable; the check-and-create in call runs separately on each subscription.
     */
    public static synchronized Observable<Boolean> initKitObservable(final Context ctx) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(final Subscriber<? super Boolean> subscriber) {
                // The first subscriber creates the kit and receives true only after pre-init
                // succeeds. onCompleted is never sent, so consumers should take the first item.
                if (kit == null) {
                    kit = new VideoLivePushKitImp();
                    kit.preInit(ctx, new VideoLiveManager.PreInitListener() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onSuccess() {
                            subscriber.onNext(true);
                        }

                        @Override
                        public void onFail() {
                            // Clearing kit lets a later subscription retry pre-init instead of
                            // reusing a kit that failed to initialize.
                            kit = null;
                            subscriber.onError(new Throwable());
                        }
                    });

                } else {
                    // This also fires while a first pre-init is still pending, because kit is
                    // assigned before preInit reports back.
                    subscriber.onNext(true);
                }

            }
        });
    }

    /**
     * Null until initKitObservable has been subscribed to, and again after a failed pre-init or
     * onDestroy.
     */
    @Nullable
    public static VideoLivePushKit getKit() {
        return kit;
    }
}
