package com.nd.hy.android.enroll.depend;

/**
 * Holds the enroll module's services graph, set by the component's init before the first request.
 */
public interface EnrollDataManagerComponent {

    class Instance {
        private static EnrollDataComponent sEnrollDataComponent;

        public synchronized static void init(EnrollDataComponent component) {
            sEnrollDataComponent = component;
        }

        /**
         * Null until init has been called.
         */
        public static EnrollDataComponent get() {
            return sEnrollDataComponent;
        }
    }
}
