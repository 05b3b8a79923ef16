/*
 * Builds a web view container around an Activity: a main-looper handler wrapped in an AbsActivity
 * adapter, a root FrameLayout, a bridge with its event center, and a GlobalWebViewFrame that fills
 * the root. Everything is created in the constructor. One bridge instance is shared by the frame
 * and the event center. After onActivityDestory the container is gone and getWebView returns null,
 * while setDispatcher still reaches the bridge.
 */
package com.nd.smartcan.webview;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.nd.smartcan.webview.outerInterface.IWebView;
import com.nd.smartcan.webview.utils.JssdkAccessControlManager;
import com.nd.smartcan.webview.webinterface.AbsActivity;
import com.nd.smartcan.webview.webinterface.IWebViewContainer;
import com.nd.smartcan.webview.x5.X5GlobComponentFactory;

/**
 * 为一个 Activity 创建 WebView 容器：内核 WebView、JS bridge（带 jssdk 权限检测）和承载它们的根视图。
 * 宿主销毁时调用 {@link #onActivityDestory()}。
 */
public class WebContainerDelegate {

    /**
     * Only reported back by isUseX5; the web view below is built with X5GlobComponentFactory
     * whatever the flag.
     */
    private final boolean mIsUseX5;
    private Container mContainer;
    private GlobBridge mBridge;

    /**
     * @param activity 宿主
     * @param isUseX5  是否使用 X5 内核；X5 不可用时其 WebView 运行在系统内核上，两者行为一致
     */
    public WebContainerDelegate(final Activity activity, boolean isUseX5) {
        mIsUseX5 = isUseX5;
        // Bound to the main looper, so bridge callbacks posted through getHandler run on the UI
        // thread even if the delegate is built on another thread.
        final Handler handler = new Handler(Looper.getMainLooper());
        AbsActivity absActivity = new AbsActivity() {
            @Override
            public Context getContext() {
                return activity;
            }

            @Override
            public Handler getHandler() {
                return handler;
            }

            @Override
            public void startActivityForResult(Intent intent, int requestCode) {
                activity.startActivityForResult(intent, requestCode);
            }
        };
        mContainer = new Container(activity);
        mContainer.mAbsActivity = absActivity;
        GlobBridge bridge = new GlobBridge();
        mBridge = bridge;
        // The same bridge is passed to the frame below, so page events and native-triggered events
        // go through one listener table.
        mContainer.mJsEventCenter = new JsEventCenter(bridge);
        mContainer.mWebView = new GlobalWebViewFrame(mContainer, absActivity, JssdkAccessControlManager.getInstance(),
                null, new X5GlobComponentFactory(), bridge);
        // The web view fills the root; frames opened later through openFrame are added after it
        // and drawn above it.
        mContainer.mRoot.addView(mContainer.mWebView.getView(),
                new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public boolean isUseX5() {
        return mIsUseX5;
    }

    /**
     * The page's events go to the dispatcher (null: back to the app's event center).
     */
    public void setDispatcher(com.nd.smartcan.frame.event.IEventDispatcher dispatcher) {
        mBridge.setDispatcher(dispatcher);
    }

    public IWebViewContainer getWebContainer() {
        return mContainer;
    }

    public IWebView getWebView() {
        return mContainer == null ? null : mContainer.mWebView;
    }

    /**
     * 销毁 WebView 并释放容器
     */
    public void onActivityDestory() {
        // A second call does nothing; views are detached from the root before the web view is
        // destroyed.
        if (mContainer != null) {
            mContainer.mRoot.removeAllViews();
            mContainer.mWebView.destroy();
            mContainer = null;
        }
    }

    /**
     * Minimal IWebViewContainer whose fields the delegate's constructor fills; getView and
     * getOriginalView both return the same root.
     */
    private static final class Container implements IWebViewContainer {
        final FrameLayout mRoot;
        GlobalWebViewFrame mWebView;
        JsEventCenter mJsEventCenter;
        AbsActivity mAbsActivity;

        Container(Context context) {
            mRoot = new FrameLayout(context);
        }

        @Override
        public IWebView getWebView() {
            return mWebView;
        }

        @Override
        public View getView() {
            return mRoot;
        }

        @Override
        public JsEventCenter getJsEventCenter() {
            return mJsEventCenter;
        }

        @Override
        public View getOriginalView() {
            return mRoot;
        }

        @Override
        public AbsActivity getAbsActivity() {
            return mAbsActivity;
        }

        @Override
        public void openFrame(View frame, ViewGroup.LayoutParams params) {
            mRoot.addView(frame, params);
        }
    }
}
