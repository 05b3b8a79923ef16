// Stand-in for React Native's ReactRootView: the view a JS application renders into. There is no JS engine here,
// so nothing is rendered into it; it keeps the module name and instance that the host attaches.
package com.facebook.react;

import android.content.Context;
import android.widget.FrameLayout;

public class ReactRootView extends FrameLayout {
    private ReactInstanceManager mReactInstanceManager;
    private String mJSModuleName;

    public ReactRootView(Context context) {
        super(context);
    }

    public void unmountReactApplication() {
        mReactInstanceManager = null;
    }

    public String getJSModuleName() {
        return mJSModuleName;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return mReactInstanceManager;
    }
}
