// Stands in for the clock-in module's base fragment (com.nd.social3.clockin.BasicFragment), absent from the
// sources: keeps the "bizContextId" argument and the context, and hands out view models shared with the activity.
package com.nd.social3.clockin;

import android.arch.lifecycle.ViewModel;
import android.arch.lifecycle.ViewModelProvider;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

public class BasicFragment extends Fragment {

    protected String mBizContextId;
    protected Context mContext;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            mBizContextId = arguments.getString("bizContextId");
        }
    }

    /** The activity's instance of the view model, so fragments of one page share it. */
    protected <T extends ViewModel> T getViewModel(Class<T> modelClass) {
        ViewModelProvider.Factory factory = ViewModelProvider.AndroidViewModelFactory
                .getInstance(getActivity().getApplication());
        return new ViewModelProvider(getActivity(), factory).get(modelClass);
    }
}
