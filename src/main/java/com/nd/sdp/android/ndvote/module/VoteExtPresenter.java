/*
 * Publishes a saved draft as a vote, or deletes a batch of votes, on an RxJava io thread. Results
 * reach the caller two ways. First, they are written into the caller's MapScriptable, and the
 * CountDownLatch is counted down on the worker thread so a blocked caller can read them. Second,
 * they are sent as EventBus events and EventProcessor triggers, delivered on the caller's Looper
 * thread, or on the main thread if it has none. Both operations share one Subscription field as a
 * busy flag, so while one is in flight any further call to either returns without doing anything.
 */
package com.nd.sdp.android.ndvote.module;

import android.content.Context;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.util.SparseArray;

import com.nd.sdp.android.ndvote.EventProcessor;
import com.nd.sdp.android.ndvote.base.IPresenter;
import com.nd.sdp.android.ndvote.module.voteevent.DeleteEvent;
import com.nd.sdp.android.ndvote.module.voteevent.PublishEvent;
import com.nd.sdp.android.ndvote.module.votepublish.PublishHelper;
import com.nd.sdp.android.ndvote.util.VoteUtil;
import com.nd.sdp.android.ndvotesdk.bean.vote.VoteInfo;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import de.greenrobot.event.EventBus;

import java.util.concurrent.CountDownLatch;

import rx.Observable;
import rx.Scheduler;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 用于发表投票、删除投票
 */
public class VoteExtPresenter implements IPresenter {
    private static final String TAG = "VoteExtPresenter";
    private Context mContext;
    private VoteManager mVoteManager;
    /**
     * Non-null from subscribe until onNext or onError clears it on the observer thread; both
     * public operations check it first.
     */
    private Subscription mSubscription;

    /**
     * The context is used to load drafts and to fire EventProcessor triggers; init() reloads the
     * service references on the shared VoteManager.
     */
    public VoteExtPresenter(Context context) {
        mContext = context;
        mVoteManager = VoteManager.getInstance().init();
    }

