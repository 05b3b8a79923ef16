package com.nd.hy.android.sdp.qa.view.base;

import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.util.ToastUtil;

/**
 * Base of the Q&A activities that host one fragment (onCreateFragment); the page waits for the
 * module's init ("eqa").
 */
public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    protected void showMessage(int resId) {
        ToastUtil.showShort(resId);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "eqa");
    }
}
