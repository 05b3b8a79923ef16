package com.nd.sdp.android.plugin.pinfo;

/**
 * 插件框架查询插件信息的入口（由宿主通过 NDRePlugin.initPluginInfoProvider 设置）
 */
public interface IPluginInfoProvider {
}
