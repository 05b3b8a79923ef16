/*
 * Copies the content behind a Uri into a local file off the main thread and reports the resulting
 * path to a view. uri2File runs one copy at a time: it calls pending, runs
 * FileExplorerUtil.writeUri2File on the io scheduler, then reports success or failure and calls
 * dimissPending on the main thread. mUri2FileSub marks a copy in flight and is cleared when the
 * copy ends; quit cancels the copy and drops the view.
 */
package com.nd.android.sdp.module_file_explorer.presenter.impl;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.nd.android.sdp.module_file_explorer.presenter.IUri2FilePresenter;
import com.nd.android.sdp.module_file_explorer.utils.FileExplorerUtil;
import com.nd.sdp.imapp.fix.Hack;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Uri2FilePresenter implements IUri2FilePresenter {

    private IUri2FilePresenter.IView mView;
    private Subscription mUri2FileSub;

    public Uri2FilePresenter(IView view) {
        mView = view;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void uri2File(final Context context, final Uri uri) {

        // A non-null subscription means a copy is still running, so repeated calls are ignored
        // rather than starting a second copy.
        if (mUri2FileSub == null) {
            mView.pending();
            mUri2FileSub = Observable.create(new Observable.OnSubscribe<String>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    String path = FileExplorerUtil.writeUri2File(context, uri);
                    // writeUri2File returns null on any failure; RxJava routes this exception to
                    // onError, so the view gets onUri2FileFaild instead of an empty path.
                    if (TextUtils.isEmpty(path)) {
                        throw new RuntimeException("write uri 2 file faild");
                    }
                    subscriber.onNext(path);
                    subscriber.onCompleted();
                }
            })
                    .onTerminateDetach()//终止或取消订阅时解除对上下游的引用
                    .subscribeOn(Schedulers.io())//将订阅逻辑将运行在io线程
                    .observeOn(AndroidSchedulers.mainThread())//将回调逻辑将运行在主线程
                    .subscribe(new Subscriber<String>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {
                            mView.dimissPending();
                            //回调执行完之后，订阅已结束，将对象置空，代表不再有订阅存在
                            mUri2FileSub = null;
                        }

                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            mView.onUri2FileFaild(e);
                            mView.dimissPending();
                            mUri2FileSub = null;
                        }

                        @Override
                        public void onNext(String path) {

                            // Runs before onCompleted, so the view receives the path before the
                            // pending state is dismissed.
                            mView.onUri2FileSucs(path);
                        }
                    });
        }
    }

    @Override
    public void quit() {

        // Unsubscribing keeps late callbacks from reaching the view that is nulled next; the field
        // keeps its value, so later uri2File calls on this instance do nothing.
        if (mUri2FileSub != null) {
            //取消订阅
            mUri2FileSub.unsubscribe();
        }

        mView = null;
    }
}
