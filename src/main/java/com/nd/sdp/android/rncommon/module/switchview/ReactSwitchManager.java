/*
 * View manager that creates a SwitchCompat for each NDSwitch element in JS. No props are mapped in
 * this class.
 */
package com.nd.sdp.android.rncommon.module.switchview;

import android.support.v7.widget.SwitchCompat;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * JS 组件 NDSwitch：开关
 */
public class ReactSwitchManager extends SimpleViewManager<SwitchCompat> {

    @Override
    public String getName() {
        return "NDSwitch";
    }

    @Override
    protected SwitchCompat createViewInstance(ThemedReactContext reactContext) {
        // Building on the themed context lets the switch read its theme attributes.
        return new SwitchCompat(reactContext);
    }
}
