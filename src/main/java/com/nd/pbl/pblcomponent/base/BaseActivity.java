/*
 * Base for life-component screens that keeps async results from reaching a closed screen. weakWrap
 * returns a callback that forwards success and failure only while the activity is neither
 * finishing nor destroyed. onDestroy sets that flag and unsubscribes mSubscription before calling
 * the superclass.
 */
package com.nd.pbl.pblcomponent.base;

import com.nd.sdp.star.starmodule.dao.StarCallBack;
import com.nd.sdp.star.starmodule.ui.StarActivity;

import rx.Subscription;

/**
 * 生活组件页面的基类：loadData 加载页面数据；weakWrap 包装的回调在页面关闭后不再送达；
 * mSubscription（权限监听）在页面销毁时取消
 */
public abstract class BaseActivity extends StarActivity {

    protected Subscription mSubscription;

    protected final DataAnalytics dataAnalytics = new DataAnalytics(this);

    /**
     * Set only in onDestroy; isFinishing is checked as well because finish() happens before
     * destruction.
     */
    private boolean mDestroyed;

    /**
     * Empty by default; subclasses override it with their own loading.
     */
    public void loadData() {
    }

    protected <T> StarCallBack<T> weakWrap(final StarCallBack<T> callBack) {
        return new StarCallBack<T>() {
            @Override
            public void onSuccess(T result) {
                // Once the screen is closing, results are dropped silently, and neither success
                // nor failure reaches the wrapped callback.
                if (!mDestroyed && !isFinishing()) {
                    callBack.onSuccess(result);
                }
            }

            @Override
            public void onFail(Exception e) {
                if (!mDestroyed && !isFinishing()) {
                    callBack.onFail(e);
                }
            }
        };
    }

    @Override
    protected void onDestroy() {
        mDestroyed = true;
        // The check skips a subscription that was never set or has already ended.
        if (mSubscription != null && !mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
