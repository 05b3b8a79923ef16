/*
 * Forces the user's chosen font style onto the activity theme when the style stage runs.
 */
package com.nd.sdp.android.common.res.lifecycle;

import android.support.annotation.NonNull;

import com.nd.sdp.android.common.res.CommonBaseCompatActivity;
import com.nd.sdp.android.common.res.FontPref;

/**
 * 把用户选择的字号样式叠加到界面主题上
 */
public class ThemeApplyLifeCycle extends ActivityLifeCycleAdapter {

    @Override
    public void onApplyThemeStyle(@NonNull CommonBaseCompatActivity activity) {
        // force=true lets the style's values replace values the theme already sets.
        activity.getTheme().applyStyle(FontPref.getFontStyle(), true);
    }
}
