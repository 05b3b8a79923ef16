/*
 * View manager that creates a ReactCmpView for each CmpView element in JS and forwards the cmp
 * prop to it.
 */
package com.nd.sdp.android.rncommon.module.cmpview;

import android.view.View;

import com.facebook.react.uimanager.SimpleViewManager;
import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.annotations.ReactProp;

/**
 * JS 组件 CmpView：在 React 页面中嵌入一个组件页面
 */
public class ReactCmpViewManager extends SimpleViewManager<ReactCmpView> {

    @Override
    public String getName() {
        // JS refers to the component by this name.
        return "CmpView";
    }

    /**
     * 页面 Fragment 放进这个 View，所以 View 需要 id
     */
    @Override
    protected ReactCmpView createViewInstance(ThemedReactContext reactContext) {
        ReactCmpView view = new ReactCmpView(reactContext);
        // generateViewId gives a value that does not clash with resource-generated ids, so each
        // instance gets its own id.
        view.setId(View.generateViewId());
        return view;
    }

    /**
     * Each time JS sets or changes cmp, the new address is handed to the view as it is.
     */
    @ReactProp(name = "cmp")
    public void setCmp(ReactCmpView view, String cmp) {
        view.setCmp(cmp);
    }
}
