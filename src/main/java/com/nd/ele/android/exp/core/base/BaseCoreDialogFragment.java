package com.nd.ele.android.exp.core.base;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StringRes;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.ele.android.exp.common.widget.CommonToast;
import com.nd.ele.android.view.base.BaseEleDialogFragment;
import com.nd.ele.android.view.base.lazy.LazyFragmentPageDelegate;
import com.nd.hy.android.hermes.frame.view.RxPageDelegate;

/**
 * Component BaseDialogFragment
 */
public abstract class BaseCoreDialogFragment extends BaseEleDialogFragment {

    /**
     * Layout Id
     * @return layout id
     */
    protected abstract int getLayoutId();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Frameless dialog using the module's dialog style. It must be set in onCreate, before the
        // dialog is built.
        setStyle(STYLE_NO_FRAME, R.style.EleExpComDialog);
    }

    @Override
    protected int getAnimStyle() {
        return R.style.EleExpComNoAnim;
    }

    @Override
    protected View createView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with no parent, so any layout params on the root element are not applied.
        mRootView = inflater.inflate(getLayoutId(), null);
        return mRootView;
    }

    @NonNull
    @Override
    protected RxPageDelegate generatePageDelegate() {
        return new LazyFragmentPageDelegate(this, this, "com.nd.sdp.component.elearning-exam-player");
    }

    /**
     * Short toast message
     */
    public void showMessage(String msg) {
        // getContext() is null when the fragment is detached, so call this only while it is
        // attached.
        CommonToast.show(getContext(), msg);
    }

    /**
     * Short toast message
     */
    public void showMessage(@StringRes int resId) {
        showMessage(getString(resId));
    }

    /**
     * Retrieves a view from this dialog fragment's root view, using its ID.
     *
     * @param viewId The ID of the fragment's view to return.
     * @return The fragment's view, if any, or null if it has none.
     */
    @Nullable
    protected <T> T findView(int viewId) {
        // Returns null until the view exists, and again after it is destroyed.
        return (T) (getView() == null ? null : getView().findViewById(viewId));
    }

    /**
     * When disable is true, the back key is consumed and touching outside does not cancel. When
     * false, both dismiss the dialog as usual. Call this only once the dialog exists, because
     * getDialog() is otherwise null.
     */
    public void disableBackDismiss(final boolean disable) {
        getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {

            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Returns true only for the back key, which consumes it. Other keys pass through.
                return keyCode == KeyEvent.KEYCODE_BACK ? disable : false; // 是否禁止返回键
            }
        });
        getDialog().setCanceledOnTouchOutside(!disable);
    }
}
