/*
 * Fetches inbox messages missed while offline. A run starts only once both a login time and a
 * start inbox id have been given, in either order, because the two subjects are zipped. The pair
 * is handled on the IO scheduler by startCompleteMessages, which compares the start id with the id
 * saved last time, loads local inbox rows from two days before login and asks the server for the
 * first gap. Each server reply comes back through continueCompleteMessages, which asks for the
 * next gap until none is left, the messages reach two days old, or the saved id is reached.
 * Finishing saves the new max id, prunes old inbox rows, tears down the subscription, notifies
 * listeners and writes out a text trace of the run.
 */
package com.nd.android.coresdk.message.messageComplete;

import android.util.Log;

import com.nd.android.coresdk.common.Instance;
import com.nd.android.coresdk.common.rx.SimpleSubscriber;
import com.nd.android.coresdk.common.tools.ArrayUtils;
import com.nd.android.coresdk.common.tools.IMSharedPreferenceUtils;
import com.nd.android.coresdk.common.tools.ServiceLoaderUtils;
import com.nd.android.coresdk.conversation.ConversationManager;
import com.nd.android.coresdk.message.IMSDKMessageUtils;
import com.nd.android.coresdk.message.MessageDispatcher;
import com.nd.android.coresdk.message.pool.UnknownMessagePool;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.im.imcore.IMCore;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Func1;
import rx.functions.Func2;
import rx.subjects.BehaviorSubject;

/**
 * 消息补齐管理器
 */
public enum MessageCompleteManager {
    INSTANCE;

    /**
     * The start inbox id of the current run. It is written to preferences as "maxInboxIdLastTime"
     * once unknown messages have drained.
     */
    private long maxInboxId;
    /**
     * The id read back from preferences at run start; reaching it means nothing older can be
     * missing.
     */
    private long lastMaxInboxId;
    /**
     * Local inbox rows for the current run. The gap scan decrements an expected id while it walks
     * them, so it needs them newest first. They are narrowed as each gap is handled and cleared
     * when the run finishes.
     */
    private List<InboxItem> inboxItems = new ArrayList<>();
    /**
     * Volatile because isCompleteFinished can be read from other threads while the run works on
     * the IO scheduler.
     */
    private volatile boolean completeFinished = true;
    private StringBuffer trace = new StringBuffer();
    /**
     * The zip pairs the n-th login signal with the n-th start id, so each pair starts exactly one
     * run.
     */
    private BehaviorSubject<Void> loginSignal;
    private BehaviorSubject<Long> startInboxIdSubject;
    /**
     * Null when no run is pending; lock guards it together with both subjects.
     */
    private Subscription subscription;
    /**
     * Held in seconds: initTrace multiplies it by 1000 for a Date, and the two-day and 180-day
     * windows are counted in seconds.
     */
    private long loginTime;
    private final Object lock = new Object();

    private List<MessageCompleteListener> listeners = new ArrayList<>();

