/*
 * Queues per-user item-data requests and loads them off the main thread. postRequest wraps each
 * call in a StatusInfoKey and posts it to a BufferHandler on a dedicated HandlerThread, which
 * calls sendRequest with a list of keys. sendRequest skips keys already in flight, converts the
 * rest into Request objects and fetches each one on the io scheduler. The in-flight list is
 * trimmed on the handler's looper. Results reach the group and internal view managers on the main
 * thread, and a failure callback reports the uids that got no data.
 */
package com.nd.sdp.userinfoview.single.internal.buffer;

import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.nd.app.factory.zjyx.R;
import com.nd.ent.BufferHandler;
import com.nd.ent.EntLog;
import com.nd.ent.ILog;
import com.nd.sdp.userinfoview.sdk.IUIVSOperator;
import com.nd.sdp.userinfoview.sdk.InfoKey;
import com.nd.sdp.userinfoview.sdk.Request;
import com.nd.sdp.userinfoview.sdk.StatusInfoKey;
import com.nd.sdp.userinfoview.sdk.StatusUid;
import com.nd.sdp.userinfoview.sdk.UIVException;
import com.nd.sdp.userinfoview.sdk.UIVUnCatchableException;
import com.nd.sdp.userinfoview.sdk.internal.entity.BizUserData;
import com.nd.sdp.userinfoview.single.di.UserInfoViewDagger;
import com.nd.sdp.userinfoview.single.for_group.IViewManagerG;
import com.nd.sdp.userinfoview.single.internal.view.IUserInfoViewManagerInternal;
import com.nd.sdp.userinfoview.single.utils.BufferUtil;

