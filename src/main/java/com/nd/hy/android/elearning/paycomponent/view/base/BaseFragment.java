package com.nd.hy.android.elearning.paycomponent.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleFragment;

/**
 * Base of the pay pages: the layout of getLayoutId, its @Restore fields from the arguments and its
 * @ReceiveEvents receivers (through the e-learning page delegate), views by id, messages as toasts.
 */
public abstract class BaseFragment extends BaseEleFragment {

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @SuppressWarnings("unchecked")
    protected <T> T findViewCall(int id) {
        return mRootView != null ? (T) mRootView.findViewById(id) : null;
    }

    protected void showMessage(CharSequence message) {
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
