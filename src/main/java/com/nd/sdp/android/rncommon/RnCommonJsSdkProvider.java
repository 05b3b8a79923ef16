/*
 * Supplies the font size JS module to the JS bridge injector and declares no JS instance classes.
 */
package com.nd.sdp.android.rncommon;

import com.nd.sdp.android.rncommon.module.font.FontSizeJsModule;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RnCommonJsSdkProvider implements CommonJsInjectorProvider {
    public RnCommonJsSdkProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * A fresh mutable list holding a new FontSizeJsModule is built on every call.
     */
    @Override
    public List<IJsModule> getJsModulesList() {
        List<IJsModule> result = new ArrayList<>();
        result.add(new FontSizeJsModule());
        return result;
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        // The empty list is immutable, so callers cannot add to it.
        return Collections.emptyList();
    }
}
