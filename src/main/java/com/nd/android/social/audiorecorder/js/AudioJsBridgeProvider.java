/*
 * Registers the audio recording JavaScript module with the bridge by returning a one-element
 * module list that holds a new AudioRecordModule, together with an empty instance list.
 */
package com.nd.android.social.audiorecorder.js;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioJsBridgeProvider implements CommonJsInjectorProvider {

    @Override
    public List<IJsModule> getJsModulesList() {
        List<IJsModule> jsModuleList = new ArrayList<>(1);
        jsModuleList.add(new AudioRecordModule());
        return jsModuleList;
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        return Collections.emptyList();
    }
}
