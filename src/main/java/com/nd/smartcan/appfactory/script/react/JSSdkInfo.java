/*
 * Bundles a js sdk's name and version with its js injector provider and react injector provider.
 * Every field is set and read through plain accessors with no checks, so any of them may be null
 * until set.
 */
package com.nd.smartcan.appfactory.script.react;

import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

/**
 * 页面依赖的一个 js sdk：名称、版本以及它提供的 js 注入和 react 包
 */
public class JSSdkInfo {
    private String name;
    private String version;
    /**
     * These are the same provider types that JssdkSearcher's getJsInjectorProvider and
     * getReactInjectorProvider return, where null stands for a missing or uncreatable class.
     */
    private CommonJsInjectorProvider commonJsInjectorProvider;
    private ReactInjectorProvider reactInjectorProvider;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public CommonJsInjectorProvider getCommonJsInjectorProvider() {
        return commonJsInjectorProvider;
    }

    public void setCommonJsInjectorProvider(CommonJsInjectorProvider commonJsInjectorProvider) {
        this.commonJsInjectorProvider = commonJsInjectorProvider;
    }

    public ReactInjectorProvider getReactInjectorProvider() {
        return reactInjectorProvider;
    }

    public void setReactInjectorProvider(ReactInjectorProvider reactInjectorProvider) {
        this.reactInjectorProvider = reactInjectorProvider;
    }
}
