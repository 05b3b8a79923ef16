/*
 * Gives the JS bridge exactly one module, IMyPageJsModule, and registers no JS instance classes.
 */
package com.nd.sdp.live.core.list.rn;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class IMyPageJsInjectorProvider implements CommonJsInjectorProvider {
    @Override
    public List<IJsModule> getJsModulesList() {
        IJsModule iMyPage = new IMyPageJsModule();
        List<IJsModule> iJsModules = new ArrayList<>();
        iJsModules.add(iMyPage);
        return iJsModules;
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        // An empty list, so MyPageJsInstance is not offered to the bridge from here.
        return Collections.emptyList();
    }
}
