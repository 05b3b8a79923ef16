/*
 * Checks whether a picture emotion message may be forwarded. When the emotion mall is integrated,
 * it fires a synchronous AppFactory event on the network scheduler while the view shows progress.
 * It then reads availability and a tip from the reply and returns them to the view on the main
 * thread. Without the mall, the message is reported valid at once. Only one check is kept at a
 * time, and cancel() drops it.
 */
package com.nd.module_im.im.presenter.impl;

import android.content.Context;

import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.presenter.ICheckEmotionMsgValidPresenter;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 转发表情消息
 */
public class CheckEmotionMsgValidPresenter implements ICheckEmotionMsgValidPresenter {

    /**
     * Keys read from the reply map; KEY_CODE names the emotion code sent in the request.
     */
    private static final String KEY_AVALIABLE = "available";
    private static final String KEY_TIP = "message";
    private static final String KEY_CODE = "code";

    private IView mView;
    private Subscription mCheckForwardSub;

    public CheckEmotionMsgValidPresenter(IView view) {
        mView = view;
    }

    @Override
    public void checkForward(final Context context, final IPictureMessage message) {
        if (IMComConfig.hasSmileyMall()) { // 是否已经集成个人表情(表情商城)
            // Drops an unfinished earlier check so only the newest result reaches the view.
            if (mCheckForwardSub != null) {
                mCheckForwardSub.unsubscribe();
            }
            mView.showProgress(context);
            mCheckForwardSub = Observable.create(new Observable.OnSubscribe<MapScriptable>() {
                @Override
                public void call(Subscriber<? super MapScriptable> subscriber) {
                    try {
                        String code = message.getOriPicture().getUrl().replace("smiley://", "");
                        MapScriptable param = new MapScriptable();
                        param.put(KEY_CODE, code);

                        // Synchronous event call, which is why the work is subscribed on the
                        // network scheduler rather than the main thread.
                        MapScriptable[] result = AppFactory.instance().triggerEventSync(context,
                                "emotionmall_check_emotion_available_async", param);
                        // Only the first reply is used; no reply is passed on as null, which
                        // onNext treats as not available.
                        if (result != null && result.length > 0) {
                            subscriber.onNext(result[0]);
                        } else {
                            subscriber.onNext(null);
                        }

                        subscriber.onCompleted();
                    } catch (Exception e) {
                        e.printStackTrace();
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<MapScriptable>() {
                        @Override
                        public void onCompleted() {
                            // Cleared on completion so a later cancel() does not touch a finished
                            // subscription.
                            mCheckForwardSub = null;
                            mView.dismissProgress();
                        }

                        @Override
                        public void onError(Throwable e) {
                            mCheckForwardSub = null;
                            mView.onGetCheckResultError(context, e);
                            mView.dismissProgress();
                        }

                        @Override
                        public void onNext(MapScriptable mapScriptable) {

                            // Defaults: not valid and no tip, unless the reply says otherwise.
                            boolean isValid = false;
                            String tip = null;
                            if (mapScriptable != null) {
                                if (mapScriptable.containsKey(KEY_AVALIABLE)) {
                                    // The value goes through String, so both Boolean true and the
                                    // text "true" (any case) give true and anything else gives
                                    // false.
                                    isValid = Boolean.valueOf(String.valueOf
                                            (mapScriptable.get(KEY_AVALIABLE)));
                                }
                                if (mapScriptable.containsKey(KEY_TIP)) {
                                    tip = String.valueOf(mapScriptable.get(KEY_TIP));
                                }
                            }
                            mView.onGetCheckResult(context, message, isValid, tip);
                        }
                    });
        } else {
            // Without the emotion mall there is nothing to check: the result is valid with no tip,
            // delivered synchronously with no progress shown.
            mView.onGetCheckResult(context, message, true, null);
        }
    }

    @Override
    public void cancel() {
        if (mCheckForwardSub != null) {
            // Nulling the field keeps a second cancel(), or the guard in checkForward, from
            // unsubscribing again.
            mCheckForwardSub.unsubscribe();
            mCheckForwardSub = null;
        }
    }
}
