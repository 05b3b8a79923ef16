package com.nd.smartcan.frame.event;

/**
 * 一种组件协议（原生、H5、React）的事件中心，事件分发时标明来源
 */
public interface IEventCenterManager {
}
