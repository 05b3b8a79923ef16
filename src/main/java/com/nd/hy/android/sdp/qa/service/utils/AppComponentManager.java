/*
 * Builds the app-level component and stores it in AppComponent.Instance. init must run before any
 * code reads AppComponent.Instance.get to inject, and calling it again replaces the stored
 * component.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.AppComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProAppComponent;
import com.nd.sdp.imapp.fix.Hack;

public class AppComponentManager {

    private AppComponentManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        AppComponent.Instance.init(DaggerProAppComponent.builder().build());
    }
}
