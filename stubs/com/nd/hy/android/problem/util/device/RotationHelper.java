// Stand-in for the problem-player SDK (com.nd.hy.android.problem): lets a screen turn with the device only while the system's auto-rotate setting is on.
package com.nd.hy.android.problem.util.device;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.database.ContentObserver;
import android.os.Handler;
import android.provider.Settings;

public class RotationHelper {

    private final boolean mPortraitWhenLocked;
    private final boolean mLandscapeWhenLocked;
    private final Activity mActivity;
    private final ContentObserver mObserver;

    /**
     * @param portraitWhenLocked  keep portrait while auto-rotate is off
     * @param landscapeWhenLocked keep landscape while auto-rotate is off
     */
    public RotationHelper(boolean portraitWhenLocked, boolean landscapeWhenLocked, Activity activity, Handler handler) {
        mPortraitWhenLocked = portraitWhenLocked;
        mLandscapeWhenLocked = landscapeWhenLocked;
        mActivity = activity;
        mObserver = new ContentObserver(handler) {
            @Override
            public void onChange(boolean selfChange) {
                applyOrientation();
            }
        };
    }

    public void startObserver() {
        mActivity.getContentResolver().registerContentObserver(
                Settings.System.getUriFor(Settings.System.ACCELEROMETER_ROTATION), false, mObserver);
        applyOrientation();
    }

    public void stopObserver() {
        mActivity.getContentResolver().unregisterContentObserver(mObserver);
    }

    private void applyOrientation() {
        boolean autoRotate = Settings.System.getInt(mActivity.getContentResolver(),
                Settings.System.ACCELEROMETER_ROTATION, 0) == 1;
        if (autoRotate) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
        } else if (mPortraitWhenLocked) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else if (mLandscapeWhenLocked) {
            mActivity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        }
    }
}
