/*
 * Declares injection targets for the service manager and for BaseActivity, and holds one
 * process-wide instance in a static field of Instance.
 */
package com.nd.edu.router.sdk.request.depend;

import com.nd.edu.router.sdk.base.BaseActivity;
import com.nd.edu.router.sdk.request.ElRouterComponentServiceManager;
import com.nd.sdp.imapp.fix.Hack;

import org.jetbrains.annotations.NotNull;

public interface ElRouterComponentManagerComponent {


    void inject(ElRouterComponentServiceManager manager);

    void inject(BaseActivity activity);

    class Instance {
        private static ElRouterComponentManagerComponent sEleCourseManager;

        public Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        /**
         * Overwrites any earlier value, so calling it again replaces the instance for all later
         * get() calls.
         */
        public synchronized static void init(@NotNull ElRouterComponentManagerComponent manager) {
            sEleCourseManager = manager;
        }

        /**
         * Returns null until init has been called.
         */
        public static ElRouterComponentManagerComponent get() {
            return sEleCourseManager;
        }
    }
}
