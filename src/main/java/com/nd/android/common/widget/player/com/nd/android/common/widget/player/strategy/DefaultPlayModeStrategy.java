/*
 * Chooses the audio route for AudioRecordPlayer among wired headset, Bluetooth SCO, loudspeaker
 * and earpiece, where earpiece means MODE_IN_COMMUNICATION with the speaker off. openPlayMode
 * registers receivers for headset plugging, Bluetooth headset connection and the
 * close-system-dialogs action, listens to the proximity sensor and switches to the speaker.
 * Proximity readings then flip between speaker and earpiece. Plug and connection changes go
 * through updateMode, which prefers the headset, then Bluetooth, then the speaker when the sensor
 * reads far, and the earpiece otherwise. Each switch is reported through PlayModeSwitchCallBack,
 * and closeMode unregisters everything.
 */
package com.nd.android.common.widget.player.com.nd.android.common.widget.player.strategy;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.widget.Toast;

import com.nd.android.common.widget.player.AudioRecordPlayer;
import com.nd.app.factory.zjyx.R;

public class DefaultPlayModeStrategy implements IPlayModeStrategy {
    private static final String TAG = "DefaultPlayModeStrategy";
    /**
     * Route states kept in mCurState; each setMode method returns early when its state is already
     * current.
     */
    private static final int STATE_NONE = 0;
    private static final int STATE_HEAD_SET = 1;
    private static final int STATE_BLUETOOTH = 2;
    private static final int STATE_CALL = 3;
    private static final int STATE_SPEAKER = 4;

