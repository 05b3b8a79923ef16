/*
 * Entry point for the camera flow: it keeps weak references to the calling activity and an
 * optional fragment, creates CameraConfigBuilder objects tied to itself, and getResult reads the
 * returned model back out of an intent.
 */
package com.nd.sdp.android.common.ndcamera.config;

import android.app.Activity;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;

import com.nd.sdp.imapp.fix.Hack;

import java.lang.ref.WeakReference;

/**
 * Camera 开启方式选择器
 */
public final class CameraSelector {
    /**
     * Key under which the returned intent is expected to carry a CameraResultModel.
     */
    public static final String EXTRA_RESULT = "result";

    private final WeakReference<Fragment> mFragment;
    private final WeakReference<Activity> mActivity;

    private CameraSelector(Activity activity) {
        this(activity, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private CameraSelector(Fragment fragment) {
        this(fragment.getActivity(), fragment);
    }

    private CameraSelector(Activity activity, Fragment fragment) {
        mActivity = new WeakReference<>(activity);
        mFragment = new WeakReference<>(fragment);
    }

    /**
     * Create a new camera selector instance
     *
     * @param activity Activity who want to handle result
     * @return CameraSelector instance
     */
    public static CameraSelector create(Activity activity) {
        return new CameraSelector(activity);
    }

    /** Creates a {@link CameraConfigBuilder} for opening the camera. */
    public CameraConfigBuilder openCamera() {
        return new CameraConfigBuilder(this);
    }

    /**
     * Returns null for a null intent or when nothing is stored under EXTRA_RESULT; a different
     * Serializable under that key fails the cast with ClassCastException.
     */
    @Nullable
    public static CameraResultModel getResult(Intent intent) {
        CameraResultModel model = null;
        if (intent != null) {
            model = (CameraResultModel) intent.getSerializableExtra(EXTRA_RESULT);
        }
        return model;
    }

    @Nullable
    Activity getActivity() {
        return mActivity.get();
    }

    @Nullable
    Fragment getFragment() {
        return mFragment != null ? mFragment.get() : null;
    }
}
