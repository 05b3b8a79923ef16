/*
 * Gives the my-study fragments a shared setup. The layout comes from getLayoutId, and @Restore
 * fields are filled by RestoreUtil in onCreate and written back in onSaveInstanceState. Messages
 * go to a short snack bar on the root view. Subclasses only name a layout and use findViewCall
 * once the root view exists.
 */
package com.nd.hy.android.elearning.mystudy.view.base;

import android.os.Bundle;
import android.support.design.widget.Snackbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.ele.android.view.base.BaseEleFragment;
import com.nd.hy.android.commons.data.RestoreUtil;

/**
 * The my-study pages' fragment base: inflates the page's layout, restores the {@code @Restore} fields from the
 * arguments (over the activity's extras) or the saved state, and shows request failures in a snack bar.
 */
public abstract class BaseFragment extends BaseEleFragment {

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With saved state, only that state is read; extras and arguments are merged only on a
        // first creation.
        Bundle bundle = savedInstanceState;
        if (bundle == null) {
            bundle = new Bundle();
            if (getActivity() != null && getActivity().getIntent().getExtras() != null) {
                bundle.putAll(getActivity().getIntent().getExtras());
            }
            // Arguments are put after the activity's extras, so a key present in both keeps the
            // argument's value.
            if (getArguments() != null) {
                bundle.putAll(getArguments());
            }
        }
        RestoreUtil.loadState(bundle, this);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    @Override
    protected View createView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    protected <T extends View> T findViewCall(int id) {
        // Returns null until the root view exists; the cast is unchecked, so a wrong type fails
        // where the result is assigned.
        return mRootView == null ? null : (T) mRootView.findViewById(id);
    }

    public void showSnackBar(String message) {
        // Nothing is shown without a root view or for a null or empty message, which includes a
        // throwable that has no message.
        if (mRootView != null && !TextUtils.isEmpty(message)) {
            Snackbar.make(mRootView, message, Snackbar.LENGTH_SHORT).show();
        }
    }

    public void showSnackBar(Throwable throwable) {
        showSnackBar(throwable == null ? null : throwable.getMessage());
    }
}
