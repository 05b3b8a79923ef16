/*
 * Overlay that shows loading, empty or error states through a `StateViewManager` built over the
 * container inside its inflated layout. Each show method makes the overlay visible before
 * switching state, and `dismissLoadingView` hides it and switches back to content. A retry tap in
 * the error view reaches the caller only through the listener given to the latest `showFail` call.
 */
package com.nd.ele.android.barrier.main.vp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

/**
 * loading 和 错误重试 view
 */
public class LoadingAndTipView extends RelativeLayout {

    public static final int ERROR_LOADING = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_OTHER = 2;
    public static final int ERROR_EMPTY_PAGE = 3;

    private ClickRetryListener mClickRetryListener;
    private StateViewManager mStateViewManager;

    public interface ClickRetryListener {
        void onRetry();
    }

    public LoadingAndTipView(Context context) {
        super(context);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public LoadingAndTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        /*
         * loading和重试
         */
        initStateView(context);
    }

    private void initStateView(Context context) {
        // Inflates straight into this view, and the manager is built over the `fl_container_view`
        // frame inside it; every constructor runs this, so the manager exists before any show
        // method is called.
        View activityView = LayoutInflater.from(context).inflate(R.layout.ele_bar_main_view_loading_and_tip, this);
        FrameLayout flStateView = (FrameLayout) activityView.findViewById(R.id.fl_container_view);
        mStateViewManager = StateViewManager.with(flStateView)
                .retry(new RetryListener() {
                    @Override
                    public void onRetry() {
                        // Before the first `showFail` this field is null, so a retry tap is
                        // ignored.
                        if (mClickRetryListener != null) {
                            mClickRetryListener.onRetry();
                        }
                    }
                }).build();
    }

    public void showLoadingView() {
        setVisibility(View.VISIBLE);
        mStateViewManager.showLoading();
    }

    public void showLoadingText() {
        setVisibility(View.VISIBLE);
        mStateViewManager.showLoading();
    }

    public void dismissLoadingView() {
        setVisibility(View.GONE);
        mStateViewManager.showContent();
    }

    public void showEmpty(){
        setVisibility(View.VISIBLE);
        mStateViewManager.showEmpty();
    }

    public void showEmpty(String empty){
        setVisibility(View.VISIBLE);
        // Only the text is supplied; the other two arguments are left null.
        mStateViewManager.showEmpty(null, empty, null);
    }

    public void showFail(Throwable e, ClickRetryListener clickRetryListener) {
        setVisibility(View.VISIBLE);
        mClickRetryListener = clickRetryListener;
        // The listener is replaced on each call, so a retry goes to the caller of the most recent
        // failure, while `ErrorHandlerUtil` maps the error itself to a state view.
        ErrorHandlerUtil.handlerErrorView(e, mStateViewManager);
    }
}
