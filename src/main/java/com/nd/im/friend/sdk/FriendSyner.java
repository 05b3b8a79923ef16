package com.nd.im.friend.sdk;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.nd.im.friend.sdk.baseSupplier.FriendConfig;
import com.nd.im.friend.sdk.concern.ConcernModule;
import com.nd.im.friend.sdk.friend.FriendDaoManager;
import com.nd.im.friend.sdk.friend.FriendModule;
import com.nd.im.friend.sdk.friend.model.FriendSynRevison;
import com.nd.sdp.android.proxylayer.ProxyException;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;

/**
 * Syncs friend groups and friends into local storage based on revision numbers. update fetches a
 * FriendSynRevison on the back scheduler, stores it in synRevison and calls synAll, which starts
 * the group job and the friend job. Each job compares its saved local revision with the fetched
 * one and then does a full init (local -1), an incremental sync from the local revision, or less.
 * Each job's Subscription field acts as an in-flight guard, cleared on the main thread when the
 * job ends. init must supply the modules first, and close cancels the jobs and drops the
 * singleton.
 */
public final class FriendSyner {
    private static FriendSyner instance;

    /**
     * Lazily creates the singleton. close sets instance back to null, so the next call builds a
     * new object that needs init and setListener again.
     */
    public static FriendSyner getInstance() {
        if (instance == null) {
            synchronized (FriendSyner.class) {
                if (instance == null) {
                    instance = new FriendSyner();
                }
            }
        }
        return instance;
    }

    public FriendSyner() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Must run before update. While friendModule is null, both sync jobs return immediately.
     * concernModule is read by SynConcernOnSubscribe.
     */
    public void init(FriendModule friendModule, ConcernModule concernModule) {
        this.friendModule = friendModule;
        this.concernModule = concernModule;
    }

    public void setListener(OnSynListener listener) {
        this.listener = listener;
    }

    /**
     * Unsubscribing stops the main-thread callbacks, so listener methods no longer fire for jobs
     * already running. The object then detaches its module, its listener and the singleton
     * reference.
     */
    public void close() {
        if (revisionSubscription != null) {
            revisionSubscription.unsubscribe();
            revisionSubscription = null;
        }
        if (friendGroupSubscription != null) {
            friendGroupSubscription.unsubscribe();
            friendGroupSubscription = null;
        }
        if(friendSubscription != null){
            friendSubscription.unsubscribe();
            friendSubscription = null;
        }
        if(concernSubscription != null){
            concernSubscription.unsubscribe();
            concernSubscription = null;
        }
        friendModule = null;
        listener = null;
        instance = null;
    }

