// Stand-in for the RN common library's FixReactViewPagerManager (the maker's fixed AndroidViewPager manager):
// makes the same ViewPager views as React Native's manager.
package com.nd.sdp.android.ele.rncommon.react.viewpager;

import com.facebook.react.views.viewpager.ReactViewPagerManager;

public class FixReactViewPagerManager extends ReactViewPagerManager {
}
