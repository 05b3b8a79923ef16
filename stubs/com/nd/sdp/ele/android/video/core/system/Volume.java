// Stand-in for the video SDK's system volume helper (com.nd.sdp.ele.android.video.core.system, absent from the
// sources): the music stream's volume of the device's AudioManager, in its own steps (0..max).
package com.nd.sdp.ele.android.video.core.system;

import android.content.Context;
import android.media.AudioManager;

public class Volume {

    private final AudioManager mAudioManager;

    public Volume(Context context) {
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    public int getVolume() {
        return mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    }

    public int getMaxVolume() {
        return mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
    }

    public void setVolume(int volume) {
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, Math.max(0, Math.min(volume, getMaxVolume())), 0);
    }
}
