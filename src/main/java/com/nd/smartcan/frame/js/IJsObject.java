package com.nd.smartcan.frame.js;

/**
 * 可被 JS 调用的 native 对象的公共父接口（模块或实例）。
 * 权限检测 {@link com.nd.smartcan.webview.outerInterface.IJsAccessControl} 按该类型的类做判断。
 */
public interface IJsObject {
}
