/*
 * Lets Q&A activities supply only a layout id, which onBaseCreate sets as the content view. The
 * DataLayer is not injected at creation. getDataLayer asks the app component to inject this
 * activity on the first call, through the @Inject setter, and returns the cached instance
 * afterwards.
 */
package com.nd.hy.android.sdp.qa.view.base;

import android.os.Bundle;

import com.nd.android.skin.ISkinDelegate;
import com.nd.ele.android.view.base.BaseEleCompatActivity;
import com.nd.ele.android.view.base.lazy.LazyActivityPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.ele.common.widget.util.ToastUtil;

import javax.inject.Inject;

/**
 * Base of the Q&A activities: the layout of getLayoutId, the data layer (injected on first use),
 * messages as toasts, and the page waiting for the module's init ("eqa").
 */
public abstract class BaseActivity extends BaseEleCompatActivity implements ISkinDelegate {

    private DataLayer mDataLayer;

    @Inject
    public void setDataLayer(DataLayer dataLayer) {
        mDataLayer = dataLayer;
    }

    /**
     * The field stays null until the first call here, so subclasses must read it through this
     * method rather than the field. If injection leaves it null, the next call tries again.
     */
    public DataLayer getDataLayer() {
        if (mDataLayer == null) {
            AppComponent.Instance.get().inject(this);
        }
        return mDataLayer;
    }

    @Override
    protected void onBaseCreate(Bundle savedInstanceState) {
        setContentView(getLayoutId());
    }

    protected abstract int getLayoutId();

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
