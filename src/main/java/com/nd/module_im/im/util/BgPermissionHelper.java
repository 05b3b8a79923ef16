/*
 * Shows a chat-list header that leads the user to a help page about background-run permission.
 * initBgPrivilegeHeader needs a usable keep-alive URL, built from the configured template and
 * device data. On the IO scheduler it checks whether the user dismissed the header or tapped it
 * within the last 24 hours. Only if neither is true does it defer to the be-killed observable, and
 * it shows the header on the main thread. The two buttons hide the header and store the dismissal
 * or the tap time in IM shared preferences, which the next check reads.
 */
package com.nd.module_im.im.util;

import android.app.Activity;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.comppage.impl.CompPage_ChatList;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.RxUtils;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.smartcan.appfactory.AppFactory;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Func1;

public class BgPermissionHelper {
    //是否第二天显示开启权限Header
    public final static long KEY_SHOW_BG_PERMISSION_HEADER_TIME_INTERVAL = 24L * 60 * 60 * 1000;

    //后台权限帮助界面-用户主观是否已关闭按钮
    public final static String KEY_BG_PERMISSION_HELP_CANCEL_BY_USER = "bgPrivilegeCancelByUser";

    //用户上次点击去开启后台权限的时间
    public final static String KEY_BG_PERMISSION_GOTO_SET_TIME = "bgPrivilegeGotoSetTime";

    /**
     * Once true is stored, initBgPrivilegeHeader never emits true again; nothing in this class
     * resets it.
     */
    private static void saveBgPrivilgeCancelByUser(final boolean isCancel) {
        RxUtils.startAction(new Action0() {
            @Override
            public void call() {
                IMSharedPrefUtils.saveBoolean(KEY_BG_PERMISSION_HELP_CANCEL_BY_USER, isCancel);
            }
        });
    }

    /**
     * The stored time keeps the header hidden for the next 24 hours.
     */
    private static void updateBgPermissionGotoSetTime(final long time){
        RxUtils.startAction(new Action0() {
            @Override
            public void call() {
                IMSharedPrefUtils.saveLong(KEY_BG_PERMISSION_GOTO_SET_TIME, time);
            }
        });
    }


    /**
     * Both buttons hide the header again, so it stays gone for the rest of this view's life
     * whichever is pressed.
     */
    private static void initHeader(View view) {
        final View bgPrivilegeView = view.findViewById(R.id.rv_open_bg_permission);
        bgPrivilegeView.setVisibility(View.VISIBLE);

        View ivCancel = view.findViewById(R.id.iv_cancel);
        ivCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                bgPrivilegeView.setVisibility(View.GONE);
                saveBgPrivilgeCancelByUser(true);
            }
        });

        View btnOpenPermission = view.findViewById(R.id.btn_open_permission_helper);
        btnOpenPermission.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String url = getKeepAliveUrl();

                // An empty URL skips navigation silently, and an unusable one is only logged. In
                // both cases the header is still hidden and the tap time recorded.
                if (!TextUtils.isEmpty(url) && AppFactory.instance().getIApfPage().urlAvailable(url)) {

                    AppFactory.instance().getIApfPage().goPage(view.getContext(), url);
                } else if(!TextUtils.isEmpty(url)){
                    Log.e("keepAlive", "keepAlive Url is unvalid " + url);
                }
                bgPrivilegeView.setVisibility(View.GONE);
                updateBgPermissionGotoSetTime(System.currentTimeMillis());
            }
        });
    }

    /**
     * Returns null when no template is configured. Example: "help?b={brand}&m={type}&v={version}"
     * on a device with brand "brandA", model "m1" and release "10" gives
     * "help?b=brandA&m=m1&v=10", with no encoding of spaces.
     */
    private static String getKeepAliveUrl(){
        String keepAliveUrlFormat = CompPage_ChatList.getImKeepAliveUrl();
        String bgPermissionHelpUrl = null;

        if (!TextUtils.isEmpty(keepAliveUrlFormat)) {

            String deviceBrand = Build.BRAND;
            String deviceType = Build.MODEL;
            String deviceVersion = Build.VERSION.RELEASE;
            bgPermissionHelpUrl = keepAliveUrlFormat
                    .replace("{brand}", deviceBrand)
                    .replace("{type}", deviceType)
                    .replace("{version}", deviceVersion);
        }
        return bgPermissionHelpUrl;
    }

    public static void initBgPrivilegeHeader(final View view) {
        String url = getKeepAliveUrl();

        // Without a usable URL the method returns here, so neither the header check nor the
        // be-killed detection below runs.
        if(TextUtils.isEmpty(url) || !AppFactory.instance().getIApfPage().urlAvailable(url)) {
            return;
        }

        Activity activity = StyleUtils.contextWrapperToActivity(view.getContext());
        // Lifecycle binding needs a BaseIMCompatActivity; other hosts get no automatic unsubscribe
        // on destroy.
        final BaseIMCompatActivity baseActivity = activity instanceof BaseIMCompatActivity ? (BaseIMCompatActivity) activity : null;

        Observable<Boolean> observable = Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                boolean isUserCancel = IMSharedPrefUtils.getBoolean(KEY_BG_PERMISSION_HELP_CANCEL_BY_USER, false);
                if (isUserCancel) {
                    subscriber.onNext(false);
                } else {
                    long gotoSetTime = IMSharedPrefUtils.getLong(KEY_BG_PERMISSION_GOTO_SET_TIME);
                    // Example: tapped at time T and checked at T + 23 h, the gap of 82,800,000 is
                    // below 86,400,000, so false is emitted; at T + 25 h it passes.
                    if (System.currentTimeMillis() - gotoSetTime < KEY_SHOW_BG_PERMISSION_HEADER_TIME_INTERVAL) {
                        subscriber.onNext(false);
                    } else {
                        subscriber.onNext(true);
                    }
                }
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<Boolean, Observable<Boolean>>() {
            @Override
            public Observable<Boolean> call(Boolean isUserCancel) {
                if (!isUserCancel) {
                    return Observable.just(isUserCancel);
                } else {
                    //检测是否曾经有过APP被KILL的情况
                    Observable<Boolean> beKillObservable = CustomOnDetectBeKilledListener.getBeKillObservable();
                    return beKillObservable;
                }
            }
        });

        if (baseActivity != null) {
            observable = observable.compose(RxUtils.<Boolean>getActivityLifeCycleComposerOnDestory(baseActivity));
        }

        // Only true values reach onNext, so a false from either step leaves the header hidden.
        // onTerminateDetach drops the reference to the subscriber, and through it the view, once
        // the stream ends.
        observable.filter(new Func1<Boolean, Boolean>() {
            @Override
            public Boolean call(Boolean aBoolean) {
                return aBoolean;
            }
        }).onTerminateDetach().subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(Boolean isUserCancel) {
                        initHeader(view);
                    }
                });

        // Called right after subscribing, not after the result arrives, each time a usable URL is
        // found.
        checkBekilled();
    }

    private static void checkBekilled(){
        IMCore.instance.getQueryService().detectBeKilled();
    }
}
