/*
 * Stand-in for the my-study module's services graph (com.nd.hy.android.elearning.mystudy.request.depend, absent
 * from the sources): fills the Retrofit services of EleMyStudyServiceManager; the component's init sets it.
 */
package com.nd.hy.android.elearning.mystudy.request.depend;

import com.nd.hy.android.elearning.mystudy.request.EleMyStudyServiceManager;

public interface EleMyStudyManagerComponent {

    void inject(EleMyStudyServiceManager serviceManager);

    class Instance {
        private static EleMyStudyManagerComponent sComponent;

        public static synchronized void init(EleMyStudyManagerComponent component) {
            sComponent = component;
        }

        /**
         * Null until the component's init has set the graph.
         */
        public static EleMyStudyManagerComponent get() {
            return sComponent;
        }
    }
}
