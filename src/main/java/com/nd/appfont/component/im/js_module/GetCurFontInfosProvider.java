/*
 * Registers the font info JS module with the bridge: each call to getJsModulesList builds a new
 * list holding a fresh GetCurFontInfoJsModule, and no JS instance classes are supplied, so
 * getJsInstanceList returns an empty immutable list.
 */
package com.nd.appfont.component.im.js_module;

import android.support.annotation.Keep;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Keep
public class GetCurFontInfosProvider implements CommonJsInjectorProvider {
    public GetCurFontInfosProvider() {
    }

    @Override
    public List<IJsModule> getJsModulesList() {
        List<IJsModule> list = new ArrayList<>();
        list.add(new GetCurFontInfoJsModule());
        return list;
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        return Collections.emptyList();
    }
}
