/*
 * Base barrier fragment whose page delegate is a LazyFragmentPageDelegate keyed on the barrier
 * component's key. BarrierAppHelper.create registers its ready observable under that same key, so
 * the two strings must match.
 */
package com.nd.ele.android.barrier.main.vp.base.view;

import android.support.annotation.NonNull;

import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenter;
import com.nd.ele.android.mvp.view.EleMvpFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * A barrier fragment: created once the barrier component is ready.
 */
public abstract class BaseBarrierMvpFragment<P extends BaseBarrierPresenter> extends EleMvpFragment<P> {

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-barrier");
    }
}