import dagger.Provides;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class Buffer implements IBuffer {
    private static final String TAG = "Buffer";
    /**
     * Delay in milliseconds passed to BufferHandler together with sendRequest as its callback.
     */
    private static final int DELAY_MILLIS = 50;
    @Inject
    IUserInfoViewManagerInternal mManagerInternal;
    @Inject
    IViewManagerG mIViewManagerG;
    @Inject
    IUIVSOperator mIUIVSOperator;
    @Inject
    ILog mILog;
    /**
     * Keys whose fetch has started but not finished, so a key posted again in the meantime is
     * skipped. Keys are added in sendRequest and removed on mBufferHandlerScheduler, which runs on
     * the same looper mBufferHandler is built on.
     */
    private final List<StatusInfoKey> mRequestingInfoKeys = new ArrayList<>();
    private final BufferHandler<StatusInfoKey> mBufferHandler;
    private final Scheduler mBufferHandlerScheduler;

    /**
     * Builds the key on the caller's thread and only posts it. All later work happens when the
     * handler calls sendRequest.
     */
    @Override
    public void postRequest(String cmp, long uid, List<String> itemIdList, Map<String, String> ext,
                            int templateDataStatus, int dataStatus, String requestSourceType) {
        InfoKey infoKey = new InfoKey(cmp, uid, ext);
        StatusInfoKey statusInfoKey = new StatusInfoKey(infoKey, itemIdList, dataStatus, requestSourceType);
        Message msg = mBufferHandler.obtainMessage(R.id.entbuffer_add_request);
        msg.obj = statusInfoKey;
        mBufferHandler.sendMessage(msg);
    }

    /**
     * Changes the list it is given: keys already in flight are removed from it. statusInfoKeys
     * then holds only the keys this call registered, and exactly those are removed again once
     * every request has finished.
     */
    final void sendRequest(final List<StatusInfoKey> statusInfoKeys) {
        if (statusInfoKeys == null || statusInfoKeys.isEmpty()) {
            return;
        }
        List<InfoKey> infoKeyList = new ArrayList<>(statusInfoKeys.size());
        for (Iterator<StatusInfoKey> iter = statusInfoKeys.iterator(); iter.hasNext(); ) {
            StatusInfoKey statusInfoKey = iter.next();
            infoKeyList.add(statusInfoKey.getInfoKey());
            if (mRequestingInfoKeys.contains(statusInfoKey)) {
                iter.remove();
            } else {
                mRequestingInfoKeys.add(statusInfoKey);
            }
        }
        List<Request> requests = BufferUtil.infoKeys2requests(statusInfoKeys);
        // The counter is kept in an array so the lambdas can decrement it. With 3 requests it
        // starts at 3, and each request ends in exactly one of doOnCompleted or doOnError. The
        // third request to end brings it to 0 and clears this batch's keys.
        final int[] pending = {requests.size()};
        for (final Request request : requests) {
            Observable.create(new Observable.OnSubscribe<List<BizUserData>>() {
                        @Override
                        public void call(Subscriber<? super List<BizUserData>> subscriber) {
                            try {
                                // Blocking call, run on an io thread because of subscribeOn below.
                                // A UIVException becomes onError; other exceptions are not caught
                                // here.
                                List<BizUserData> bizUserDataList = mIUIVSOperator.getUserDataList(request);
                                subscriber.onNext(bizUserDataList);
                                subscriber.onCompleted();
                            } catch (UIVException e) {
                                mILog.w(TAG, EntLog.getMessage(e), e);
                                subscriber.onError(e);
                            }
                        }
                    }).subscribeOn(Schedulers.io())
                    .observeOn(mBufferHandlerScheduler)
                    .doOnCompleted(() -> {
                        if (--pending[0] == 0) {
                            mRequestingInfoKeys.removeAll(statusInfoKeys);
                        }
                    })
                    .doOnError(throwable -> {
                        if (--pending[0] == 0) {
                            mRequestingInfoKeys.removeAll(statusInfoKeys);
                        }
                    })
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<List<BizUserData>>() {
                        @Override
                        public void onCompleted() {
                        }

                        @Override
                        public void onError(Throwable e) {
                            mILog.w(TAG, "onError " + EntLog.getMessage(e), e);
                            // A UIVUnCatchableException is rethrown; any other error ends here
                            // after being logged.
                            if (e instanceof UIVUnCatchableException) {
                                throw (UIVUnCatchableException)e;
                            }
                        }

                        @Override
                        public void onNext(List<BizUserData> bizUserDataList) {
                            // Collects the uids that came back, so the ones that did not can be
                            // found afterwards.
                            List<Long> suUidList = new ArrayList<>(bizUserDataList.size());
                            //对业务数据回调
                            for (BizUserData bizUserData : bizUserDataList) {
                                suUidList.add(bizUserData.getUid());
                                try {
                                    mIViewManagerG.bizUserDataCallback(bizUserData);
                                } catch (Exception e) {
                                    mILog.w(TAG, "mIViewManagerG " + EntLog.getMessage(e), e);
                                    // A UIVUnCatchableException from the group manager is
                                    // rethrown, which stops the loop for the remaining users.
                                    // Failures in mManagerInternal are only logged.
                                    if (e instanceof UIVUnCatchableException) {
                                        throw (UIVUnCatchableException)e;
                                    }
                                }
                                try {
                                    mManagerInternal.bizUserDataCallback(bizUserData);
                                } catch (Exception e) {
                                    mILog.w(TAG, "mManagerInternal " + EntLog.getMessage(e), e);
                                }
                            }
                            // Example: a request for uids 1, 2 and 3 that returns data for 1 and 3
                            // gives sizes 2 and 3. uidList then becomes [2], and only uid 2 is
                            // reported as failed. When the sizes match, no failure callback is
                            // made.
                            if (bizUserDataList.size() != request.getStatusUids().size()) {
                                List<StatusUid> statusUidList = request.getStatusUids();
                                List<Long> uidList = new ArrayList<>(statusUidList.size());
                                for (StatusUid statusUid : statusUidList) {
                                    uidList.add(statusUid.getUid());
                                }
                                uidList.removeAll(suUidList);
                                mIViewManagerG.bizUserInfoFailCallback(request.mTemplateId, uidList, request.mExtraParams);
                            }
                        }
                    });
        }
    }

    @dagger.Module
    public static class Module {
        /**
         * Singleton scope makes the component hand out one Buffer, so all callers share one
         * HandlerThread and one in-flight list.
         */
        @Provides
        @Singleton
        IBuffer buffer() {
            return new Buffer();
        }
    }

    private Buffer() {
        // Fields are injected before the looper exists; sendRequest later relies on
        // mIUIVSOperator, mILog and both view managers.
        UserInfoViewDagger.instance.getUserInfoViewCmp().inject(this);
        // The thread is started and never quit here, so its looper lives as long as this object.
        // getLooper blocks until the thread has prepared its looper.
        HandlerThread handlerThread = new HandlerThread("UIV/Buffer");
        handlerThread.start();
        Looper looper = handlerThread.getLooper();
        mBufferHandlerScheduler = AndroidSchedulers.from(looper);
        mBufferHandler = new BufferHandler<>(looper, DELAY_MILLIS, this::sendRequest);
    }
}
