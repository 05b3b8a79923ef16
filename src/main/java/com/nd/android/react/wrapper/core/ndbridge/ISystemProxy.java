/*
 * Extends the activity proxy with two container abilities: adding a view with layout parameters,
 * and turning on hardware acceleration.
 */
package com.nd.android.react.wrapper.core.ndbridge;

import android.view.View;
import android.view.ViewGroup;

import com.nd.smartcan.frame.js.IActivityProxy;

/**
 * React容器（NdReactActivity、NdReactFragment）提供给JS调用的系统能力
 */
public interface ISystemProxy extends IActivityProxy {

    void openFrame(View view, ViewGroup.LayoutParams params);

    void openHardwareAccelerate();
}
