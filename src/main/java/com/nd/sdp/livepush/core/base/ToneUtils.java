package com.nd.sdp.livepush.core.base;

import android.content.Context;
import android.os.Vibrator;

/**
 * Vibrates the phone to tell the anchor something (a gift came in).
 */
public enum ToneUtils {
    instance;

    private Vibrator mVibrator;

    public void startVibrate(Context context) {
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.vibrate(300);
        }
    }

    public void release() {
        if (mVibrator != null) {
            mVibrator.cancel();
            mVibrator = null;
        }
    }
}
