/*
 * Builds the data-layer component with no modules passed to its builder and stores it in
 * DataComponent.Instance, where BaseManager injection fetches it. Until init runs,
 * DataComponent.Instance.get returns null, and a second call replaces the stored component.
 */
package com.nd.hy.android.sdp.qa.service.utils;

import com.nd.hy.android.sdp.qa.service.inject.component.DaggerProDataComponent;
import com.nd.hy.android.sdp.qa.service.inject.component.DataComponent;
import com.nd.sdp.imapp.fix.Hack;

/**
 * <p>Title:DataLayerManager</p>
 * <p>Description:数据层的dagger注入管理</p>
 * <p>
 */
public class DataLayerManager {

    private DataLayerManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void init() {
        DataComponent.Instance.init(DaggerProDataComponent.builder().build());
    }
}
