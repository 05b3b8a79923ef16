/*
 * Registers the time picker with the JavaScript bridge: it supplies no modules and one instance
 * class, TimePicker.
 */
package com.nd.sdp.android.timepickerjssdk;

import com.nd.sdp.android.timepickerjssdk.instance.timepicker.TimePicker;
import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class TimePickerJsSdkProvider implements CommonJsInjectorProvider {
    @Override
    public List<IJsModule> getJsModulesList() {
        return Collections.emptyList();
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        List<Class<? extends IJsInstance>> jsInstances = new ArrayList<>();
        // The bridge is given the class, not an object, so creating each picker instance is left
        // to the bridge.
        jsInstances.add(TimePicker.class);
        return jsInstances;
    }
}
