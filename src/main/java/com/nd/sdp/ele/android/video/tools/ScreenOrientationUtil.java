/*
 * Watches the sensor angle. Once the device turns from one settled orientation to another, it
 * gives rotation back to the sensor by requesting SCREEN_ORIENTATION_SENSOR on the activity. start
 * creates and enables the listener, and stop disables it and drops the activity reference. After
 * stop, start does nothing because the reference is gone.
 */
package com.nd.sdp.ele.android.video.tools;

import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.view.OrientationEventListener;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

public class ScreenOrientationUtil {
    private static final int INVALID = -1;
    private OrientationEventListener orientationEventListener;
    /**
     * Held weakly so that this helper alone does not keep the activity alive.
     */
    private WeakReference<Activity> activityRef;
    /**
     * The last snapped angle, which is 0, 90, 180 or 270, or -1 when unknown.
     */
    private int mOrientation = -1;
    private int mLastOrientation = -1;

    public ScreenOrientationUtil(Activity activity) {
        if(activity != null) {
            this.activityRef = new WeakReference(activity);
        }
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }

    }

    public void start() {
        Activity activity = this.getActivity();
        if(activity != null) {
            this.orientationEventListener = new OrientationEventListener(activity) {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onOrientationChanged(int orientation) {
                    ScreenOrientationUtil.this.mLastOrientation = ScreenOrientationUtil.this.mOrientation;
                    // -1 is the listener's unknown reading. It resets the state and skips the
                    // request, and the next reading then cannot trigger one because the last value
                    // is -1.
                    if(orientation == -1) {
                        ScreenOrientationUtil.this.mOrientation = -1;
                    } else {
                        // Angles less than 10 degrees from 0 snap to 0. Angles less than 10
                        // degrees from 90, 180 or 270 snap to those values. Any other angle, such
                        // as 45, keeps the previous value.
                        if(orientation <= 350 && orientation >= 10) {
                            if(orientation > 80 && orientation < 100) {
                                ScreenOrientationUtil.this.mOrientation = 90;
                            } else if(orientation > 170 && orientation < 190) {
                                ScreenOrientationUtil.this.mOrientation = 180;
                            } else if(orientation > 260 && orientation < 280) {
                                ScreenOrientationUtil.this.mOrientation = 270;
                            }
                        } else {
                            ScreenOrientationUtil.this.mOrientation = 0;
                        }

                        // For example, with a last value of 0, a reading of 92 snaps to 90, which
                        // differs, so sensor rotation is requested. Nothing is requested while the
                        // activity is finishing.
                        if(ScreenOrientationUtil.this.mLastOrientation != ScreenOrientationUtil.this.mOrientation && ScreenOrientationUtil.this.mLastOrientation != -1 && !activity.isFinishing()) {
                            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_SENSOR);
                        }

                    }
                }
            };
            this.orientationEventListener.enable();
        }

    }

    private Activity getActivity() {
        return this.activityRef != null?this.activityRef.get():null;
    }

    public void stop() {
        if(this.orientationEventListener != null) {
            this.orientationEventListener.disable();
            this.orientationEventListener = null;
        }

        if(this.activityRef != null) {
            // Clearing the reference makes any later start a no-op.
            this.activityRef.clear();
            this.activityRef = null;
        }

    }
}
