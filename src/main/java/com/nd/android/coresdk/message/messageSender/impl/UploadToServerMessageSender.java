/*
 * Sends a message only when the user is logged in on a PC with an accepted version. The login list
 * is fetched on the network scheduler and handled on the main thread. The first PC entry whose
 * version has no space sends the message once. An empty list, no match or a fetch error instead
 * delivers a control message with error code -1 to the conversation. Each call replaces the shared
 * subscription field, and both outcomes end by unsubscribing it.
 */
package com.nd.android.coresdk.message.messageSender.impl;

import android.support.annotation.NonNull;

import com.nd.android.coresdk.business.CoreBusinessManager;
import com.nd.android.coresdk.business.ip.LoginDetailInfo;
import com.nd.android.coresdk.business.ip.MultiLogin;
import com.nd.android.coresdk.business.ip.MultiLoginImpl;
import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.enumConst.Platform;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.conversation.impl.IMConversationImpl;
import com.nd.android.coresdk.message.body.impl.controlMessageBody.ControlBody_UploadToServerResponse;
import com.nd.android.coresdk.message.impl.IMMessage;
import com.nd.android.coresdk.message.messageSender.IMessageSender;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

public class UploadToServerMessageSender implements IMessageSender {
    /**
     * Holds the subscription from the latest sendMessage call. The callbacks unsubscribe whatever
     * it holds when they run.
     */
    private Subscription subscription;

    public UploadToServerMessageSender() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void sendMessage(@NonNull final IMMessage message, @NonNull final IMConversationImpl conversation) {
        MultiLoginImpl multiLoginImpl = (MultiLoginImpl)Instance.get(CoreBusinessManager.class).getBusiness(MultiLogin.class);
        subscription =multiLoginImpl.getLoginDetailObservable()
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LoginDetailInfo>>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        // The guard skips unsubscribing while the field is still unset.
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Failure is reported as a received control message in the conversation,
                        // not as a status change on the original message.
                        ControlBody_UploadToServerResponse body = new ControlBody_UploadToServerResponse();
                        IMMessage errorMessage = new IMMessage(body);
                        body.setErrorCode(-1);
                        errorMessage.setConversationId(conversation.getConversationId());
                        // The error message carries only the conversation ID and the body, so the
                        // conversation has to recognise it by its body type.
                        conversation.onMessageReceived(errorMessage);
                        if (subscription != null) {
                            subscription.unsubscribe();
                        }
                    }

                    @Override
                    public void onNext(List<LoginDetailInfo> loginDetailInfo) {
                        if(!ArrayUtils.isEmpty(loginDetailInfo)) {
                            for (LoginDetailInfo info : loginDetailInfo) {
                                // For example, with entries [mobile, PC "7.0", PC "8.0"], only the
                                // first PC entry sends, and the loop stops there.
                                if (info.platform == Platform.PC && isVersionValid(info.version)) {//电脑在线
                                    IMCore.instance.getMessageService().sendMessage(message);
                                    // Called directly to unsubscribe. The return keeps the code
                                    // from falling through to the error path.
                                    onCompleted();
                                    return;
                                }
                            }
                        }
                        // Reached for a null or empty list and when no entry matches. The
                        // exception's message is empty.
                        onError(new Exception(""));//没有符合条件的电脑端在线则回调失败方法
                    }
                });
    }

    private boolean isVersionValid(String version) {
        // A version containing a space is rejected, so "7.0" passes and "7.0 beta" fails.
        return !version.contains(" ");
    }

}
