/*
 * Base class for this module's dialog fragments. onCreate records whether the host activity is a
 * tablet and applies a frameless dialog style, getAnimStyle turns off animation, and afterCreate
 * injects through AppComponent. createView inflates the subclass layout and keeps it in mRootView.
 * findView and the toast helpers work on that view.
 */
package com.nd.hy.android.e.train.certification.library.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.commons.util.device.AndroidUtil;
import com.nd.hy.android.e.train.certification.library.view.inject.component.AppComponent;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.hy.ele.common.widget.util.ToastUtil;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseDialogFragment extends BaseEleDialogFragment {


    /**
     * Set in onCreate from getActivity(), so it must not be read before onCreate.
     */
    protected boolean mTablet;

    public BaseDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void afterCreate(Bundle savedInstanceState) {
        AppComponent.Instance.get().inject(this);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleEtcNoAnim;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mTablet = AndroidUtil.isTabletDevice(getActivity());

        // STYLE_NO_FRAME drops the default dialog frame, leaving EleEtcCommonDialog to style the
        // window.
        setStyle(STYLE_NO_FRAME, R.style.EleEtcCommonDialog);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null parent ignores the layout_ attributes on the layout's root element
        // and stores the view in the inherited mRootView.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    protected abstract int getLayoutId();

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

    protected <T> T findView(int id) {
        // Returns null instead of throwing while the fragment has no view, such as before
        // createView or after the view is destroyed.
        return getView() == null ? null : (T) getView().findViewById(id);
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "e_train_certification");
    }
}
