/*
 * Describes the container a component runs in: its id and which of three implementations it uses.
 */
package com.nd.smartcan.frame.event;

/**
 * 组件运行的上下文（页面容器）
 */
public interface IComponentContext {

    /**
     * 组件的实现方式
     */
    enum ComponentType {
        Native,
        H5,
        React
    }

    ComponentType getComponentType();

    String getComponentId();
}
