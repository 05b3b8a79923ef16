package com.nd.hy.android.e.train.certification.library.view.base;

import com.nd.hy.e.train.certification.data.service.DataLayer;

/**
 * Sets the data layer into the pages' bases (the injection the app component does).
 */
public final class DataLayerInjector {

    private DataLayerInjector() {
    }

    public static void inject(BaseActivity activity, DataLayer dataLayer) {
        activity.mDataLayer = dataLayer;
    }

    public static void inject(BaseFragment fragment, DataLayer dataLayer) {
        fragment.mDataLayer = dataLayer;
    }
}
