/*
 * Contract for registering a list of plug-in records, reporting success as a boolean.
 */
package com.nd.sdp.android.plugin.capability;

import com.nd.sdp.android.plugin.pinfo.NDPluginInfo;

import java.util.List;

/**
 * 插件框架登记插件信息
 */
public interface IPluginInfoRegister {

    boolean registerNDPluginInfo(List<NDPluginInfo> ndPluginInfos);
}
