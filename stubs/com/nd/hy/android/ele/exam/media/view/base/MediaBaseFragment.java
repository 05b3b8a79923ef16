// Stand-in for the exam media module's fragment base (absent from the sources): inflates getLayoutId, fills
// the @Restore fields from the arguments (or the saved state), then afterCreate once the view stands.
package com.nd.hy.android.ele.exam.media.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.hy.android.commons.data.RestoreUtil;

public abstract class MediaBaseFragment extends Fragment {

    protected abstract int getLayoutId();

    protected abstract void afterCreate(Bundle savedInstanceState);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(getLayoutId(), container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        RestoreUtil.loadState(savedInstanceState != null ? savedInstanceState : getArguments(), this);
        afterCreate(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        RestoreUtil.saveState(outState, this);
    }
}
