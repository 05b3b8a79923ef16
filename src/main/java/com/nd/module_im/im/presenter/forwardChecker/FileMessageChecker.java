/*
 * Forward check for file messages, run asynchronously behind a progress dialog. It fails at once
 * when there is no network or the message has no file. Otherwise it looks for the file on the
 * device and, if it is missing, asks the token provider for a token for the file's URL in the
 * message's conversation. A local file or a non-empty token forwards the original message through
 * onSuccess; anything else, errors included, ends in onFail with a fixed cannot-forward text. The
 * work runs on the IM network scheduler, results arrive on the main thread, and the inherited
 * mSubscription holds the running chain.
 */
package com.nd.module_im.im.presenter.forwardChecker;

import android.content.Context;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.coresdk.common.transmit.enumConst.TransmitFileType;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.sdp.android.serviceloader.annotation.Service;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.network.NetworkUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;

import java.io.File;

import nd.sdp.android.im.sdk.fileTransmit.TokenProvider;
import nd.sdp.android.im.sdk.im.file.ISDPFile;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;

/**
 * 文件消息校验。
 * 校验策略：1、本地有文件直接转发；2、获取该消息文件的token有效，允许转发
 */
@Keep
@Service(value = IForwardChecker.class)
public class FileMessageChecker extends ProgressChecker {

    private final static String TAG = "FileMessageChecker";

    public FileMessageChecker() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public boolean check(@NonNull final Context pContext, @NonNull final ISDPMessage pMessage, @NonNull final ICheckResult pResult) {
        if (pMessage instanceof IFileMessage) {
            // The network test comes first, so a file message fails without a network even when a
            // local copy exists; true is still returned because the type is claimed.
            if (!NetworkUtils.isNetworkAvaiable(pContext)) {
                pResult.onFail(pContext, pContext.getString(R.string.common_network_not_available));
                return true;
            }
            Log.d("IForwardChecker", "check: IFileMessage");
            // Stops any earlier check still running on this instance, because mSubscription holds
            // only one subscription at a time.
            RxJavaUtils.doUnsubscribe(mSubscription);
            final ISDPFile file = ((IFileMessage) pMessage).getFile();
            if (file == null) {
                pResult.onFail(pContext, "file not exist");
            } else {
                // The dialog is shown before subscribing; every outcome below dismisses it, and
                // cancelling it unsubscribes the chain.
                showProgress(pContext);
                // 判断文件是否有效
                mSubscription = Observable.create(new Observable.OnSubscribe<File>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super File> subscriber) {
                        // The local file lookup runs inside the Observable, so it happens on the
                        // network scheduler rather than on the caller's thread.
                        subscriber.onNext(MessageUtils.getLocalFile(pContext, pMessage));
                        subscriber.onCompleted();
                    }
                }).flatMap(new Func1<File, Observable<Boolean>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Observable<Boolean> call(File localFile) {
                        // A local copy is enough on its own; the token request is made only when
                        // the file is absent.
                        if (localFile != null && localFile.exists()) {
                            Log.w(TAG, "forward valid by exist local file");
                            return Observable.just(true);
                        }
                        return getTokenObservable(pMessage, file);
                    }

                }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<Boolean>() {

                            final String errorMsg = pContext.getString(R.string.im_chat_cant_forward_file);

                            {
                                if (Boolean.FALSE) {
                                    System.out.println(Hack.class);
                                }
                            }

                            @Override
                            public void onCompleted() {
                                // Clearing the field after completion leaves nothing for the next
                                // check or a dialog cancel to unsubscribe.
                                mSubscription = null;
                                dismissProgress();
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Any error, from the lookup, the token request or a false result
                                // routed here from onNext, shows the same generic text; the detail
                                // goes only to the log.
                                mSubscription = null;
                                Log.w(TAG, "forward invalid:" + e.getMessage());
                                pResult.onFail(pContext, errorMsg);
                                dismissProgress();
                            }

                            @Override
                            public void onNext(@NonNull Boolean success) {
                                // A false value is turned into an error so that the failure path,
                                // with onFail and dismissal, stays in one place.
                                if (success) {
                                    pResult.onSuccess(pContext, pMessage);
                                    dismissProgress();
                                } else {
                                    onError(new Throwable("neither local file exists nor token valid"));
                                }
                            }
                        });
            }
            return true;
        }
        return false;
    }

    //检查token是否有效
    private Observable<Boolean> getTokenObservable(@NonNull final ISDPMessage pMessage, final ISDPFile file) {
        // Requests a token scoped to the message's conversation and the file URL as a file
        // transfer; errors from it pass through to the subscriber's onError.
        return TokenProvider.INSTANCE.getTokenByConversationId(pMessage.getConversationId(),
                file.getUrl(), TransmitFileType.FILE).map(new Func1<TokenInfo, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(TokenInfo tokenInfo) {
                // Valid only when a TokenInfo came back with a non-empty token; null or empty
                // gives false, which check turns into a failure.
                boolean isValid = tokenInfo != null && !TextUtils.isEmpty(tokenInfo.token);
                if (isValid) {
                    Log.w(TAG, "forward valid by token");
                }
                return isValid;
            }
        });
    }
}
