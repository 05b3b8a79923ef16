package com.nd.module_im.im.presenter.forwardChecker;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * 转发表情验证类
 *
 */
@Keep
@Service(IForwardChecker.class)
public class SmileyMessageChecker extends ProgressChecker {
    /**
     * KEY_CODE is sent with the event; KEY_AVALIABLE and KEY_TIP are read from the reply map.
     */
    private static final String KEY_CODE = "code";
    private static final String KEY_AVALIABLE = "available";
    private static final String KEY_TIP = "message";

    public SmileyMessageChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean check(@NonNull Context pContext, @NonNull ISDPMessage pMessage, @NonNull ICheckResult pResult) {
        // Returning false means this checker does not handle the message, and pResult is left
        // untouched.
        if (!MessageUtils.isSmileyMessage(pMessage)) {
            return false;
        }

        Log.d("IForwardChecker", "check: smiley message");

        // Without a smiley mall every smiley counts as forwardable, so success is reported
        // synchronously.
        if (!IMComConfig.hasSmileyMall()) {
            pResult.onSuccess(pContext, pMessage);
            return true;
        }

        // Cancels a check still running from an earlier call, so its late result cannot reach
        // pResult.
        RxJavaUtils.doUnsubscribe(mSubscription);
        // The cast needs every message accepted by isSmileyMessage to implement IPictureMessage;
        // it runs outside the Rx chain, so a failure here is not routed to onError.
        final IPictureMessage message = (IPictureMessage) pMessage;

        showProgress(pContext);

        mSubscription = Observable.create(new Observable.OnSubscribe<MapScriptable>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super MapScriptable> subscriber) {
                try {
                    String code = message.getOriPicture().getUrl().replace("smiley://", "");
                    MapScriptable scriptable = new MapScriptable();
                    scriptable.put(KEY_CODE, code);
                    // The event runs synchronously and blocks the network scheduler thread until
                    // it returns; only the first returned map is used.
                    MapScriptable[] result = AppFactory.instance().triggerEventSync(pContext,
                            "emotionmall_check_emotion_available_async", scriptable);
                    if (result != null && result.length > 0) {
                        subscriber.onNext(result[0]);
                    } else {
                        // A missing or empty reply is emitted as null, and onNext turns that into
                        // a failure.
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
                    // Default failure text; onNext may append the reply's tip to it.
                    String errorMsg = pContext.getString(R.string.im_chat_cant_forward_smiley);

                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mSubscription = null;
                        dismissProgress();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mSubscription = null;
                        pResult.onFail(pContext, errorMsg);
                        dismissProgress();
                    }

                    @Override
                    public void onNext(MapScriptable ret) {
                        // A null reply reuses the onError path, so the failure text and progress
                        // dismissal match a thrown error.
                        if (ret == null) {
                            onError(new Throwable(""));
                            return;
                        }
                        dismissProgress();
                        //返回合法结构：
                        //{"available":true}
                        // 或
                        //{"available":false,"message":"..."}
                        if (ret.containsKey(KEY_AVALIABLE) && Boolean.valueOf(String.valueOf(ret.get(KEY_AVALIABLE)))) {
                            pResult.onSuccess(pContext, pMessage);
                        } else {
                            if (ret.containsKey(KEY_TIP)) {
                                String errMsg = String.valueOf(ret.get(KEY_TIP));
                                if (!TextUtils.isEmpty(errMsg)) {
                                    // For example, default text "X" and tip "expired" give
                                    // "X(expired)"; a null tip becomes the text "null", which is
                                    // not empty and is appended.
                                    errorMsg = String.format("%s(%s)", errorMsg, errMsg);
                                }
                            }
                            pResult.onFail(pContext, errorMsg);
                        }
                    }
                });

        // True means the message was taken by this checker; the outcome arrives later through
        // pResult.
        return true;
    }
}
