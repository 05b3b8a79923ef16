/*
 * After each activity is created, colors the status bar with the theme's colorPrimaryDark.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.content.res.TypedArray;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;

/**
 * 状态栏使用主题的 colorPrimaryDark
 */
public class StatusBarApplyLifeCycle extends ActivityLifeCycleAdapter {

    @Override
    public void onActivityPostCreated(@NonNull CommonBaseCompatActivity activity, Bundle savedInstanceState) {
        // setStatusBarColor exists only from API 21, so older devices are skipped.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        TypedArray array = activity.obtainStyledAttributes(new int[]{android.support.v7.appcompat.R.attr.colorPrimaryDark});
        try {
            // Only a theme that defines the attribute changes the color. The array is recycled in
            // finally even if setting the color throws.
            if (array.hasValue(0)) {
                activity.getWindow().setStatusBarColor(array.getColor(0, 0));
            }
        } finally {
            array.recycle();
        }
    }
}
