/*
 * Reports organisation data sync state to a view. When the org manager also supports tags, init
 * registers a listener that forwards sync success or failure to the view on the main thread until
 * quit removes it. loadSyncResult checks the sync status on an io thread: status 2 is reported as
 * success at once, and any other status starts a resync only on WiFi. startSync starts a resync on
 * a new thread.
 */
package com.nd.android.im.orgtree_ui.presenter.impl;

import android.util.Log;

import com.nd.android.im.orgtree_ui.presenter.IOrgSynPresenter;
import com.nd.android.im.orgtree_ui.util.OrgTreeUtils;
import com.nd.android.im.orgtree_ui.util.RxUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.social3.org.IOrgManager;
import com.nd.social3.org.IOrgTagManager;
import com.nd.social3.org.Org;
import com.nd.social3.org.SyncListener;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.schedulers.Schedulers;

public class OrgSynPresenter implements IOrgSynPresenter {
    private IView mView;
    /**
     * Null when the manager from Org.getIOrgManager is not an IOrgTagManager. loadSyncResult then
     * reports failure at once, and init and quit do nothing.
     */
    private IOrgTagManager mOrgTagManager;
    /**
     * The same instance is added in init and removed in quit. Each callback is posted to the main
     * thread with RxUtil.runONMainThread before it touches the view.
     */
    private SyncListener mSyncListener = new SyncListener() {

        @Override
        public void onSuccess() {
            RxUtil.runONMainThread(new Action0() {
                @Override
                public void call() {
                    mView.onSynSucs();
                }
            });
        }

        @Override
        public void onError() {
            RxUtil.runONMainThread(new Action0() {
                @Override
                public void call() {
                    mView.onSynFaild();
                }
            });
        }
    };

    public OrgSynPresenter(IView view) {
        mView = view;
        IOrgManager orgManager = Org.getIOrgManager();
        if (orgManager instanceof IOrgTagManager) {
            mOrgTagManager = (IOrgTagManager) orgManager;
        }
    }

    @Override
    public void loadSyncResult() {
        if (mOrgTagManager == null) {
            mView.onSynFaild();
        } else {
            Observable.create(new Observable.OnSubscribe<Boolean>() {
                @Override
                public void call(Subscriber<? super Boolean> subscriber) {
                    try {
                        // 状态为2时直接通知同步成功，否则在WiFi下重新同步
                        if (mOrgTagManager.getStatus() == 2) {
                            subscriber.onNext(true);
                        } else {
                            // Without WiFi no sync is started, and onError below reports failure
                            // to the view. A null error would reach the observer as a completion.
                            if (!OrgTreeUtils.isWiFiActive(AppFactory.instance().getIApfApplication().getApplicationContext())) {
                                Log.d("OrgSynPresenter", "wifi is not active, so we didnt start the syn");
                                subscriber.onError(new IllegalStateException("wifi is not active"));
                                return;
                            }
                            try {
                                mOrgTagManager.reSyncAllData();
                            } catch (Exception e) {
                                subscriber.onError(e);
                            }
                            // false signals that a resync was started, so onNext shows nothing and
                            // the outcome is left to the registered listener.
                            subscriber.onNext(false);
                        }
                        subscriber.onCompleted();
                    } catch (Exception e) {
                        subscriber.onError(e);
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Boolean>() {
                @Override
                public void onCompleted() {
                }

                @Override
                public void onError(Throwable e) {
                    mView.onSynFaild();
                }

                @Override
                public void onNext(Boolean isSyn) {
                    // Only true, meaning status 2, reaches the view from here.
                    if (isSyn) {
                        mView.onSynSucs();
                    }
                }
            });
        }
    }

    @Override
    public void startSync() {
        // Needs a tag-capable manager, because mOrgTagManager is used without the null check found
        // elsewhere. A failed resync is rethrown as a RuntimeException on the worker thread and is
        // not passed to the view.
        RxUtil.runActionOnNewThread(new Action0() {
            @Override
            public void call() {
                try {
                    mOrgTagManager.reSyncAllData();
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        });
    }

    @Override
    public void init() {
        if (mOrgTagManager != null) {
            try {
                // Each call adds the listener again, so each init should be paired with one quit.
                // A registration error is only printed.
                mOrgTagManager.addObserver(mSyncListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void quit() {
        if (mOrgTagManager != null) {
            try {
                mOrgTagManager.removeObserver(mSyncListener);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
