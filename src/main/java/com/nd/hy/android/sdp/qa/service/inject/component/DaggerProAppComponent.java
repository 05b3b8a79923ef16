/*
 * Builds one DataLayer and sets it into each BaseActivity, BaseFragment and BaseDialogFragment
 * passed to inject. The DataLayer is made on the first page injection from new QaManager,
 * QaWebManager and MyStudyManager instances. Making those managers runs their data-component
 * injection, so the data component must be usable before the first page is injected.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import android.app.Service;

import com.nd.hy.android.sdp.qa.service.DataLayer;
import com.nd.hy.android.sdp.qa.service.impl.MyStudyManager;
import com.nd.hy.android.sdp.qa.service.impl.QaManager;
import com.nd.hy.android.sdp.qa.service.impl.QaWebManager;
import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;

/**
 * The app component: one DataLayer (made on the first injection, after the data component is
 * set up) handed to the Q&A pages' bases.
 */
@SuppressWarnings("all")
public final class DaggerProAppComponent implements AppComponent {

    /**
     * Null until the first page injection; every later injection reuses it.
     */
    private DataLayer dataLayer;

    /**
     * The builder carries no settings, so it is ignored.
     */
    private DaggerProAppComponent(Builder builder) {
    }

    public static Builder builder() {
        return new Builder();
    }

    /**
     * Synchronized so that two pages injected at once still share one DataLayer; without it, the
     * null check and the creation could run twice.
     */
    private synchronized DataLayer dataLayer() {
        if (dataLayer == null) {
            dataLayer = new DataLayer(new QaManager(), new QaWebManager(), new MyStudyManager());
        }
        return dataLayer;
    }

    @Override
    public void inject(Service service) {
        // Services receive no members.
    }

    @Override
    public void inject(BaseActivity activity) {
        activity.setDataLayer(dataLayer());
    }

    @Override
    public void inject(BaseFragment fragment) {
        fragment.setDataLayer(dataLayer());
    }

    @Override
    public void inject(BaseDialogFragment fragment) {
        fragment.setDataLayer(dataLayer());
    }

    public static final class Builder {

        private Builder() {
        }

        public AppComponent build() {
            return new DaggerProAppComponent(this);
        }
    }
}
