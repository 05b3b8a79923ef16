/*
 * Hands the React wrapper the packages that make up the common feature: the common package from
 * this module plus the picker, background image and zoomable image packages.
 */
package com.nd.sdp.android.rncommon;

import com.facebook.react.ReactPackage;
import com.nd.android.react.wrapper.ReactViewManagerCreator;
import com.nd.android.react.wrapper.core.provider.ReactInjectorProvider;
import com.nd.hy.android.react.image.BgImageView;
import com.nd.hy.android.react.image.zoom.ReactImageZoom;
import com.nd.sdp.android.rn.picker.PickerPackage;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * RnCommon 提供者
 */
public class RnCommonProvider implements ReactInjectorProvider {
    public RnCommonProvider() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public List<ReactPackage> getReactPackageList() {
        // New package instances are created on each call, in this fixed order.
        return Arrays.asList(
                new CommonReactPackage(),
                new PickerPackage(),
                new BgImageView(),
                new ReactImageZoom()   // 图片手势缩放
        );
    }

    /**
     * Contributes no view manager creators; all views come in through the packages above.
     */
    public List<ReactViewManagerCreator> getReactViewManagerCreator() {
        return Collections.emptyList();
    }
}