    private void synFriendGroup() {
        // A null friendModule means init was not called or close ran. A non-null subscription
        // means a group sync is still running, and this call is skipped rather than queued.
        if (friendModule == null || friendGroupSubscription != null) {
            return;
        }

        friendGroupSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    // -1 means the groups were never synced, so a full init runs and the fetched
                    // tagRev is saved. When the local revision is equal or newer, the early return
                    // still reaches finally, which completes without onNext, so the listener is
                    // not notified.
                    long localFriendGroupRev = FriendConfig.getSynTagRev();
                    long friendGroupRev = synRevison.tagRev;
                    if (localFriendGroupRev == -1) {
                        friendModule.initFriendGroup();
                    } else if (localFriendGroupRev < synRevison.tagRev) {
                        // The incremental sync returns the revision it reached, and that value is
                        // saved rather than the fetched one. Example: local 5 and fetched 9 sync
                        // from 5 and save what synFriendGroup returns.
                        friendGroupRev = friendModule.synFriendGroup(localFriendGroupRev);
                    } else {
                        return;
                    }
                    FriendConfig.saveSynTagRev(friendGroupRev);
                    subscriber.onNext(null);
                } catch (ProxyException e) {
                    ThrowableExtension.printStackTrace(e);
                    // Code 409 triggers a full re-init and saves the fetched tagRev. Any other
                    // ProxyException is passed to onError.
                    if (e.getCode() == 409) {
                        try {
                            friendModule.initFriendGroup();
                            FriendConfig.saveSynTagRev(synRevison.tagRev);
                            subscriber.onNext(null);
                        } catch (Exception e1) {
                            ThrowableExtension.printStackTrace(e1);
                            subscriber.onError(e1);
                        }
                    } else {
                        subscriber.onError(e);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } finally {
                    // Runs on every path, including the early return. At least one main-thread
                    // callback therefore clears friendGroupSubscription.
                    subscriber.onCompleted();
                }

            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        friendGroupSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the guard on failure lets the next update retry the group sync.
                        friendGroupSubscription = null;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Cleared before the listener runs, so a listener that calls update can
                        // start another sync.
                        friendGroupSubscription = null;
                        if (listener != null) {
                            listener.onInitFriendGroup();
                        }
                    }
                });
    }

    private void synFriends() {
        if (friendModule == null || friendSubscription != null) {
            return;
        }
        friendSubscription = Observable.create(new Observable.OnSubscribe<Object>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super Object> subscriber) {
                try {
                    long localRev = FriendConfig.getSynFriendRev();
                    // There is no up-to-date return here, unlike the group sync. When local is
                    // equal or newer, the fetched friendRev is still saved and onInitFriend still
                    // fires. Example: local 12 and fetched 10 save 10.
                    long friendGroupRev = synRevison.friendRev;
                    if (localRev == -1) {
                        friendModule.initFriends();
                    } else if (localRev < synRevison.friendRev) {
                        // Saves the revision returned by the incremental sync.
                        friendGroupRev = friendModule.synFriends(localRev);
                    }
                    FriendConfig.saveSynFriendRev(friendGroupRev);
                    subscriber.onNext(null);
                } catch (ProxyException e) {
                    ThrowableExtension.printStackTrace(e);
                    // Same 409 recovery as the group sync: a full init, then the fetched friendRev
                    // is saved.
                    if (e.getCode() == 409) {
                        try {
                            friendModule.initFriends();
                            FriendConfig.saveSynFriendRev(synRevison.friendRev);
                            subscriber.onNext(null);
                        } catch (Exception e1) {
                            subscriber.onError(e1);
                            ThrowableExtension.printStackTrace(e1);
                        }
                    } else {
                        subscriber.onError(e);
                    }
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } finally {
                    // As in the group job, the finally block guarantees a terminal event that
                    // clears friendSubscription.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        friendSubscription = null;
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Clearing the guard on failure lets the next update retry the friend
                        // sync.
                        friendSubscription = null;
                    }

                    @Override
                    public void onNext(Object o) {
                        // Cleared before the listener is notified, which allows re-entry from the
                        // callback.
                        friendSubscription = null;
                        if (listener != null) {
                            listener.onInitFriend();
                        }
                    }
                });
    }

    private void synAll() {
        // synRevison is null until the first fetch succeeds. Both jobs read it inside their
        // background work.
        if (this.synRevison == null) {
            return;
        }
        // The two jobs run independently on the back scheduler, and neither waits for the other.
        // Concern sync is not started here.
        synFriendGroup();
        synFriends();
    }

    public void update() {
        // Prevents overlapping revision fetches.
        if (revisionSubscription != null) {
            return;
        }
        Observable.create(new Observable.OnSubscribe<FriendSynRevison>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void call(Subscriber<? super FriendSynRevison> subscriber) {
                try {
                    // Any exception becomes onError, which clears the guard and leaves the
                    // previous synRevison in place.
                    FriendSynRevison friendSynRevison = FriendDaoManager.getFriendSynRevison(null);
                    subscriber.onNext(friendSynRevison);
                } catch (Exception e) {
                    ThrowableExtension.printStackTrace(e);
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getBackScheduler()).subscribe(new Subscriber<FriendSynRevison>() {
            {
                // The initializer runs when this subscriber is constructed, before subscribe, so
                // the guard is set before the fetch starts. There is no observeOn here, so onNext
                // and synAll run on the back-scheduler thread.
                revisionSubscription = this;
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {
                revisionSubscription = null;
            }

            @Override
            public void onError(Throwable e) {
                revisionSubscription = null;
            }

            @Override
            public void onNext(FriendSynRevison friendSynRevison) {
                // Stored before synAll because both jobs read their revisions from this field.
                synRevison = friendSynRevison;
                revisionSubscription = null;
                synAll();
            }
        });
    }

    /**
     * onInitFriend and onInitFriendGroup are delivered on the main thread after their job emits.
     * onInitConcern is called from SynConcernSubscriber.
     */
    public interface OnSynListener {
        void onInitFriend();

        void onInitFriendGroup();

        void onInitBlackList();

        void onInitConcern();
    }

    /**
     * These fields are package-private so SynConcernSubscriber and SynConcernOnSubscribe can read
     * and clear them.
     */
    OnSynListener listener;
    /**
     * Holds the latest revisions fetched by update. SynConcernOnSubscribe reads concernRev from
     * it.
     */
    FriendSynRevison synRevison;
    private FriendModule friendModule;
    ConcernModule concernModule ;
    /**
     * This field and the three below are in-flight guards. Each is non-null while its job runs and
     * is reset in that job's callbacks or in close.
     */
    private Subscription revisionSubscription;
    private Subscription friendGroupSubscription;
    private Subscription friendSubscription;
    Subscription concernSubscription ;
}
