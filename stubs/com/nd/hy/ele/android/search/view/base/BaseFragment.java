// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.view.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;

import javax.inject.Inject;

/**
 * Base of the search module's fragments: the search API is injected when the fragment is created.
 */
public abstract class BaseFragment extends Fragment {

    @Inject
    ClientApi mClientApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EleSearchManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
