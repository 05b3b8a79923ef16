/*
 * Base dialog fragment for enroll screens. It applies the CommonsDialog theme and returns 0 from
 * getAnimStyle. It inflates a subclass layout into the inherited mRootView, and its page delegate
 * comes from EnrollLaunchUtil.getLazyFragmentPageDelegate.
 */
package com.nd.hy.android.enroll.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.hy.android.enroll.utils.EnrollLaunchUtil;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;
import com.nd.sdp.imapp.fix.Hack;

public abstract class BaseEnrollDialogFragment extends BaseEleDialogFragment {
    public static final String TAG = BaseEnrollDialogFragment.class.getSimpleName();

    public BaseEnrollDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    @Override
    protected RxPageDelegate generatePageDelegate() {
        return EnrollLaunchUtil.getLazyFragmentPageDelegate(this, this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // setStyle must come before super.onCreate so the theme is already chosen when the dialog
        // is created.
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
        super.onCreate(savedInstanceState);
    }

    protected abstract int getLayoutId();

    @Override
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    protected View createView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        // Inflated with a null parent, so layout params on the layout's root element are not
        // applied. getLayoutId must return a real layout id here, because unlike the activity
        // there is no zero check.
        mRootView = layoutInflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
