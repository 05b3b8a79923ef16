package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.frame.js.IJsModule;

import java.util.List;

/**
 * 组件向 JS bridge 提供的模块
 */
public interface IApfJs {

    /**
     * 登记一个 JS 模块；同一入口名的模块后登记的替换先登记的
     */
    void injectJsModule(IJsModule module);

    /**
     * 已登记的模块
     */
    List<IJsModule> getJsModules();
}
