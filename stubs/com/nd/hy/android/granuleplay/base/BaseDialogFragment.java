// Stand-in for the dialog base of the granule exercise module (com.nd.hy.android.granuleplay.base), absent from the
// sources: inflates the dialog's layout, fills its @Restore fields from the arguments, sets the window animation,
// then hands over to afterCreate.
package com.nd.hy.android.granuleplay.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;

public abstract class BaseDialogFragment extends DialogFragment {

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    /** The window animation style of the dialog; 0 for none. */
    protected int getAnimStyle() {
        return 0;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getDialog() != null && getDialog().getWindow() != null && getAnimStyle() != 0) {
            getDialog().getWindow().setWindowAnimations(getAnimStyle());
        }
        RestoreUtil.loadState(getArguments(), this);
        afterCreate(savedInstanceState);
    }

    protected <T extends View> T findViewCall(int id) {
        return (T) getView().findViewById(id);
    }
}
