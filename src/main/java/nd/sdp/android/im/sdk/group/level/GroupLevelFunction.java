/*
 * Keeps a local table of group level settings that is refreshed from the server at most once per
 * SYNC_INTERVAL, and tracks whether the group level function is enabled. Both
 * updateAllGroupLevelInfo and the reactive lookup go through getSharedUpdateObservable. It runs
 * one createUpdateObservable fetch on the background scheduler and relays its result through a
 * PublishSubject, so callers that arrive while a fetch is pending share it. A successful fetch
 * replaces every stored row and turns the function on, while a "not activated" DAO error turns it
 * off and wipes the table. Listeners hear each change, and logout resets the state so the next
 * call re-reads it from GroupConfig.
 */
package nd.sdp.android.im.sdk.group.level;

import android.content.Context;
import android.util.Log;

import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.contact.group.GroupOperator;
import nd.sdp.android.im.contact.group.model.GroupConfig;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelDbOperator;
import nd.sdp.android.im.sdk.group.level.db.GroupLevelInfo;
import nd.sdp.android.im.sdk.group.level.http.GetGroupLevelInfoDao;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelInfoList;
import nd.sdp.android.im.sdk.group.level.http.bean.GroupLevelSetting;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.subjects.PublishSubject;

/**
 * 该类实现Group等级体系相关功能
 * 表结构为GroupLevelInfo
 */
public class GroupLevelFunction implements IGroupLevelFunction {
    /**
     * 24 * 3600 * 1000 = 86,400,000 ms, one day, which fits in int arithmetic before widening to
     * long.
     */
    public final static long SYNC_INTERVAL = 24 * 3600 * 1000;

    /**
     * Eagerly created singleton; the private constructor keeps it the only instance.
     */
    private static GroupLevelFunction instance = new GroupLevelFunction();
    /**
     * Loaded lazily from GroupConfig by initEnableState; initialized makes that read happen once,
     * until logout clears both flags.
     */
    private boolean                   enabled     = false;
    private boolean                   initialized = false;

    // 该字段用于多处发出更新请求， 而只请求一次后端数据
    private PublishSubject<Boolean> updateSubject;
    /**
     * Handle to the running shared fetch, kept so logout can cancel it.
     */
    private Subscription            syncSubscription;

    // 功能改变发出事件
    private List<IGroupLevelFunctionListener> listeners = new ArrayList<>();

    public static GroupLevelFunction getInstance() {
        return instance;
    }

    private GroupLevelFunction() {
    }

