/*
 * Stand-in for the certificate module's dialog base (com.nd.hy.elearnig.certificate.sdk.view.base, absent from the
 * sources): a frameless dialog of the page's layout that shows messages (the Hermes dialog finds its views).
 */
package com.nd.hy.elearnig.certificate.sdk.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.util.ToastUtil;

public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, 0);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "ele_certificate");
    }
}
