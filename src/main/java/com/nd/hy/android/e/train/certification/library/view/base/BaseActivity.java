/*
 * Base class for this module's activities. It wraps the incoming context with LanguageUtils before
 * attaching it. In onBaseCreate it records whether the device is a tablet and sets the subclass
 * layout. In afterCreate it injects DataLayer through the shared AppComponent, and getDataLayer
 * repeats that injection on demand. Page handling goes through a lazy activity delegate tagged
 * "e_train_certification".
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.content.Context;
import android.os.Bundle;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.library.utils.LanguageUtils;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

import javax.inject.Inject;

public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    @Inject
    DataLayer mDataLayer;
    /**
     * Holds false until onBaseCreate sets it.
     */
    protected boolean mTablet;

    public BaseActivity() {
        // Boolean.FALSE unboxes to false, so this branch never runs; it only keeps a reference to
        // Hack in the code.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(LanguageUtils.getNewContextSinceAPI24(newBase));
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    /**
     * Injects on demand when the field is still null, so a call made before afterCreate still gets
     * an instance; it returns null only if injection leaves the field unset.
     */
    public DataLayer getDataLayer() {
        if (mDataLayer == null) {
            AppComponent.Instance.get().inject(this);
        }
        return mDataLayer;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        mTablet = AndroidUtil.isTabletDevice(this);
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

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

    /**
     * The cast is unchecked, so a wrong target type fails with ClassCastException where the result
     * is assigned.
     */
    protected <T> T findView(int id) {
        return (T) findViewById(id);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyActivityPageDelegate(this, this, "e_train_certification");
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    protected void showMessage(int resId) {
        ToastUtil.showShort(resId);
    }

}
