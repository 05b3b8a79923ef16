package com.nd.smartcan.appfactory.businessInterface;

/**
 * 插件代理：由它创建插件（组件）中的类，见 PluginDelegateUtils
 */
public interface IPluginDelegate {

    /**
     * 创建组件 componentId 中的类 className 的实例，不处理时返回 null
     */
    Object getClassInstance(String componentId, String className, Class interfaceName, Object param);
}
