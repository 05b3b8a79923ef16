// Stand-in for a class of the e-learning exam module (com.nd.hy.android.ele.exam) absent from the sources, written
// from its callers.
package com.nd.hy.android.ele.exam.view.base;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.ele.common.widget.util.ToastUtil;

/**
 * Base of the exam module's fragments: the layout of getLayoutId, view lookup and short messages.
 */
public abstract class BaseFragment extends BaseEleFragment {

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected abstract int getLayoutId();

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        ToastUtil.showShort(message);
    }
}
