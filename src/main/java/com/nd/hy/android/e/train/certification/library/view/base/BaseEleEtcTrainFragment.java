package com.nd.hy.android.e.train.certification.library.view.base;

import com.nd.hy.android.hermes.frame.view.Navigator;

/**
 * The base of the train page's tab fragments: the module's fragment base, with navigation to other pages.
 */
public abstract class BaseEleEtcTrainFragment extends BaseFragment {

    protected Navigator nav() {
        return new Navigator(getActivity());
    }
}
