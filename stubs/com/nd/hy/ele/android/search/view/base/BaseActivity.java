// Stand-in for a class of the e-learning search module (com.nd.hy.ele.android.search) absent from the sources, written
// from its callers.
package com.nd.hy.ele.android.search.view.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.nd.hy.ele.android.search.request.ClientApi;
import com.nd.hy.ele.android.search.request.depend.EleSearchManagerComponent;

import javax.inject.Inject;

/**
 * Base of the search module's screens: the search API is injected when the screen is created.
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Inject
    ClientApi mClientApi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EleSearchManagerComponent.Instance.get().inject(this);
    }

    public ClientApi getClientApi() {
        return mClientApi;
    }
}
