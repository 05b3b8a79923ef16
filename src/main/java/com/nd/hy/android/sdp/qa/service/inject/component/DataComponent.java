/*
 * Exposes one injection point for BaseManager and keeps the component in a static volatile holder
 * that DataLayerManager.init fills. Instance.get returns null until that init has run, and each
 * init call overwrites the previous component.
 */
package com.nd.hy.android.sdp.qa.service.inject.component;

import com.nd.hy.android.sdp.qa.service.impl.BaseManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:DataComponent</p>
 * <p>Description:对见component的service类进行注入</p>
 */
public interface DataComponent {

    void inject(BaseManager baseManager);

    class Instance {
        private static volatile DataComponent sComponent;

        public static void init(DataComponent component) {
            sComponent = component;
        }

        public static DataComponent get() {
            return sComponent;
        }

        private Instance() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