    MessageCompleteManager() {
        // Listeners are loaded once for the lifetime of the singleton, and each is called at the
        // end of every run.
        listeners.addAll(ServiceLoaderUtils.getFromServiceLoader(MessageCompleteListener.class));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A login time of zero or less is ignored. A positive value marks completion as pending and
     * creates the zip if it is missing. The field is set before the signal is emitted so that the
     * run, which reads loginTime for its two-day window, sees the new value.
     */
    public void setLoginTime(long loginTime) {
        Log.d("MessageCompleteManager", "setLoginTime:" + loginTime);
        TraceDbOperator.setLoginTime(loginTime);
        if (loginTime > 0) {
            startComplete();
            synchronized (lock) {
                if (subscription == null) {
                    initSubscription();
                }
                this.loginTime = loginTime;
                loginSignal.onNext(null);
            }
        }
    }

    /**
     * Sets the id this run will save and restarts the trace before emitting, so the run starts
     * with a fresh trace.
     */
    public void setStartInboxId(long startInboxId) {
        synchronized (lock) {
            if (subscription == null) {
                initSubscription();
            }
            maxInboxId = startInboxId;
            initTrace();
            appendTrace(",setStartInboxId:" + startInboxId);
            startInboxIdSubject.onNext(startInboxId);
        }
    }

    private void initTrace() {
        // A login time of zero means the start id arrived before setLoginTime, which is allowed
        // because the zip waits for both.
        if (loginTime == 0) {
            trace = new StringBuffer("init complete on ")
                    .append(System.currentTimeMillis())
                    .append(",set start inbox id before set login time.");
            return;
        }
        Date date = new Date(loginTime * 1000);
        // A trace from an earlier run that was never flushed is wrapped into the new one instead
        // of being lost.
        if (trace.length() > 0) {
            String str = trace.toString();
            trace = new StringBuffer("init complete on ")
                    .append(date.toLocaleString())
                    .append(".last trace not finished 【")
                    .append(str)
                    .append("】");
        } else {
            trace = new StringBuffer("init complete on ")
                    .append(date.toLocaleString())
                    .append(".");
        }
    }

    private void initSubscription() {
        // Fresh subjects replace the old ones, so any half-filled pair from an earlier zip is
        // dropped.
        if (subscription != null && !subscription.isUnsubscribed()) {
            subscription.unsubscribe();
        }
        Log.d("MessageCompleteManager", "initSubscription");
        loginSignal = BehaviorSubject.create();
        startInboxIdSubject = BehaviorSubject.create();
        // 登录时间和起始inboxId都设置后才开始补齐
        subscription = Observable.zip(startInboxIdSubject, loginSignal, new Func2<Long, Void, Long>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Long call(Long aLong, Void aVoid) {
                Log.d("MessageCompleteManager", "observable start:" + aLong);
                return aLong;
            }
        }).observeOn(ImComExecutor.getInstance().getIoScheduler()).subscribe(new Subscriber<Long>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                appendTrace(e.getMessage());
                flushTrace();
            }

            @Override
            public void onNext(Long aLong) {
                // Runs on the IO scheduler, so the database reads and the server query stay off
                // the calling thread.
                startCompleteMessages(aLong);
                onCompleted();
            }
        });
    }

    /**
     * Picks the first request of a run. A start id below 1 ends the run without saving any id. A
     * start id equal to the saved id means everything is already fetched. No local rows means 20
     * messages are asked for from the start id. Otherwise the first gap in the local rows decides
     * the request.
     */
    private void startCompleteMessages(long startInboxId) {
        completeFinished = false;
        Log.d("MessageCompleteManager", "pending startCompleteMessages:" + startInboxId);
        if (startInboxId < 1) {
            appendTrace(",no need complete");
            notifyCompleteFinished();
            return;
        }
        lastMaxInboxId = IMSharedPreferenceUtils.getLong("maxInboxIdLastTime");

        //判断启动时收件箱最大的inboxId和上次保存的相等，则说明已经补齐了
        if (lastMaxInboxId == startInboxId) {
            appendTrace(",local max inboxId is " + lastMaxInboxId + ", all messages are completed");
            finishMessageComplete();
            return;
        }

        inboxItems = loadInboxItems(startInboxId);

        //本地没有收件箱记录
        if (ArrayUtils.isEmpty(inboxItems)) {
            appendTrace(",start complete messages from" + startInboxId + " count 20");
            IMCore.instance.getQueryService().getInboxMessage(startInboxId, 20);
            return;
        }
        // Passing startInboxId + 1 makes the scan expect the start id itself first. For start id
        // 500, a local row with id 500 is treated as present, and the scan walks on down to 499.
        long[] startAndCount = computeCompleteRange(startInboxId + 1);
        long start = startAndCount[0];
        if (start == 0) {
            appendTrace(",no missed message");
            finishMessageComplete();
            return;
        }
        // A gap below the oldest loaded row lies outside the two-day window, so the database is
        // checked to see whether that message was already stored.
        if (start < inboxItems.get(inboxItems.size() - 1).getInboxId() && InboxDbOperator.exist(start)) {

            Log.d("MessageCompleteManager", start + "already been completed");
            appendTrace("," + start + "already been completed");
            finishMessageComplete();
            return;
        }
        Log.d("MessageCompleteManager", "startCompleteMessages:" + start + ",count=" + startAndCount[1]);
        appendTrace(",start complete messages from" + start + " count " + startAndCount[1]);
        IMCore.instance.getQueryService().getInboxMessage(start, (int) startAndCount[1]);
    }

    private List<InboxItem> loadInboxItems(long startInboxId) {
        // 登录时间前2天以来的收件箱记录
        return InboxDbOperator.getItemsAfter(loginTime - 172800L, startInboxId);
    }

    /**
     * Returns {start, count}, where a start of 0 means there is nothing more to fetch. Example:
     * local ids 500, 499, 497 and an argument of 501. The expected id starts at 500, matches 500
     * and 499, and the mismatch at 497 gives start 498 with count 498 − 497 = 1. The count is
     * capped at 100. If the rows have no gap, the result is 0 when the oldest matched row is two
     * days old, otherwise 20 messages below it.
     */
    private long[] computeCompleteRange(long startInboxId) {
        long[] startAndCount = new long[2];
        long start = startInboxId - 1;
        List<InboxItem> items = getItemsFromInboxId(startInboxId);
        if (!ArrayUtils.isEmpty(items)) {
            long time = 0;
            for (InboxItem item : items) {
                if (item.getInboxId() == start) {
                    --start;
                    time = item.getMsgTime();
                } else {
                    // Narrowing to the rows at and below the argument means the next call scans
                    // only from where this one stopped.
                    inboxItems = items;
                    startAndCount[0] = start;
                    startAndCount[1] = start - item.getInboxId();
                    if (startAndCount[1] > 100) {
                        startAndCount[1] = 100;
                    }
                    return startAndCount;
                }
            }
            if (time > 0 && isTimeExpired(time)) {//连续的消息已处理到2天前
                startAndCount[0] = 0;
                return startAndCount;
            }
            startAndCount[0] = start;
            startAndCount[1] = 20;
            return startAndCount;
        } else {
            startAndCount[0] = start;
            startAndCount[1] = 20;
            return startAndCount;
        }
    }

    /**
     * Returns a copy of the rows from the first one whose id is below the argument down to the
     * end; this is correct only because the rows are newest first. The result is empty when no row
     * matches.
     */
    private List<InboxItem> getItemsFromInboxId(long startInboxId) {
        ArrayList<InboxItem> items = new ArrayList<>();
        if (!ArrayUtils.isEmpty(inboxItems)) {
            int size = inboxItems.size();
            for (int i = 0; i < size; ++i) {
                if (inboxItems.get(i).getInboxId() < startInboxId) {
                    items.addAll(inboxItems.subList(i, inboxItems.size()));
                    break;
                }
            }
            return items;
        }
        return items;
    }

    /**
     * Both values are in seconds. For example, with a login time of 1,000,000 and an item time of
     * 827,200, 172,800 seconds have passed, which counts as expired.
     */
    private boolean isTimeExpired(long mills) {
        long timePassed = loginTime - mills;
        Log.d("MessageCompleteManager", "timePassed:" + timePassed);
        return timePassed >= 172800L;
    }

    /**
     * Handles the end of one server reply, given its last inbox id and time. It returns true when
     * the run is finished, or false when another request has been sent. Unlike the first request,
     * the scan starts just below the received id.
     */
    public boolean continueCompleteMessages(long inboxId, long time) {
        Log.d("MessageCompleteManager", "pending continueCompleteMessages:" + inboxId + ",time:" + time);
        appendTrace(",complete messages request finished,last =" + inboxId + " time = " + time);
        // A missing list means the rows are reloaded and completion is marked as pending again
        // before the scan goes on.
        if (inboxItems == null) {
            inboxItems = loadInboxItems(inboxId);
            completeFinished = false;
            Log.d("MessageCompleteManager", "continueCompleteMessages but inbox items is null");
            MessageDispatcher.instance.onIMConnectionStatusChanged(3);
        }
        // Long.MAX_VALUE is the marker for a reply with no list, and it ends the run.
        if (inboxId == Long.MAX_VALUE) {
            appendTrace(",get inbox messages error,im server response a null list,complete finished");
            finishMessageComplete();
            return true;
        }
        if (inboxId <= lastMaxInboxId) {
            appendTrace(",local max inboxId is " + lastMaxInboxId + ", all messages are completed");
            finishMessageComplete();
            return true;
        }

        // The message time is converted by IMSDKMessageUtils.translateMsgTime before the two-day
        // check.
        if (isTimeExpired(time = IMSDKMessageUtils.translateMsgTime(time))) {
            appendTrace(",time expired");
            finishMessageComplete();
            return true;
        }

        long[] startAndCount = computeCompleteRange(inboxId);
        long start = startAndCount[0];
        if (start == 0) {
            appendTrace(",no missed message");
            finishMessageComplete();
            return true;
        }
        Log.d("MessageCompleteManager", "continueCompleteMessages:" + start + ",count:" + startAndCount[1]);
        appendTrace(",continue from" + start + " count " + startAndCount[1]);
        IMCore.instance.getQueryService().getInboxMessage(start, (int) startAndCount[1]);
        return false;
    }

    private void finishMessageComplete() {
        saveMaxInboxId();
        notifyCompleteFinished();
    }

    /**
     * Waits until the unknown-message count reaches 0. takeUntil passes that 0 on and then
     * completes, so the id is written at most once. If the id has not changed, nothing is written.
     */
    private void saveMaxInboxId() {
        //等未知消息数量为0后再保存本次最大的inboxId
        UnknownMessagePool.getInstance().getUnknownMessageCountObservable()
                .takeUntil(new Func1<Integer, Boolean>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public Boolean call(Integer integer) {
                        return integer == 0;
                    }
                })
                .subscribe(new SimpleSubscriber<Integer>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onNext(Integer number) {
                        if (number == 0) {
                            Log.d("MessageCompleteManager", "saveMaxInboxIdThisTime: " + maxInboxId + ",last time:" + lastMaxInboxId);
                            if (lastMaxInboxId != maxInboxId) {
                                IMSharedPreferenceUtils.saveLong("maxInboxIdLastTime", maxInboxId);
                            }
                        }
                    }
                });
    }

    /**
     * The connection dropped: a completion run under way is given up, so that the next login starts a
     * fresh one.
     */
    public void onDisconnect() {
        // Under the lock, so that a concurrent setLoginTime or setStartInboxId cannot rebuild the
        // zip halfway through the teardown.
        synchronized (lock) {
            if (RxJavaUtils.isSubscribed(subscription)) {
                subscription.unsubscribe();
            }
            subscription = null;
            loginSignal = null;
            startInboxIdSubject = null;
        }
        // The trace is kept only for an interrupted run; after a normal finish it has already been
        // flushed.
        if (!completeFinished) {
            appendTrace(",disconnected before complete finished");
            flushTrace();
        }
        completeFinished = true;
    }

    public boolean isCompleteFinished() {
        return completeFinished;
    }

    /**
     * Called before the zip exists, so the connection status changes as soon as a valid login time
     * arrives.
     */
    private void startComplete() {
        completeFinished = false;
        MessageDispatcher.instance.onIMConnectionStatusChanged(3);
    }

    /**
     * Ends a run, whether it finished normally or the start id was below 1. Inbox rows older than
     * 180 days before login (15,552,000 seconds) are deleted. Completing both subjects and
     * clearing them makes the next setLoginTime or setStartInboxId build a new zip. Listeners are
     * called outside the lock.
     */
    public void notifyCompleteFinished() {
        if (loginTime > 0) {
            InboxDbOperator.deleteInboxBefore(loginTime - 15552000L);//保存180天内的收件箱
        }
        completeFinished = true;
        MessageDispatcher.instance.onIMConnectionStatusChanged(1);
        Instance.get(ConversationManager.class).getPartnerReadCursorBatch();
        appendTrace(",notifyCompleteFinished");
        inboxItems.clear();
        synchronized (lock) {
            if (RxJavaUtils.isSubscribed(subscription)) {
                subscription.unsubscribe();
                loginSignal.onCompleted();
                startInboxIdSubject.onCompleted();
                subscription = null;
                loginSignal = null;
                startInboxIdSubject = null;
            }
        }
        for (MessageCompleteListener listener : listeners) {
            listener.onMessageCompleteFinish();
        }
        flushTrace();
    }

    private void appendTrace(String str) {
        trace.append(str);
    }

    /**
     * The trace is emptied after saving, which is how initTrace tells an unfinished run from a
     * finished one.
     */
    private void flushTrace() {
        TraceDbOperator.saveTrace(trace.toString());
        trace.setLength(0);
    }
}
