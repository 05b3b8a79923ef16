/*
 * A FrameLayout that shows loading, empty or error states through a StateViewManager built over an
 * inflated state container. Each show method makes this view visible and switches the manager's
 * state; dismissLoadingView hides it and switches back to content. The retry callback is wired
 * once at build time and forwards to whichever ClickRetryListener showFail stored last.
 */
package com.nd.ele.android.exp.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.ele.common.widget.util.ErrorHandlerUtil;
import com.nd.sdp.android.ele.state.view.RetryListener;
import com.nd.sdp.android.ele.state.view.StateViewManager;

/**
 * 加载与提示页
 * Description : 加载与提示页
 */
public class LoadingAndTipView extends FrameLayout {
    public static final int ERROR_LOADING = 0;
    public static final int ERROR_NETWORK = 1;
    public static final int ERROR_OTHER = 2;
    public static final int ERROR_EMPTY_PAGE = 3;

    private StateViewManager mStateViewManager;
    private ClickRetryListener mClickRetryListener;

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


    private void initView(Context baseContext) {
        initStateView(baseContext);
    }


    /**
     * 初始化状态视图
     */
    private void initStateView(Context baseContext) {

        // With a non-null root this two-argument inflate attaches the layout and returns this view
        // itself, so the lookup searches this view's children.
        View view = LayoutInflater.from(baseContext).inflate(R.layout.ele_exp_com_view_state, this);
        FrameLayout flStateView = (FrameLayout) view.findViewById(R.id.fl_state_view);
        mStateViewManager = StateViewManager.with(flStateView)// 关联StateView
                .retry(new RetryListener() {  // 重试监听
                    @Override
                    public void onRetry() {
                        // Null until showFail has been called, in which case a retry does nothing.
                        if (mClickRetryListener != null) {
                            mClickRetryListener.onRetry();
                        }

                    }
                })
                .build();

    }

    public void showLoadingView() {
        this.setVisibility(View.VISIBLE);
        mStateViewManager.showLoading();
    }

    public void dismissLoadingView() {
        this.setVisibility(View.GONE);
        mStateViewManager.showContent();
    }

    public void showEmpty() {
        this.setVisibility(View.VISIBLE);
        mStateViewManager.showEmpty();
    }

    public void showEmpty(String emptyTip) {
        this.setVisibility(View.VISIBLE);
        mStateViewManager.showEmpty(null, emptyTip, null);
    }

    public void showFail(Throwable throwable, ClickRetryListener clickRetryListener) {
        this.setVisibility(View.VISIBLE);
        // Stored before the error view is shown so a retry from it reaches this listener; a later
        // call replaces it.
        this.mClickRetryListener = clickRetryListener;
        ErrorHandlerUtil.handlerErrorView(throwable, mStateViewManager);
    }

    public interface ClickRetryListener {
        void onRetry();
    }
}
