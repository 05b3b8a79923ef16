/*
 * Groups permission name strings in a nested permission class, so code can name a permission
 * through a constant instead of a literal.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public final class Manifest {
    public Manifest() {
        // Never runs; only references Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class permission {
        /**
         * Two names use the platform's android.permission prefix, and two use a prefix built on
         * the application id com.nd.app.factory.zjyx.
         */
        public static final String ACCESS_MOCK_LOCATION="android.permission.ACCESS_MOCK_LOCATION";
        public static final String CORE_SERVICE="com.nd.app.factory.zjyx.permission.CORE_SERVICE";
        public static final String NOTIFY_SERVICE="com.nd.app.factory.zjyx.permission.NOTIFY_SERVICE";
        public static final String READ_EXTERNAL_STORAGE="android.permission.READ_EXTERNAL_STORAGE";

        public permission() {
            // Never runs; only references Hack.
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
