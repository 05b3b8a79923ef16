// Stand-in for the maker's live push implementation (com.nd.livepush), absent from the sources: a plain pusher without camera or encoder; a push to a url reports the connection
// starting and established (states 21, 23), a stop reports it closed (25); a push without a url is an error.
package com.nd.livepush;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.nd.livepush.core.config.VideoLivePushConfigurationImp;
import com.nd.sdp.livepush.common.VideoLivePushKit;
import com.nd.sdp.livepush.common.core.VideoLiveManager;
import com.nd.sdp.livepush.common.core.event.IStatisticsListener;
import com.nd.sdp.livepush.common.core.event.OnDeviceInfoListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushErrorListener;
import com.nd.sdp.livepush.common.core.event.OnLivePushInfoListener;
import com.nd.sdp.livepush.common.core.event.OnVideoLiveNetworkListener;
import com.nd.sdp.livepush.common.execption.BaseError;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class VideoLivePushKitImp implements VideoLivePushKit<VideoLivePushConfigurationImp> {

    public static final int CONNECTION_START = 21;
    public static final int CONNECTION_ESTABLISHED = 23;
    public static final int CONNECTION_CLOSED = 25;
    public static final int SESSION_ATTACH = 31;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final List<OnLivePushInfoListener> mInfoListeners = new CopyOnWriteArrayList<>();
    private final List<OnDeviceInfoListener> mDeviceListeners = new CopyOnWriteArrayList<>();
    private final List<OnVideoLiveNetworkListener> mNetworkListeners = new CopyOnWriteArrayList<>();
    private final List<OnLivePushErrorListener> mErrorListeners = new CopyOnWriteArrayList<>();
    private final List<IStatisticsListener> mStatisticsListeners = new CopyOnWriteArrayList<>();
    private VideoLivePushConfigurationImp mConfiguration;
    private boolean mPushing;
    private boolean mPaused;

    @Override
    public void preInit(Context context, VideoLiveManager.PreInitListener listener) {
        listener.onSuccess();
    }

    @Override
    public void initKit(Context context) {
    }

    @Override
    public void attachSession(VideoLivePushConfigurationImp configuration) {
        mConfiguration = configuration;
        tell(SESSION_ATTACH, "SESSION_ATTACH");
    }

    @Override
    public void updateSessionConfig(VideoLivePushConfigurationImp configuration) {
        mConfiguration = configuration;
    }

    @Override
    public void startPush() {
        if (mConfiguration == null || TextUtils.isEmpty(mConfiguration.getPushUrl())) {
            final BaseError error = new BaseError(-1, "no push url");
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    for (OnLivePushErrorListener listener : mErrorListeners) {
                        listener.onError(error);
                    }
                }
            });
            return;
        }
        mPushing = true;
        mPaused = false;
        tell(CONNECTION_START, "CONNECTION_START");
        tell(CONNECTION_ESTABLISHED, "CONNECTION_ESTABLISHED");
    }

    @Override
    public void stopPush() {
        if (mPushing) {
            mPushing = false;
            tell(CONNECTION_CLOSED, "CONNECTION_CLOSED");
        }
    }

    @Override
    public void pausePush() {
        mPaused = true;
    }

    @Override
    public void resumePush() {
        mPaused = false;
    }

    public boolean isPushing() {
        return mPushing && !mPaused;
    }

    @Override
    public void switchCamera() {
    }

    @Override
    public void destroyKit() {
        mPushing = false;
        mHandler.removeCallbacksAndMessages(null);
    }

    private void tell(final int code, final String message) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                for (OnLivePushInfoListener listener : mInfoListeners) {
                    listener.onStateChange(code, VideoLivePushKitImp.this, message);
                }
            }
        });
    }

    @Override
    public void addPushInfoListener(OnLivePushInfoListener listener) {
        mInfoListeners.add(listener);
    }

    @Override
    public void removePushInfoListener(OnLivePushInfoListener listener) {
        mInfoListeners.remove(listener);
    }

    @Override
    public void addDeviceInfoListener(OnDeviceInfoListener listener) {
        mDeviceListeners.add(listener);
    }

    @Override
    public void removeDeviceInfoListener(OnDeviceInfoListener listener) {
        mDeviceListeners.remove(listener);
    }

    @Override
    public void addNetworkListener(OnVideoLiveNetworkListener listener) {
        mNetworkListeners.add(listener);
    }

    @Override
    public void removeNetworkListener(OnVideoLiveNetworkListener listener) {
        mNetworkListeners.remove(listener);
    }

    @Override
    public void addPushErrorListener(OnLivePushErrorListener listener) {
        mErrorListeners.add(listener);
    }

    @Override
    public void removePushErrorListener(OnLivePushErrorListener listener) {
        mErrorListeners.remove(listener);
    }

    @Override
    public void addStatisticsListener(IStatisticsListener listener) {
        mStatisticsListeners.add(listener);
    }

    @Override
    public void removeStatisticsListener(IStatisticsListener listener) {
        mStatisticsListeners.remove(listener);
    }
}
