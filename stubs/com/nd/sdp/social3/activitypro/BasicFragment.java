// Stands in for the activity module's base fragment (com.nd.sdp.social3.activitypro.BasicFragment), absent from the
// sources: keeps the "bizContextId" argument, the context and the root view, and hands out view models shared with
// the activity.
package com.nd.sdp.social3.activitypro;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.View;

public class BasicFragment extends Fragment {

    protected String mBizContextId;
    protected Context mContext;
    protected View mRootView;

    @Override
    public void setArguments(@Nullable Bundle args) {
        super.setArguments(args);
        if (args != null && args.containsKey("bizContextId")) {
            mBizContextId = args.getString("bizContextId");
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null && arguments.containsKey("bizContextId")) {
            mBizContextId = arguments.getString("bizContextId");
        }
    }

    /** The activity's instance of the view model, so fragments of one page share it. */
    public <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication());
        return new ViewModelProvider(getActivity(), factory).get(modelClass);
    }

    /** The fragment's own instance of the view model. */
    public <T extends ViewModel> T getFragmentViewModel(Class<T> modelClass) {
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication());
        return new ViewModelProvider(this, factory).get(modelClass);
    }
}
