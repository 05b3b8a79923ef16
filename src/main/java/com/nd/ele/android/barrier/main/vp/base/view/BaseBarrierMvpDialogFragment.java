/*
 * Base for the barrier module's MVP dialog fragments. It makes dialogs frameless with the module's
 * dialog theme and switches to a no-animation style. Like the activity base, it uses a lazy page
 * delegate tagged with the module's component id.
 */
package com.nd.ele.android.barrier.main.vp.base.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenter;
import com.nd.ele.android.mvp.view.EleMvpDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseBarrierMvpDialogFragment<P extends BaseBarrierPresenter> extends
        EleMvpDialogFragment<P> {

    public BaseBarrierMvpDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle must run before the dialog is created, which happens after onCreate, so calling
        // it here still takes effect.
        setStyle(STYLE_NO_FRAME, R.style.EleBarMainDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleBarMainNoAnim;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-barrier");
    }

}
