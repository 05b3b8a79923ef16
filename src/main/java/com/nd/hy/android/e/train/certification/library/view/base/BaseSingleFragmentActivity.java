/*
 * Base class for activities that host one fragment F. It wraps the context with LanguageUtils
 * before attaching, lets the parent onBaseCreate run first and then records whether the device is
 * a tablet. It supplies a default container layout that subclasses may override. Unlike
 * BaseActivity, it injects nothing.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.android.skin.ISkinDelegate;
import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleSingleFragmentActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.library.utils.LanguageUtils;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseSingleFragmentActivity<F extends Fragment> extends BaseEleSingleFragmentActivity<F> implements ISkinDelegate {

    /**
     * Set only after super.onBaseCreate returns, so code reached from the parent's onBaseCreate
     * still sees false.
     */
    protected boolean mTablet;

    public BaseSingleFragmentActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.getNewContextSinceAPI24(newBase));
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        super.onBaseCreate(savedInstanceState);
        mTablet = AndroidUtil.isTabletDevice(this);
    }

    /**
     * Not final; subclasses can return another layout for the fragment container.
     */
    protected int getContainerLayout() {
        return R.layout.ele_etc_single_fragment;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Final, so subclasses cannot override onResume.
     */
    @Override
    public final void onResume() {
        super.onResume();
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    protected void showMessage(int resId) {
        ToastUtil.showShort(resId);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "e_train_certification");
    }

}