    private Context mContext;
    private PlayModeSwitchCallBack mCallBack;
    /**
     * closeMode does not reset this, so a strategy reopened while still in STATE_SPEAKER skips the
     * speaker setup in openPlayMode.
     */
    private int mCurState = STATE_NONE;
    private SensorManager mSensorManager;
    private AudioManager mAudioManager;
    private SensorEventListener mEventListener;
    /**
     * Threshold for proximity readings: the sensor's maximum range, or Integer.MAX_VALUE when the
     * device has no proximity sensor.
     */
    private float mMaximumRange;
    /**
     * Latest proximity reading; it starts at Float.MAX_VALUE, so getSensorMaxRange reports far
     * before the first reading arrives.
     */
    private float mProximiny = Float.MAX_VALUE;
    private HeadsetReceiver mHeadsetReceiver;
    /**
     * 1 while a wired headset is plugged and 0 otherwise; set from isWiredHeadsetOn when the
     * AudioManager is first fetched, then from the plug broadcast's state extra.
     */
    private int mHeadSetState = 0;
    private BluetoothReceiver mBluetoothReceiver;
    /**
     * Evaluated once at construction; BluetoothReceiver compares against it to skip broadcasts
     * that do not change availability.
     */
    private boolean mBluetoothAvailable = bluetoothHeadsetAvailable();
    private HomeKeyEventReceiver mHomeKeyEventReceiver;

    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void openPlayMode(@NonNull Context context, final PlayModeSwitchCallBack callBack) {
        mCallBack = callBack;
        // Receivers are registered on the application context, and closeMode later unregisters
        // them from this same stored context.
        mContext = context.getApplicationContext();
        registerHeadsetReceiver();
        registerBluetoothReceiver();
        registerHomeKeyEventReceiver();
        // The AudioManager and the initial headset state are fetched only on the first open; later
        // opens reuse them.
        if (mAudioManager == null) {
            mAudioManager = (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
            mHeadSetState = mAudioManager.isWiredHeadsetOn() ? 1 : 0;
        }
        if (mSensorManager == null)
            mSensorManager = (SensorManager) mContext.getSystemService(Context.SENSOR_SERVICE);
        if (mSensorManager != null) {


            // Created once and reused, so closeMode unregisters the same listener object that each
            // open registers.
            if (mEventListener == null) {
                mEventListener = new SensorEventListener() {
                    @Override
                    public void onSensorChanged(SensorEvent sensorEvent) {
                        mProximiny = sensorEvent.values[0];
                        // Only speaker and earpiece are toggled here; in the headset or Bluetooth
                        // state, readings are stored but change nothing. With a maximum range of
                        // 5, a reading of 0 moves speaker to earpiece and a reading of 5 moves
                        // earpiece back to speaker.
                        if (mCurState == STATE_CALL && mProximiny >= mMaximumRange) {
                            setModeSpeaker();
                            // Uses the callback passed to the most recent openPlayMode call.
                            mCallBack.change(false);
                        } else if (mCurState == STATE_SPEAKER && mProximiny < mMaximumRange) {
                            setModeCall();
                            mCallBack.change(true);
                        }
                    }

                    @Override
                    public void onAccuracyChanged(Sensor sensor, int i) {

                    }
                };
            }
            Sensor proximitySensor = null;
            proximitySensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (proximitySensor == null) {
                //不存在距离传感器
                mMaximumRange = Integer.MAX_VALUE;
            } else {
                mMaximumRange = proximitySensor.getMaximumRange();
            }
            //注册距离传感器
            mSensorManager.registerListener(mEventListener, proximitySensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        // Starts on the speaker; headset and Bluetooth states are applied only through updateMode
        // when a broadcast reports a change.
        setModeSpeaker();
    }

    /**
     * 是否远离
     */
    private boolean getSensorMaxRange() {
        // Stays true (far) when there is no sensor manager or no proximity sensor, so updateMode
        // then picks the speaker.
        boolean is = true;
        if (mSensorManager != null) {
            Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY);
            if (sensor != null) {
                is = mProximiny >= sensor.getMaximumRange();
            }
        }

        return is;
    }

    private void verifyAudioManager() {
        if (mAudioManager == null) {
            mAudioManager = mContext == null ? null : (AudioManager) mContext.getSystemService(Context.AUDIO_SERVICE);
        }
    }

    @Override
    public void closeMode(boolean closeBluetoothHeadSet) {
        // On a strategy that was never opened, mContext is null, so no AudioManager can be fetched
        // and this returns after the warning without unregistering anything; this is the case for
        // the fresh strategy that playVoice closes.
        verifyAudioManager();
        if (mAudioManager == null) {
            Log.w(TAG, "closeMode error: mAudioManager is null");
            return;
        }
        // Only a full close (true, as from stopAndRelease) puts the mode back to normal and ends
        // SCO when on Bluetooth; closeMode(false) only stops listening.
        if (closeBluetoothHeadSet && mAudioManager.getMode() != AudioManager.MODE_NORMAL) {
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        }
        if (closeBluetoothHeadSet && mCurState == STATE_BLUETOOTH) {
            mAudioManager.stopBluetoothSco();
            mAudioManager.setBluetoothScoOn(false);
        }
        unRegisterHeadsetReceiver();
        unRegisterBluetoothReceiver();
        unRegisterHomeKeyEventReceiver();
        unRegistListener();
    }

    @Override
    public boolean isSpeakerphoneOn() {
        // Counts a plugged wired headset and a missing AudioManager as speakerphone, so
        // AudioRecordPlayer keeps the screen on and lets stop() act in those cases.
        return mHeadSetState == 1 ||
                mAudioManager == null ||
                mAudioManager.isSpeakerphoneOn();
    }

    private void unRegistListener() {
        if (mSensorManager != null) {
            mSensorManager.unregisterListener(mEventListener);
        }
    }


    private void setModeHeadSet() {
        if (mCurState == STATE_HEAD_SET) {
            return;
        }
        mCurState = STATE_HEAD_SET;

        // Headset route: normal mode with the speaker and SCO both off, then the volume is raised
        // to just over half if it is lower.
        if (mAudioManager.getMode() != AudioManager.MODE_NORMAL)
            mAudioManager.setMode(AudioManager.MODE_NORMAL);

        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
        checkAndSetVolume();
    }

    private void setModeBluetooth() {
        if (mCurState == STATE_BLUETOOTH) {
            return;
        }
        mCurState = STATE_BLUETOOTH;
        if (mAudioManager.getMode() != AudioManager.MODE_NORMAL)
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        // SCO is started before routing is switched to it, and the speaker is turned off.
        mAudioManager.startBluetoothSco();

        mAudioManager.setBluetoothScoOn(true);
        mAudioManager.setSpeakerphoneOn(false);
        checkAndSetVolume();
    }

    private void setModeSpeaker() {
        if (mCurState == STATE_SPEAKER) {
            return;
        }
        mCurState = STATE_SPEAKER;
        if (mAudioManager.getMode() != AudioManager.MODE_NORMAL)
            mAudioManager.setMode(AudioManager.MODE_NORMAL);
        mAudioManager.setSpeakerphoneOn(true);
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
        checkAndSetVolume();
    }

    private void setModeCall() {
        if (mCurState == STATE_CALL) {
            return;
        }
        mCurState = STATE_CALL;
        // The earpiece route uses communication mode with the speaker off; unlike the other
        // routes, it leaves the music volume unchanged.
        if (mAudioManager.getMode() != AudioManager.MODE_IN_COMMUNICATION) {
            Log.d("player", "before mode communication");
            mAudioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
            Log.d("player", "after mode communication");
        }


        mAudioManager.setSpeakerphoneOn(false);
        mAudioManager.stopBluetoothSco();
        mAudioManager.setBluetoothScoOn(false);
    }


    /**
     * Reports duplex true only for the earpiece, which makes the player reload after 2000 ms; the
     * two toasts show the speaker or in-call string for the route picked.
     */
    private void updateMode() {
        if (headSetAvailable()) {
            setModeHeadSet();
            mCallBack.change(false);
        } else if (bluetoothHeadsetAvailable()) {
            setModeBluetooth();
            mCallBack.change(false);
        } else if (getSensorMaxRange()) {//远离距离传感器时
            Toast.makeText(mContext, R.string.audioplayer_using_speaker_mode, Toast.LENGTH_SHORT).show();
            setModeSpeaker();
            mCallBack.change(false);
        } else {
            Toast.makeText(mContext, R.string.audioplayer_using_incall_mode, Toast.LENGTH_SHORT).show();
            setModeCall();
            mCallBack.change(true);
        }
    }

    private void checkAndSetVolume() {
        int cur = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        int max = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        Log.e("HYK", "maxVolume = " + max + ", volume = " + cur);
        // Integer halving: with a maximum of 15 the threshold is 7, so a volume of 3 becomes 8 and
        // a volume of 7 or more is kept; flag 0 sets it without showing the volume UI.
        if (cur < (max / 2)) {
            cur = (max / 2) + 1;
        }
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, cur, 0);
    }

    //耳机是否接通
    private boolean headSetAvailable() {
        return mAudioManager != null &&
                mAudioManager.isWiredHeadsetOn();
    }

    private void registerHeadsetReceiver() {
        try {
            // The receiver object is created once and registered again on each open; any failure
            // to register is swallowed.
            if (mHeadsetReceiver == null) {
                mHeadsetReceiver = new HeadsetReceiver();
            }
            mContext.registerReceiver(mHeadsetReceiver,
                    new IntentFilter(Intent.ACTION_HEADSET_PLUG));
        } catch (Exception e) {
        }
    }

    private void registerBluetoothReceiver() {
        try {
            if (mBluetoothReceiver == null) {
                mBluetoothReceiver = new BluetoothReceiver();
            }
            mContext.registerReceiver(mBluetoothReceiver,
                    new IntentFilter(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED));
        } catch (Exception e) {
        }
    }

    private void registerHomeKeyEventReceiver() {
        try {
            if (mHomeKeyEventReceiver == null) {
                mHomeKeyEventReceiver = new HomeKeyEventReceiver();
            }
            mContext.registerReceiver(mHomeKeyEventReceiver,
                    new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS));
        } catch (Exception e) {
        }
    }

