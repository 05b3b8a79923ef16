/*
 * Reads the app_key parameter and shows the base class's progress dialog. On the network scheduler
 * it asks the server to init the conversation and refreshes that conversation's group. The main
 * thread then opens the chat with CustomerServiceChatFragment. The dialog is dismissed on
 * completion or on error, and an error also shows a toast.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.customerservice.basicService.http.bean.ConversationInfo;
import com.nd.sdp.im.customerservice.ui.CustomerServiceChatFragment;
import com.nd.sdp.im.customerservice.utils.ToastUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import nd.sdp.android.im.sdk.group.MyGroupsProxy;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The service chat of an app (cmp://com.nd.sdp.component.imcustomservice/init?app_key=): the server opens (or
 * finds) the user's service conversation of the app, then its chat opens.
 */
public class CompPage_Init extends CompPage_Base {

    @Override
    public String getPageName() {
        return "init";
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        // The parameter is read URL-decoded; without a key nothing is shown and only an error is
        // logged, so the caller gets no visible feedback.
        final String appKey = pageUri.getParamHaveURLDecoder("app_key");
        if (TextUtils.isEmpty(appKey)) {
            Log.e("CustomerService", "app_key is empty");
            return;
        }
        showProgressDialog(context);
        Observable.create(new Observable.OnSubscribe<ConversationInfo>() {
            @Override
            public void call(Subscriber<? super ConversationInfo> subscriber) {
                try {
                    // Both network calls share one try, so a failure in either becomes onError and
                    // no chat opens.
                    ConversationInfo info = getHttpDao().initConversation(appKey);
                    // the service conversation's group, kept for its chat
                    MyGroupsProxy.INSTANCE.getMyGroupFromNetAndSaveLocal(info.getGroupID());
                    // onNext comes before onCompleted, and observeOn keeps that order, so the chat
                    // activity is started before the dialog is dismissed.
                    subscriber.onNext(info);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<ConversationInfo>() {
                    @Override
                    public void onCompleted() {
                        // The dialog is dismissed here rather than in onNext, so it stays up until
                        // the stream has finished.
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        ToastUtils.showToast(context, GroupExceptionUtil.getExceptionMessage(e, R.string.im_customer_service_loading_failed));
                    }

                    @Override
                    public void onNext(ConversationInfo info) {
                        // String.valueOf turns the group id into the chat's contact id; the
                        // conversation id and the display name come from the same server reply.
                        context.startActivity(ActivityUtil.getChatIntent(context, String.valueOf(info.getGroupID()),
                                info.getConversationID(), info.getServiceDisplayName(), CustomerServiceChatFragment.class));
                    }
                });
    }
}
