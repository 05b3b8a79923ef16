/*
 * Registers the audio item package with the React wrapper by returning a fixed-size, one-element
 * list that holds a new AudioItemPackage.
 */
package com.nd.android.social.audiorecorder.jssdk;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;

import java.util.Arrays;
import java.util.List;

public class AudioItemReactProvider implements ReactInjectorProvider {

    @Override
    public List<ReactPackage> getReactPackageList() {
        ReactPackage[] reactPackages = {new AudioItemPackage()};
        return Arrays.asList(reactPackages);
    }
}
