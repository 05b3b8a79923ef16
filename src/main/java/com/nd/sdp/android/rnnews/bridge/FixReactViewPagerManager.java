/*
 * A view manager registered under "AndroidViewPager", the stock React Native view pager name.
 * Because canOverrideExistingModule is true, it can replace the stock manager, so JavaScript view
 * pagers are created as FixReactViewPager.
 */
package com.nd.sdp.android.rnnews.bridge;

import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.viewpager.ReactViewPager;
import com.facebook.react.views.viewpager.ReactViewPagerManager;

@ReactModule(name = FixReactViewPagerManager.REACT_CLASS)
public class FixReactViewPagerManager extends ReactViewPagerManager {
    protected static final String REACT_CLASS = "AndroidViewPager";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    protected ReactViewPager createViewInstance(ThemedReactContext reactContext) {
        return new FixReactViewPager(reactContext);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

}
