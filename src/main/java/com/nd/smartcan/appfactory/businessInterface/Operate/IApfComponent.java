/*
 * Component lookup plus a component delegate and a plugin delegate, each of which is registered,
 * cleared and read through its own methods.
 */
package com.nd.smartcan.appfactory.businessInterface.Operate;

import com.nd.smartcan.appfactory.businessInterface.ICmpDelegateInterface;
import com.nd.smartcan.appfactory.businessInterface.IPluginDelegate;

/**
 * 组件相关接口
 */
public interface IApfComponent {

    boolean componentExist(String comId);

    /**
     * The flag is a boxed Boolean and so may be passed as null.
     */
    boolean componentExist(String comId, Boolean shouldLazyInit);

    boolean registerCmpDelegate(ICmpDelegateInterface delegate);

    void unRegisterCmpDelegate();

    ICmpDelegateInterface getCmpDelegate();

    boolean registerPluginDelegate(IPluginDelegate delegate);

    void unRegisterPluginDelegate();

    IPluginDelegate getPluginDelegate();
}
