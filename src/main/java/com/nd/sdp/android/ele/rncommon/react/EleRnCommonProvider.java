/*
 * Supplies the React wrapper's injector with the packages this library adds: the common package
 * above and two image packages. It contributes no view manager creators.
 */
package com.nd.sdp.android.ele.rncommon.react;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.hy.android.react.image.BgImageView;
import com.nd.hy.android.react.image.zoom.ReactImageZoom;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class EleRnCommonProvider implements ReactInjectorProvider {

    public EleRnCommonProvider() {
        // Never runs; only keeps a reference to Hack in the class
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ReactPackage> getReactPackageList() {
        // The explicit type argument makes Arrays.asList build a List<ReactPackage> from three
        // unrelated package classes.
        return Arrays.<ReactPackage>asList(
                new EleRnCommonPackage(),
                new ReactImageZoom(),
                new BgImageView()
        );
    }

    /**
     * Returns an immutable empty list, so callers cannot add creators to it.
     */
    public List<ReactViewManagerCreator> getReactViewManagerCreator() {
        return Collections.emptyList();
    }

}
