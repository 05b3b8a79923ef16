// Stand-in for the maker's live push SDK (com.nd.sdp.livepush.common), absent from the sources: the push kit (camera capture and stream upload).
package com.nd.sdp.livepush.common;

import android.content.Context;

import com.nd.sdp.livepush.common.core.VideoLiveManager;
import com.nd.sdp.livepush.common.core.event.IStatisticsListener;
import com.nd.sdp.livepush.common.core.event.OnDeviceInfoListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.core.event.OnVideoLiveNetworkListener;

public interface VideoLivePushKit<C> {

    void preInit(Context context, VideoLiveManager.PreInitListener listener);

    void initKit(Context context);

    void attachSession(C configuration);

    void updateSessionConfig(C configuration);

    void startPush();

    void stopPush();

    void pausePush();

    void resumePush();

    void switchCamera();

    void destroyKit();

    void addPushInfoListener(OnLivePushInfoListener listener);

    void removePushInfoListener(OnLivePushInfoListener listener);

    void addDeviceInfoListener(OnDeviceInfoListener listener);

    void removeDeviceInfoListener(OnDeviceInfoListener listener);

    void addNetworkListener(OnVideoLiveNetworkListener listener);

    void removeNetworkListener(OnVideoLiveNetworkListener listener);

    void addPushErrorListener(OnLivePushErrorListener listener);

    void removePushErrorListener(OnLivePushErrorListener listener);

    void addStatisticsListener(IStatisticsListener listener);

    void removeStatisticsListener(IStatisticsListener listener);
}