    /**
     * Synchronized so concurrent first callers read GroupConfig only once.
     */
    private synchronized void initEnableState() {
        Log.e("levelTest", "init");
        if (!initialized) {
            enabled = GroupConfig.getInstance().isGroupLevelEnable();
            Log.e("levelTest", "Function Enable:" + enabled);
            initialized = true;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public void updateAllGroupLevelInfo(final Context context, final GroupOperator operator) {
        initEnableState();

        Log.e("levelTest", "updateAllGroupLevelInfo Context:" + context + " operator:" + operator);
        if (context == null || operator == null) {
            return;
        }
        // Example: a stored time 3,600,000 ms in the past gives a difference below 86,400,000, so
        // nothing is fetched; a never-saved time far in the past triggers the fetch.
        long lastSyncTime = operator.getGroupLevelSynTime();
        Log.e("levelTest", "lastSyncTime :" + lastSyncTime + " CurTime:"+System.currentTimeMillis()+" Interval:"+(System.currentTimeMillis() - lastSyncTime)+" SYNC_INTERVAL:"+SYNC_INTERVAL);
        if (System.currentTimeMillis() - lastSyncTime >= SYNC_INTERVAL) {
            Log.e("levelTest", "start Update");
            getSharedUpdateObservable(context)
                    .subscribe(new Subscriber<Boolean>() {
                        @Override
                        public void onCompleted() {
                            Log.e("levelTest", "updateAllGroupLevelInfo Completed");
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                        }

                        @Override
                        public void onNext(Boolean aBoolean) {
                            Log.e("levelTest", "updateAllGroupLevelInfo onNext:" + aBoolean);
                            // The sync time is saved only on true (server returned items); false
                            // or an error leaves the old time, so the next call retries.
                            if (aBoolean) {
                                Log.e("levelTest", "Save LevelSynTime :"+System.currentTimeMillis());
                                operator.saveGroupLevelSynTime(System.currentTimeMillis());
                            }
                        }
                    });
        }

    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<GroupLevelInfo> getGroupLevelByID(final Context context, final int id) {
        // Non-positive ids never reach the database and emit a single null.
        if (id <= 0) {
            return Observable.just(null);
        }

        // No subscribeOn here, so the database read runs on whatever thread subscribes.
        return Observable.create(new Observable.OnSubscribe<GroupLevelInfo>() {
            @Override
            public void call(Subscriber<? super GroupLevelInfo> subscriber) {
                try {
                    subscriber.onNext(GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(context, id));
                    subscriber.onCompleted();
                } catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        })
                .flatMap(new Func1<GroupLevelInfo, Observable<GroupLevelInfo>>() {
                    @Override
                    public Observable<GroupLevelInfo> call(GroupLevelInfo info) {
                        if (info != null) {
                            return Observable.just(info);
                        }

                        // On a cache miss, waits for the shared refresh and re-reads the table for
                        // each emitted value; if the server had no items, the re-read can still be
                        // null, and a refresh error reaches the caller.
                        return getSharedUpdateObservable(context)
                                .map(new Func1<Boolean, GroupLevelInfo>() {
                                    @Override
                                    public GroupLevelInfo call(Boolean aBoolean) {
                                        return GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(context, id);
                                    }
                                });
                    }
                });
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public GroupLevelInfo getGroupLevelById(final Context context, final int id) {
        if (id <= 0) {
            return null;
        }

        // Blocking variant: database first, then at most one synchronous refresh.
        GroupLevelInfo groupLevelInfo = GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(context, id);

        if (groupLevelInfo != null) {
            return groupLevelInfo;
        }

        // 尝试更新
        try {
            // Uses a private fetch instead of the shared subject, running the network request on
            // the caller's thread; any failure is swallowed, so the result is simply the second
            // database read.
            createUpdateObservable(context).toBlocking().first();
        } catch (Exception e) {
            e.printStackTrace();
        }

        groupLevelInfo = GroupLevelDbOperator.INSTANCE.getGroupLevelInfo(context, id);

        return groupLevelInfo;
    }

    /**
     * Cold observable: every subscription performs its own server request and table rewrite.
     */
    private Observable<Boolean> createUpdateObservable(final Context context) {
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                try {
                    GetGroupLevelInfoDao dao = new GetGroupLevelInfoDao();
                    GroupLevelInfoList response = dao.get(true);
                    Log.e("levelTest", "getUpdateObservable response:" + response.toString());
                    // An absent or empty item list emits false and leaves the stored rows
                    // untouched.
                    if (response.getItems() == null || response.getItems().size() <= 0) {
                        subscriber.onNext(false);
                        subscriber.onCompleted();
                        return;
                    }
                    // Expired settings are appended after the current items so both kinds end up
                    // stored.
                    List<GroupLevelSetting> list = new ArrayList<>(response.getItems()) ;
                    if (response.getExpires() != null && response.getExpires().size() > 0) {
                        list.addAll(response.getExpires());
                    }
                    // The table is cleared first so it mirrors exactly this response; settings
                    // that convertData turns into null are skipped.
                    GroupLevelDbOperator.INSTANCE.deleteAll(context);
                    for (GroupLevelSetting setting : list) {
                        GroupLevelInfo info = GroupLevelDataConverter.convertData(setting);
                        if (info != null) {
                            GroupLevelDbOperator.INSTANCE.saveOrUpdateLevelInfo(context, info);
                        }
                    }

                    // A successful fetch switches the function on only if it was off and the
                    // caller is still subscribed.
                    if (!enabled && !subscriber.isUnsubscribed()) {
                        enableFunction();
                    }
                    subscriber.onNext(true);
                    subscriber.onCompleted();
                }  catch (DaoException ex) {
                    // The state change runs before onError, so subscribers see the updated enabled
                    // flag when the error arrives.
                    handleDaoException(context, ex);
                    subscriber.onError(ex);
                }catch (Exception e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * Only the code "IMG/GROUP_GRADE_NOT_ACTIVED" (service not activated) disables the function,
     * and only if it was on; other DAO errors leave the state alone.
     */
    private void handleDaoException(Context context, DaoException ex) {
        if (ex.getExtraErrorInfo() != null
                && ex.getExtraErrorInfo().getCode().equalsIgnoreCase("IMG/GROUP_GRADE_NOT_ACTIVED")) {// 服务未开通
            if (enabled) {
                disableFunction(context);
            }
        }
    }


    /**
     * Synchronized so the first caller creates the subject and starts the fetch, and later callers
     * during that fetch get the same subject; the fetch runs on the background scheduler and
     * results are delivered on the main thread.
     */
    private synchronized Observable<Boolean> getSharedUpdateObservable(Context context) {
        if (updateSubject != null) {
            return updateSubject.asObservable();
        }

        final PublishSubject<Boolean> subject = PublishSubject.create();
        // Stored before subscribing so a concurrent caller already finds it and does not start a
        // second fetch.
        updateSubject = subject;
        syncSubscription = createUpdateObservable(context)
                            .subscribeOn(ImComExecutor.getInstance().getBackScheduler())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {
                                    subject.onCompleted();
                                    // Cleared after the terminal event so the next request starts
                                    // a new fetch.
                                    clearUpdateSubject(subject);
                                }

                                @Override
                                public void onError(Throwable e) {
                                    subject.onError(e);
                                    clearUpdateSubject(subject);
                                }

                                @Override
                                public void onNext(Boolean aBoolean) {
                                    subject.onNext(aBoolean);
                                }
                        });
        return subject.asObservable();
    }

    /**
     * The identity check stops a late callback from an older fetch clearing a subject created
     * after it, for example after logout.
     */
    private synchronized void clearUpdateSubject(PublishSubject<Boolean> subject) {
        if (updateSubject == subject) {
            updateSubject = null;
        }
    }

    /**
     * {@inheritDoc}
     */
    @Override
    public Observable<Boolean> isEnable() {
        // Deferred: the flag is read at subscription time, not when the observable is built.
        return Observable.create(new Observable.OnSubscribe<Boolean>() {
            @Override
            public void call(Subscriber<? super Boolean> subscriber) {
                if (!initialized) {
                    initEnableState();
                }
                subscriber.onNext(enabled);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public synchronized void logout() {
        if (syncSubscription != null) {
            syncSubscription.unsubscribe();
        }
        if (updateSubject != null) {
            updateSubject.onCompleted();
        }
        enabled = false;
        initialized = false;
        updateSubject = null;
    }

    /**
     * Persists the flag in GroupConfig so a later initEnableState reads it back as enabled.
     */
    private void enableFunction() {
        enabled = true;
        GroupConfig.getInstance().enableGroupLevel();
        notifyListeners(enabled);
    }

    /**
     * Besides persisting the off state, drops all cached level rows.
     */
    private void disableFunction(Context context) {
        enabled = false;
        GroupConfig.getInstance().disableGroupLevel();
        GroupLevelDbOperator.INSTANCE.deleteAll(context);
        notifyListeners(enabled);
    }

    /**
     * Listeners are called on a snapshot taken under the lock, so a listener may add or remove
     * listeners during the callback.
     */
    private void notifyListeners(boolean enabled) {
        if (listeners != null) {
            List<IGroupLevelFunctionListener> copy;
            synchronized (this) {
                copy = new ArrayList<>(listeners);
            }
            for (IGroupLevelFunctionListener listener : copy) {
                listener.onLevelFunctionChanged(enabled);
            }
        }
    }

    @Override
    public synchronized void addFunctionChangedListener(IGroupLevelFunctionListener listener) {
        // Duplicate registrations are ignored.
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public synchronized void removeFunctionChangedListener(IGroupLevelFunctionListener listener) {
        if (listeners.contains(listener)) {
            listeners.remove(listener);
        }
    }
}