    /**
     * 发表投票
     * @param containerId 业务上下文id
     * @param draftId 草稿id
     * @param mapScriptable  存放发布结果
     * @param countDownLatch 发布投票后，结果会立即返回， 此参数用于计数回调完成
     */
    public void publishVote(final String containerId, final String draftId, final MapScriptable mapScriptable, final CountDownLatch countDownLatch) {
        if (mSubscription == null) {
            Scheduler scheduler = null;
            // A thread without a Looper, such as a plain worker, gets its results on the main
            // thread; otherwise they come back on the caller's own Looper.
            if (Looper.myLooper() == null) {
                scheduler = AndroidSchedulers.mainThread();
            } else {
                scheduler = AndroidSchedulers.from(Looper.myLooper());
            }

            // The body runs on Schedulers.io(), so the draft lookup and network publish never
            // block the calling thread.
            mSubscription = Observable.create(new rx.Observable.OnSubscribe<VoteInfo>() {
                @Override
                public void call(Subscriber<? super VoteInfo> subscriber) {
                    try {
                        // The draft is loaded under the currently signed-in user's id.
                        long uid = UCManager.getInstance().getCurrentUserId();
                        VoteInfo vote = PublishHelper.getDraft(mContext, uid, draftId);
                        vote = mVoteManager.publishVote(containerId, vote);
                        // A null result, for example from a failed image upload in VoteManager, is
                        // turned into a DaoException so it takes the same error path as a server
                        // failure.
                        if (vote == null) {
                            throw new DaoException(0, "publish vote failed");
                        }

                        // "code" "0" marks success to whoever waits on the latch.
                        mapScriptable.put("code", "0");
                        mapScriptable.put("voteId", vote.getId());
                        mapScriptable.put("voteInfo", VoteUtil.obj2json(vote));
                        mapScriptable.put("voteInfo", vote);

                        subscriber.onNext(vote);
                        subscriber.onCompleted();

                        // Counted down only after the map is filled, so a thread waiting on the
                        // latch sees the complete result; the PublishEvent may still be pending on
                        // the observer thread at that moment.
                        countDownLatch.countDown();

                    } catch (DaoException e) {
                        e.printStackTrace();
                        String code = VoteErrorHelper.getDaoExceptionErrCode(e);
                        String message = VoteErrorHelper.getDaoExceptionErrMsg(e);

                        // The error code and message come from VoteErrorHelper, and onError then
                        // releases the busy flag.
                        mapScriptable.put("code", code);
                        mapScriptable.put("message", message);
                        subscriber.onError(e);

                        countDownLatch.countDown();
                    }

                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(new Subscriber<VoteInfo>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // Clearing the flag on either terminal path lets the next publish or
                            // delete run.
                            mSubscription = null;
                            Log.e(TAG, e.getMessage(), e);
                        }

                        @Override
                        public void onNext(VoteInfo voteInfo) {
                            mSubscription = null;
                            // In-app subscribers hear about the new vote first, then
                            // EventProcessor is triggered with the same VoteInfo.
                            EventBus.getDefault().post(new PublishEvent(voteInfo));
                            EventProcessor.triggerPublishVoteEvent(mContext, voteInfo);
                        }
                    });
        }
    }

    /**
     * 删除所选投票
     * @param containerId 业务上下文id
     * @param voteIds VoteInfo中的id
     * @param mapScriptable 存放删除结果
     * @param countDownLatch  删除投票后，结果会立即返回, 此参数用于计数回调完成
     */
    public void deleteVote(final String containerId, final String[] voteIds, final MapScriptable mapScriptable, final CountDownLatch countDownLatch) {
        if (mSubscription == null) {
            Scheduler scheduler = null;
            if (Looper.myLooper() == null) {
                scheduler = AndroidSchedulers.mainThread();
            } else {
                scheduler = AndroidSchedulers.from(Looper.myLooper());
            }

            VoteManager voteManager = VoteManager.getInstance().init();
            // Indexed like voteIds. The worker fills it, the observer reads it, and the array
            // itself is handed to the caller through the map.
            final Boolean[] deleteResult = new Boolean[voteIds.length];

            mSubscription = Observable.create(new rx.Observable.OnSubscribe<SparseArray>() {
                @Override
                public void call(Subscriber<? super SparseArray> subscriber) {
                    // Maps the index of each failed deletion to its error code; successful indexes
                    // have no entry.
                    SparseArray errors = new SparseArray();
                    // Each id is deleted on its own, and a failure is recorded without stopping
                    // the loop: ids [a, b, c] with b failing give deleteResult [true, false, true]
                    // and errors {1: code}.
                    for (int i = 0; i < voteIds.length; i++) {
                        String voteId = voteIds[i];
                        try {
                            voteManager.deleteVote(containerId, voteId);
                            deleteResult[i] = true;
                        } catch (DaoException e) {
                            deleteResult[i] = false;
                            String code = VoteErrorHelper.getDaoExceptionErrCode(e);
                            errors.put(i, code);
                            Logger.w(TAG, e.toString());
                        }
                    }

                    // Only "deleteResult" is written on this path; no "code" or "message" key is
                    // set.
                    mapScriptable.put("deleteResult", deleteResult);
                    subscriber.onNext(errors);
                    subscriber.onCompleted();

                    countDownLatch.countDown();
                }
            }).subscribeOn(Schedulers.io())
                    .observeOn(scheduler)
                    .subscribe(new Subscriber<SparseArray>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            mSubscription = null;
                            Log.e(TAG, e.getMessage(), e);
                        }

                        @Override
                        public void onNext(SparseArray errors) {
                            mSubscription = null;
                            for (int i = 0; i < voteIds.length; i++) {
                                String voteId = voteIds[i];
                                boolean deleteSuccess = deleteResult[i];
                                if (!deleteSuccess) {
                                    String code = (String) errors.get(i);
                                    // A vote the server no longer has still gets a DeleteEvent so
                                    // listeners drop it, but the EventProcessor trigger reports a
                                    // failure with that code.
                                    if (!TextUtils.isEmpty(code) && code.equals("VOTE/VOTEINFO_NOT_FOUND")) {
                                        //投票不存在视为删除成功
                                        EventBus.getDefault().post(new DeleteEvent(voteId));
                                    }
                                    EventProcessor.triggerDeleteVoteEvent(mContext, voteId, false, code);
                                } else {
                                    EventBus.getDefault().post(new DeleteEvent(voteId));
                                    EventProcessor.triggerDeleteVoteEvent(mContext, voteId, true, null);
                                }
                            }
                        }
                    });
        }
    }

    @Override
    public void onDestroy() {
        // Unsubscribing stops delivery to the observer and clears the flag; work already running
        // on the io thread may still fill the map.
        if (null != mSubscription) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
                mSubscription = null;
            }
        }
    }
}
