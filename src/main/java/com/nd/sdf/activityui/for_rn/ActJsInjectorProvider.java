/*
 * Registers native modules with the JS bridge: it supplies a single ApplyAreaLimitModule and no JS
 * instance classes.
 */
package com.nd.sdf.activityui.for_rn;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ActJsInjectorProvider implements CommonJsInjectorProvider{
    @Override
    public List<IJsModule> getJsModulesList() {
        // The capacity of one matches the single module added.
        List<IJsModule> jsModules = new ArrayList<>(1);
        jsModules.add(new ApplyAreaLimitModule());
        return jsModules;
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        // The explicit type argument is needed so the empty list matches the declared return type.
        return Collections.<Class<? extends IJsInstance>>emptyList();
    }
}
