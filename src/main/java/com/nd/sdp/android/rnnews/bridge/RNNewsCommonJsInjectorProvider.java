/*
 * Supplies the JS bridge framework with the news JS modules, ShareHandlerModule and RNNewsModule,
 * and with no JS instance classes. Each call builds new module instances in a new list.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RNNewsCommonJsInjectorProvider implements CommonJsInjectorProvider {

    public RNNewsCommonJsInjectorProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<IJsModule> getJsModulesList() {
        List<IJsModule> modules = new ArrayList<>();
        modules.add(new ShareHandlerModule());
        modules.add(new RNNewsModule());
        return modules;
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        return Collections.emptyList();
    }
}
