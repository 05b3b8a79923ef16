/*
 * Handles the postQuestion page by sending a customer-service question. goPage takes qid, appKey
 * and conversationId from the page URI and stops with a log entry when any of them is missing or
 * empty. Otherwise it shows a progress dialog and sends the request on the network scheduler.
 * Results come back on the main thread, where the dialog is dismissed and a failure is shown as a
 * toast.
 */
package com.nd.sdp.im.customerservice.component.compage;

import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.customerservice.basicService.http.bean.AIQuestionReqArg;
import com.nd.sdp.im.customerservice.utils.ToastUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class CompPage_Question extends CompPage_Base {
    public CompPage_Question() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getPageName() {
        return "postQuestion";
    }

    @Override
    public void goPage(final Context context, PageUri pageUri) {
        Map<String, String> params = pageUri.getParam();
        // A missing parameter map ends the call before any request or dialog exists.
        if (params == null) {
            Log.e("CustomerService", "param is null");
            return;
        }
        // Final so the anonymous subscribe block can read it on the network thread.
        final AIQuestionReqArg reqArg = new AIQuestionReqArg();
        String qid = params.get("qid");
        String appKey = params.get("appKey");
        String convId = params.get("conversationId");
        // TextUtils.isEmpty is true for both null and "", so a parameter absent from the map also
        // stops here; the checks run in order and the first failure returns.
        if (TextUtils.isEmpty(qid)) {
            Log.e("CustomerService", "qid is empty");
            return;
        } else {
            reqArg.setQuestionId(qid);
        }
        if (TextUtils.isEmpty(appKey)) {
            Log.e("CustomerService", "appkey is empty");
            return;
        } else {
            reqArg.setAppKey(appKey);
        }

        if (TextUtils.isEmpty(convId)) {
            Log.e("CustomerService", "convId is empty");
            return;
        } else {
            reqArg.setConvId(convId);
        }
        // Shown only after all three checks pass; onCompleted and onError below each dismiss it.
        showProgressDialog(context);

        Observable.create(new Observable.OnSubscribe<Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                sendQuestion(subscriber);
            }

            private void sendQuestion(Subscriber<? super Boolean> subscriber) {
                try {
                    // Blocking HTTP call. A DaoException skips onNext and goes straight to
                    // onError, so the subscriber sees either true followed by completion or only
                    // the error.
                    getHttpDao().postQuestion(reqArg);
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        dismissProgressDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        dismissProgressDialog();
                        // The error message comes from GroupExceptionUtil, given the exception and
                        // the loading-failed string resource.
                        String message = GroupExceptionUtil.getExceptionMessage(e, R.string.im_customer_service_loading_failed);
                        ToastUtils.showToast(context, message);
                    }

                    @Override
                    public void onNext(Boolean result) {
                        onResult(result);
                    }

                    public void onResult(Boolean result) {
                    }
                });
    }
}
