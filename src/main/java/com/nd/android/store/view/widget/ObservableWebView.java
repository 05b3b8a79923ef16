/*
 * A WebView that reports every scroll change to at most one listener. WebView's own
 * onScrollChanged handling runs first. The new and old horizontal and vertical scroll offsets are
 * then passed unchanged to IOnWebViewScroll.onScroll. With no listener set, scrolling behaves as
 * in a plain WebView.
 */
package com.nd.android.store.view.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

import com.nd.android.store.util.WebViewHelper2;
import com.nd.sdp.imapp.fix.Hack;

public class ObservableWebView extends WebView {

    private IOnWebViewScroll mOnScrollListener;

    public ObservableWebView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public ObservableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ObservableWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The three-argument constructor also passes the new view to WebViewHelper2.configure.
        WebViewHelper2.configure(this);
    }

    /**
     * Replaces any earlier listener; passing null stops the notifications.
     */
    public void setOnWebviewScrollListener(IOnWebViewScroll listener) {
        mOnScrollListener = listener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);

        if (mOnScrollListener != null) {
            mOnScrollListener.onScroll(l, t, oldl, oldt);
        }
    }

    public interface IOnWebViewScroll {
        public void onScroll(int l, int t, int oldl, int oldt);
    }

}
