package com.nd.android.common.widget.recorder.library.player;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.media.MediaPlayer;

/**
 * Callback of {@link AudioRecordPlayer} that, while a record plays, follows the proximity sensor:
 * near the ear the sound goes to the earpiece, away from it to the speaker. Subclasses override the
 * hooks and call super.
 */
public class SensorPlayerCallback implements SensorEventListener {

    private final Context mContext;
    private SensorManager mSensorManager;

    public SensorPlayerCallback(Context context) {
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void onStartPlayer(MediaPlayer mediaPlayer) {
        mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        Sensor proximity = mSensorManager == null ? null : mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
        if (proximity != null) {
            mSensorManager.registerListener(this, proximity, SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void onStopPlayer() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(this);
            mSensorManager = null;
        }
        setSpeakerOn(true);
    }

    /** The record played to its end; by default handled as a stop. */
    public void onPlayComplete() {
        onStopPlayer();
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.values == null || event.values.length == 0) {
            return;
        }
        setSpeakerOn(event.values[0] >= event.sensor.getMaximumRange());
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    private void setSpeakerOn(boolean on) {
        AudioManager audioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null) {
            audioManager.setMode(on ? AudioManager.MODE_NORMAL : AudioManager.MODE_IN_COMMUNICATION);
            audioManager.setSpeakerphoneOn(on);
        }
    }
}
