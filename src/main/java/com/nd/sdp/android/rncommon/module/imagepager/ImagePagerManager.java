/*
 * View manager that gives JS a new ViewPager for each ImagePager element. The pager is built on
 * the themed React context.
 */
package com.nd.sdp.android.rncommon.module.imagepager;

import android.support.v4.view.ViewPager;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;

/**
 * JS 组件 ImagePager：左右滑动的图片页
 */
public class ImagePagerManager extends SimpleViewManager<ViewPager> {

    @Override
    public String getName() {
        return "ImagePager";
    }

    @Override
    protected ViewPager createViewInstance(ThemedReactContext reactContext) {
        // No props, adapter or listeners are set here.
        return new ViewPager(reactContext);
    }
}
