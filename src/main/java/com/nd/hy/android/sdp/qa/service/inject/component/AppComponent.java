/*
 * Declares the injection entry points for services, activities, fragments and dialog fragments. It
 * keeps one shared component in a static volatile holder, which AppComponentManager.init fills.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import android.app.Service;
import android.support.annotation.NonNull;

import com.nd.hy.android.sdp.qa.view.base.BaseActivity;
import com.nd.hy.android.sdp.qa.view.base.BaseDialogFragment;
import com.nd.hy.android.sdp.qa.view.base.BaseFragment;
import com.nd.sdp.imapp.fix.Hack;

public interface AppComponent {

    void inject(Service service);
    void inject(BaseActivity activity);
    void inject(BaseFragment fragment);
    void inject(BaseDialogFragment fragment);

    class Instance {
        private static volatile AppComponent sComponent;

        public static void init(@NonNull AppComponent component) {
            sComponent = component;
        }

        /**
         * Returns null until init has run; each later init call replaces the stored component.
         */
        public static AppComponent get() {
            return sComponent;
        }

        private Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
