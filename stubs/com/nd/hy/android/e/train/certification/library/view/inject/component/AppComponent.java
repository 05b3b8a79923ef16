/*
 * Stand-in for the train module's app component (com.nd.hy.android.e.train.certification.library.view.inject
 * .component, absent from the sources): one DataLayer on the train service (TrainCertificationManager), made on the
 * first injection and handed to the pages' bases.
 */
package com.nd.hy.android.e.train.certification.library.view.inject.component;

import com.nd.hy.android.e.train.certification.library.view.base.BaseActivity;
import com.nd.hy.android.e.train.certification.library.view.base.BaseDialogFragment;
import com.nd.hy.android.e.train.certification.library.view.base.BaseFragment;
import com.nd.hy.android.e.train.certification.library.view.base.DataLayerInjector;
import com.nd.hy.e.train.certification.data.service.DataLayer;
import com.nd.hy.e.train.certification.data.service.manager.TrainCertificationManager;

public class AppComponent {

    private DataLayer mDataLayer;

    private synchronized DataLayer dataLayer() {
        if (mDataLayer == null) {
            mDataLayer = new DataLayer(new TrainCertificationManager());
        }
        return mDataLayer;
    }

    public void inject(BaseActivity activity) {
        DataLayerInjector.inject(activity, dataLayer());
    }

    public void inject(BaseFragment fragment) {
        DataLayerInjector.inject(fragment, dataLayer());
    }

    public void inject(BaseDialogFragment fragment) {
        // Dialogs receive no members.
    }

    public static class Instance {

        private static final AppComponent sComponent = new AppComponent();

        public static AppComponent get() {
            return sComponent;
        }
    }
}
