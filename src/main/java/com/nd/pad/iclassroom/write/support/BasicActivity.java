/*
 * Hosts a presenter-backed view inside a container supplied by the caller. create() records the
 * container and registers the subclass's presenter with a MessageDispatcher. It then posts to the
 * container's queue to inflate the layout, call onCreate, and call onLayoutComplete once after the
 * first global layout. Incoming events from onReceive go through the dispatcher to annotated
 * presenter methods, while sendCallback and onErrorLog send messages out through the IProcessor
 * given to setProcessor. destroy() calls onDestroy, tears down the dispatcher and posts removal of
 * the root view.
 */
package com.nd.pad.iclassroom.write.support;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;

import com.nd.pad.iclassroom.write.support.message.MessageDispatcher;
import com.nd.pad.iclassroom.write.support.model.PlayerErrorInfo;
import com.nd.pad.iclassroom.write.support.utils.JsonUtils;
import com.nd.pad.iclassroom.write.support.utils.LogUtils;
import com.nd.pad.module.presenter.IPresenter;
import com.nd.pad.module.presenter.IProcessor;

public abstract class BasicActivity implements IPresenter, IActivityAgent {
    private static final String TAG = "icrToolSupport";
    protected ViewGroup mViewGroup;
    protected Object presenter;
    protected View mRootView;
    protected IProcessor mProcessor;
    private int resId;
    private ViewTreeObserver.OnGlobalLayoutListener globalLayoutListener;
    private MessageDispatcher dispatcher = new MessageDispatcher();

    @Override
    public void create(ViewGroup container, final String initData) {
        LogUtils.d(TAG, "initData: " + initData);
        mViewGroup = container;
        // A null presenter means nothing is registered, so the dispatcher ignores every later
        // event.
        this.presenter = getPresenter();
        if (presenter != null) {
            this.dispatcher.loadPresenter(presenter);
        }
        // resId is read before initData runs, so a setContentView call inside initData overrides
        // the layout that the posted task inflates.
        resId = this.getLayoutId();
        initData(initData);
        // Inflation is deferred to the container's message queue, so it runs after create() has
        // returned.
        container.post(new Runnable() {
            @Override
            public void run() {
                // A resId of zero or less skips inflation, leaving mRootView as it was, but
                // onCreate still runs.
                if (resId > 0) {
                    // Removes a root view left by an earlier create() so the container never holds
                    // two copies.
                    if (mViewGroup != null && mRootView != null) {
                        LogUtils.d("removeView");
                        mViewGroup.removeView(mRootView);
                    }
                    LayoutInflater inflater = LayoutInflater.from(container.getContext());
                    // Inflating with a null parent ignores the root tag's layout attributes, and
                    // addView then supplies the container's default layout params.
                    mRootView = inflater.inflate(resId, null);
                    container.addView(mRootView);
                }
                onCreate(initData);
                if (mRootView != null) {
                    globalLayoutListener = new ViewTreeObserver.OnGlobalLayoutListener() {
                        // removeOnGlobalLayoutListener needs API level 16, which this annotation
                        // declares.
                        @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
                        @Override
                        public void onGlobalLayout() {
                            onLayoutComplete(initData);
                            // The listener unregisters itself on its first call, so
                            // onLayoutComplete fires once per create().
                            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(globalLayoutListener);
                            globalLayoutListener = null;
                        }
                    };
                    mRootView.getViewTreeObserver().addOnGlobalLayoutListener(globalLayoutListener);
                }
            }
        });
    }

    protected abstract Object getPresenter();

    @Override
    public void initData(String initData) {

    }

    @Override
    public void onLayoutComplete(String initData) {

    }

    public void setContentView(int resId) {
        this.resId = resId;
    }

    @Override
    public void destroy() {
        LogUtils.d("destroy");
        this.onDestroy();
        dispatcher.destroy();
        this.presenter = null;
        this.dispatcher = null;
        removeSelfView();
    }

    @Override
    public void setVisibility(boolean isGone) {

    }

    @Override
    public void onReceive(String eventName, String eventData) {
        // The event name is matched against the action names of the presenter's annotated methods,
        // and eventData becomes the method's argument.
        dispatcher.dispatcherEvent(eventName, eventData);
    }

    @Override
    public void setProcessor(IProcessor iProcessor) {
        this.mProcessor = iProcessor;
    }

    protected void runOnUiThread(Runnable runnable) {
        // Posts through the root view, so this needs the deferred inflation from create() to have
        // run first.
        mRootView.post(runnable);
    }

    @Override
    public View findViewById(int id) {
        // Searches only inside the inflated root view, not the whole container.
        return this.mRootView.findViewById(id);
    }

    protected final void removeSelfView() {
        // Removal is posted, so the view leaves the container after destroy() returns.
        mViewGroup.post(new Runnable() {
            @Override
            public void run() {
                if (mViewGroup != null && mRootView != null) {
                    mViewGroup.removeView(mRootView);
                }
            }
        });
    }

    public void sendCallback(String callbackName, String callbackData) {
        LogUtils.d(TAG, "sendCallback: " + callbackName + " = " + callbackData);
        // Without a processor the callback is dropped and only an error is logged.
        if (mProcessor != null) {
            mProcessor.sendMessage(callbackName, callbackData);
        } else {
            LogUtils.e(TAG, "IProcessor == null");
        }
    }

    public void onErrorLog(PlayerErrorInfo info) {
        LogUtils.d(TAG, "onErrorLog: " + info);
        if (mProcessor != null) {
            // The error is serialized to JSON and sent under the fixed message name onErrorLog.
            String json = JsonUtils.toJson(info);
            mProcessor.sendMessage("onErrorLog", json);
        } else {
            LogUtils.e(TAG, "IProcessor == null");
        }
    }
}
