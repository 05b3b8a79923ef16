// Stand-in for the fragment base of the granule exercise module (com.nd.hy.android.granuleplay.base), absent from the
// sources: inflates the page's layout, fills its @Restore fields from the arguments, then hands over to afterCreate.
package com.nd.hy.android.granuleplay.base;

import android.os.Bundle;
import android.support.annotation.LayoutRes;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.data.RestoreUtil;

public abstract class BaseFragment extends Fragment {

    @LayoutRes
    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RestoreUtil.loadState(getArguments(), this);
        RestoreUtil.loadState(savedInstanceState, this);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }

    protected <T extends View> T findViewCall(int id) {
        return (T) getView().findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
    }
}
