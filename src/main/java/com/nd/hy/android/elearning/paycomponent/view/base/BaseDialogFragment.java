package com.nd.hy.android.elearning.paycomponent.view.base;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.ele.android.view.base.BaseEleDialogFragment;

import rx.Observable;

/**
 * Base of the pay dialogs: the layout of getLayoutId, @Restore fields and @ReceiveEvents receivers (through
 * the Hermes page delegate), requests bound to the dialog's life, messages as toasts.
 */
public abstract class BaseDialogFragment extends BaseEleDialogFragment {

    protected abstract int getLayoutId();

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(getLayoutId(), container, false);
        return mRootView;
    }

    protected <T> Observable<T> bindLifecycle(Observable<T> source) {
        return bind(source);
    }

    protected void showMessage(CharSequence message) {
        if (getActivity() != null && !TextUtils.isEmpty(message)) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }
}
