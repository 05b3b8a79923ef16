/*
 * Loads a user's display text for a uid off the main thread and puts it into a TextView. The
 * builder methods uid, showRemarkName and placeHolder set it up, and into() must come after them.
 * into() cancels any earlier request stored in the view's tag, drops the old observer, and starts
 * an RxJava load on the io scheduler whose result is set on the main thread. After success or
 * failure the object registers itself with the loader as observer, so onChange reruns into() on
 * the last view. onDestroy cancels the stored request and removes that observer.
 */
package com.nd.sdp.android.common.ui.uctextview.loader.impl;

import android.text.TextUtils;
import android.widget.TextView;

import com.nd.android.exception.BusinessException;
import com.nd.android.exception.ExcLevel;
import com.nd.android.exception.ExceptionReporter;
import com.nd.app.factory.zjyx.R;
import com.nd.ent.lifecycle.manager.LifecycleListener;
import com.nd.ent.lifecycle.utils.Util;
import com.nd.sdp.android.common.ui.uctextview.loader.UcTextViewDisplay;
import com.nd.sdp.android.common.ui.uctextview.textloader.TextLoader;
import com.nd.sdp.android.common.ui.uctextview.textloader.TextLoaderInstance;
import com.nd.smartcan.appfactory.dataProvider.KvDataProviderBase;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataObserver;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.concurrent.Callable;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * uc 姓名实现类
 */
public class UcTextViewDisplayImpl implements UcTextViewDisplay, LifecycleListener, IKvDataObserver {
    private static final String TAG = "UcTextViewDisplayImpl";
    private long mUid;
    /**
     * Defaults to the remark-name loader until showRemarkName(false) switches to the uc loader.
     */
    private TextLoader mTextLoader = TextLoaderInstance.getInstance().getRemarkNameTextLoader();
    /**
     * An empty placeholder makes a failed load show the uid as text instead.
     */
    private CharSequence mPlaceHolder = "";
    /**
     * Holds the last view passed to into(). onDestroy and onChange act only on this view, so
     * reusing the object for a second view leaves the first one out of both.
     */
    private TextView mTextView;

    @Override
    public UcTextViewDisplay uid(long uid) {
        this.mUid = uid;
        return this;
    }

    @Override
    public UcTextViewDisplay showRemarkName(boolean showRemarkName) {
        this.mTextLoader = showRemarkName ? TextLoaderInstance.getInstance().getRemarkNameTextLoader() :
                TextLoaderInstance.getInstance().getUcTextLoader();
        return this;
    }

    @Override
    public UcTextViewDisplayImpl placeHolder(CharSequence placeHolder) {
        this.mPlaceHolder = placeHolder;
        return this;
    }

    @Override
    public void into(final TextView textView) {
        // Must run on the main thread because it reads and writes the view's text and tags.
        Util.assertMainThread();
        if (textView == null) {
            throw new IllegalArgumentException("You must pass in a non null TextView");
        }

        // The tag holds the Subscription of this view's last load. Unsubscribing it keeps a stale
        // result, such as a recycled row's old uid, from overwriting the new text.
        Object tag = textView.getTag(R.id.sdp_common_text_textview_request_tag);
        if (tag != null) {
            Subscription request = (Subscription) tag;
            request.unsubscribe();
        }
        // 每次进来的时候,先移除监听
        mTextLoader.removeObserver(textView);

        // fromCallable defers loadText until subscription and runs it on an io thread. The result
        // comes back on the main thread, where setting the text is allowed.
        Subscription request = Observable.fromCallable(new Callable<CharSequence>() {
            @Override
            public CharSequence call() throws Exception {
                return mTextLoader.loadText(mUid);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CharSequence>() {
                    @Override
                    public void call(CharSequence text) {
                        textView.setText(text);
                        // Registering after the text is set means a later data change reaches
                        // onChange, which reloads through into().
                        mTextLoader.addObserver(textView, mUid, UcTextViewDisplayImpl.this);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // For example, uid 42 with an empty placeholder shows "42", and a
                        // non-empty placeholder P shows P.
                        CharSequence text = TextUtils.isEmpty(mPlaceHolder) ? String.valueOf(mUid) : mPlaceHolder;
                        textView.setText(text);
                        reportException(throwable);
                        Logger.e(TAG, "into:" + throwable.getMessage());
                        mTextLoader.addObserver(textView, mUid, UcTextViewDisplayImpl.this);
                    }
                });
        // Stored so the next into() on this view, or onDestroy, can cancel this request.
        textView.setTag(R.id.sdp_common_text_textview_request_tag, request);
        mTextView = textView;
    }

    /**
     * error report
     *
     * @param throwable data
     */
    private void reportException(Throwable throwable) {
        // Carries the uid in the message and the original throwable as the error stack, at ERROR
        // level.
        BusinessException businessException = new BusinessException("uc-test-textview", TAG, "uid=" + mUid);
        businessException.setLevel(ExcLevel.ERROR);
        businessException.setErrorStack(throwable);
        ExceptionReporter.reportException(businessException);
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Nothing to clean up if into() was never called.
        if (mTextView != null) {
            Object tag = mTextView.getTag(R.id.sdp_common_text_textview_request_tag);
            if (tag != null) {
                Subscription request = (Subscription) tag;
                request.unsubscribe();
            }
            mTextLoader.removeObserver(mTextView);
        }
    }

    @Override
    public void onChange(KvDataProviderBase kvDataProviderBase, String key, String value) {
        if (mTextView != null) {
            // into() asserts the main thread, so a change reported from another thread is posted
            // to the view's queue.
            if (Util.isOnMainThread()) {
                // Reloads with the current uid and loader, which cancels the running request and
                // registers the observer again.
                into(mTextView);
            } else {
                mTextView.post(new Runnable() {
                    @Override
                    public void run() {
                        into(mTextView);
                    }
                });
            }
        }
    }
}