    private void unRegisterHeadsetReceiver() {
        try {
            // unregisterReceiver throws IllegalArgumentException for a receiver that is not
            // registered; the catch keeps a repeated close from failing.
            if (mHeadsetReceiver != null) {
                mContext.unregisterReceiver(mHeadsetReceiver);
            }
        } catch (Exception e) {
        }
    }

    private void unRegisterBluetoothReceiver() {
        try {
            if (mBluetoothReceiver != null) {
                mContext.unregisterReceiver(mBluetoothReceiver);
            }
        } catch (Exception e) {
        }
    }

    private void unRegisterHomeKeyEventReceiver() {
        try {
            if (mHomeKeyEventReceiver != null) {
                mContext.unregisterReceiver(mHomeKeyEventReceiver);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean handled = false;
        // Only the volume keys are consumed, and both return true even when the volume is already
        // at its limit and stays unchanged.
        if (keyCode == KeyEvent.KEYCODE_VOLUME_DOWN) {
            Log.e("HYK", "onKeyDown: KEYCODE_VOLUME_DOWN");
            lowerVolume();
            handled = true;
        } else if (keyCode == KeyEvent.KEYCODE_VOLUME_UP) {
            Log.e("HYK", "onKeyDown: KEYCODE_VOLUME_UP");
            raiseVolume();
            handled = true;
        }

        return handled;
    }

    private void raiseVolume() {
        setVolume(true);
    }

    private void lowerVolume() {
        setVolume(false);
    }

    private void setVolume(boolean upVolume) {

        verifyAudioManager();
        if (mAudioManager == null) {
            Log.w(TAG, "setVolume error: mAudioManager is null");
            return;
        }

        // Steps the music stream by one; with a maximum of 15, up from 15 gives 16 and down from 0
        // gives -1, and both are dropped without a change.
        int volume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        if (upVolume) {
            volume += 1;
        } else {
            volume -= 1;
        }

        int maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        if (volume < 0 || volume > maxVolume) {
            return;
        }

        // FLAG_SHOW_UI shows the system volume panel for the change.
        mAudioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume,
                AudioManager.FLAG_SHOW_UI);

        Log.e("HYK", String.format("%s->volume:%d,maxVolume:%d", upVolume ? "upVolume" : "downVolume", volume, maxVolume));
    }

    //蓝牙是否接通
    static boolean bluetoothHeadsetAvailable() {
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // 设备不支持蓝牙时为 null
        if (adapter == null) {
            return false;
        }
        // Checked fresh on each call: true only when a Bluetooth headset profile device is in
        // STATE_CONNECTED.
        return adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
    }


    class BluetoothReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Each connection-state broadcast is checked against the current adapter state, so
            // only a real change in availability runs updateMode.
            boolean isOn = bluetoothHeadsetAvailable();
            if (isOn != mBluetoothAvailable) {
                mBluetoothAvailable = isOn;
                updateMode();
            }
        }
    }

    class HeadsetReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The plug broadcast's state extra is 1 when plugged and 0 when unplugged; a missing
            // extra counts as unplugged.
            int state = intent.getIntExtra("state", 0);
            if (mHeadSetState != state) {
                mHeadSetState = state;
                updateMode();
            }
        }
    }

    class HomeKeyEventReceiver extends BroadcastReceiver {
        String SYSTEM_REASON = "reason";
        String SYSTEM_HOME_KEY = "homekey";
        String SYSTEM_HOME_KEY_LONG = "recentapps";

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action) && action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(SYSTEM_REASON);
                // Either the homekey or the recentapps reason fully stops the player, and
                // stopAndRelease then calls closeMode(true) on its current strategy.
                if (TextUtils.equals(reason, SYSTEM_HOME_KEY)) {
                    AudioRecordPlayer.INSTANCE.stopAndRelease();
                } else if (TextUtils.equals(reason, SYSTEM_HOME_KEY_LONG)) {
                    AudioRecordPlayer.INSTANCE.stopAndRelease();
                }
            }
        }
    }

}
