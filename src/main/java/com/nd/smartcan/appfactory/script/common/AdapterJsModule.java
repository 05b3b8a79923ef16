/*
 * Wraps any object under a chosen entry name so it can be registered as a JS module;
 * JsBridgeManager.injectTo injects the wrapped target, not this adapter.
 */
package com.nd.smartcan.appfactory.script.common;

import com.nd.smartcan.frame.js.IJsModule;

/**
 * 把任意带 JsMethod 方法的对象以给定入口名作为 JS 模块注册
 */
public class AdapterJsModule implements IJsModule {

    private final String mEntryName;
    private final Object mTarget;

    public AdapterJsModule(String entryName, Object target) {
        mEntryName = entryName;
        mTarget = target;
    }

    @Override
    public String getEntryName() {
        return mEntryName;
    }

    /**
     * @return 被适配的对象，JS 调用的是它的方法
     */
    public Object getTarget() {
        return mTarget;
    }
}
