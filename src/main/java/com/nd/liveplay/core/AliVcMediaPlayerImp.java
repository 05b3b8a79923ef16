package com.nd.liveplay.core;

import android.content.Context;
import android.view.SurfaceView;

import com.alivc.player.AliVcMediaPlayer;

/**
 * The Aliyun player of a live player, which remembers whether it has been set up (listeners,
 * scaling, media type) so that a later play only opens the stream.
 */
public class AliVcMediaPlayerImp extends AliVcMediaPlayer {

    private boolean mHasConfiguration;

    public AliVcMediaPlayerImp(Context context, SurfaceView surfaceView) {
        super(context, surfaceView);
    }

    public boolean hasConfiguration() {
        return mHasConfiguration;
    }

    public void setConfigurationSuccess() {
        mHasConfiguration = true;
    }
}
