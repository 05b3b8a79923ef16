package com.nd.android.sdp.common.photopicker.js;

import android.support.annotation.Keep;

import com.nd.smartcan.frame.js.IJsInstance;
import com.nd.smartcan.frame.js.IJsModule;
import com.nd.smartcan.frame.js.bridge.CommonJsInjectorProvider;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The picker's page modules (js sdk "photopicker"): picking and previewing pictures
 * ("PhotoSelector,sdp.photoselector,sdp.photos") and compressing pictures and videos
 * ("sdp.mediacompress").
 */
@Keep
public class PhotoPickerJsInjectorProvider implements CommonJsInjectorProvider {

    @Override
    public List<IJsModule> getJsModulesList() {
        return Arrays.<IJsModule>asList(new PhotoPickerJsInterface(), new MediaCompressJsModule());
    }

    @Override
    public List<Class<? extends IJsInstance>> getJsInstanceList() {
        return Collections.emptyList();
    }
}
