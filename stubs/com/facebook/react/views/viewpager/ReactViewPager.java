// Stand-in for React Native's ReactViewPager: the ViewPager behind the AndroidViewPager component.
package com.facebook.react.views.viewpager;

import android.support.v4.view.ViewPager;

import com.facebook.react.bridge.ReactContext;

public class ReactViewPager extends ViewPager {

    public ReactViewPager(ReactContext reactContext) {
        super(reactContext);
    }
}
