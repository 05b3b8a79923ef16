/*
 * Contract for every exchange with the server: uploading collected data and snapshots, fetching
 * config and event bindings for a package and version, and uploading an image file, which returns
 * a string result.
 */
package com.nd.cloudatlas.network;

import com.nd.cloudatlas.data.CollectedData;
import com.nd.cloudatlas.data.ServeConfig;
import com.nd.cloudatlas.data.vtrack.BindingEvent;

import java.util.List;

/**
 * 采集数据与服务端的交互：上传数据、取服务端配置、可视化埋点配置、绑定事件与快照。
 */
public interface INetwork {
    boolean sendCollectedData(CollectedData collectedData);

    ServeConfig getServeConfig();

    String getVTrackConfig();

    boolean isVTrackConfigEnable(String tokenCode);

    boolean sendSnapshot(String snapshotData);

    List<BindingEvent> getEventBindings(String pkgName, String versionName);

    String getCsSession();

    String uploadImage(String filePath);
}
