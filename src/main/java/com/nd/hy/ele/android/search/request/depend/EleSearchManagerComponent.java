package com.nd.hy.ele.android.search.request.depend;

import com.nd.hy.ele.android.search.request.EleSearchServiceManager;
import com.nd.hy.ele.android.search.view.base.BaseActivity;
import com.nd.hy.ele.android.search.view.base.BaseFragment;

/**
 * The search module's network component: it fills the service manager and the page bases.
 */
public interface EleSearchManagerComponent {

    void inject(EleSearchServiceManager target);

    void inject(BaseActivity target);

    void inject(BaseFragment target);

    /** The component in force, set by the module's init. */
    class Instance {
        /**
         * Holds a single process-wide component; get() returns null until init has been called.
         */
        static EleSearchManagerComponent sEleSearchManager;

        public static void init(EleSearchManagerComponent eleSearchManager) {
            sEleSearchManager = eleSearchManager;
        }

        public static EleSearchManagerComponent get() {
            return sEleSearchManager;
        }

        private Instance() {
        }
    }
}
