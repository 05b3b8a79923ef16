/*
 * Base for the barrier module's MVP activities. It applies the font style from FontPref to the
 * theme before the parent's creation steps, and gives each page a lazy page delegate tagged with
 * the module's component id.
 */
package com.nd.ele.android.barrier.main.vp.base.view;

import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.barrier.main.vp.base.presenter.BaseBarrierPresenter;
import com.nd.ele.android.mvp.view.EleMvpActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.android.common.res.FontPref;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseBarrierMvpActivity<P extends BaseBarrierPresenter> extends EleMvpActivity<P> implements ISkinDelegate {

    public BaseBarrierMvpActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        // Applying with force true overrides same-named theme attributes, and doing it before
        // super keeps the chosen font in effect for what the parent sets up.
        this.getTheme().applyStyle(FontPref.getFontStyle(), true);
        super.onBaseCreate(savedInstanceState);
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "com.nd.sdp.component.elearning-barrier");
    }

}
