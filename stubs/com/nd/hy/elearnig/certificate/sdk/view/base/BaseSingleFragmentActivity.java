/*
 * Stand-in for the certificate module's single-fragment page (com.nd.hy.elearnig.certificate.sdk.view.base, absent
 * from the sources): an activity that shows the fragment onCreateFragment gives.
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.support.v4.app.Fragment;

import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> {

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "ele_certificate");
    }
}
