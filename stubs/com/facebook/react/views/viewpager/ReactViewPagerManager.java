// Stand-in for React Native's ReactViewPagerManager: makes AndroidViewPager views.
package com.facebook.react.views.viewpager;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;

/**
 * Lacks React Native's props, commands and page events.
 */
public class ReactViewPagerManager extends ViewGroupManager<ReactViewPager> {

    @Override
    public String getName() {
        return "AndroidViewPager";
    }

    @Override
    protected ReactViewPager createViewInstance(ThemedReactContext reactContext) {
        return new ReactViewPager(reactContext);
    }
}
