/*
 * Exposes a React Native module whose startSearchActivity opens the shared search screen, from the
 * current activity, with the "news_portal" key and an optional bizContextId in the extras. It
 * resolves null right after the start request, not when the search ends.
 */
package com.nd.sdp.android.rnnews.bridge;

import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.sdp.android.common.search_widget.SearchManager;
import com.nd.sdp.imapp.fix.Hack;

public class SearchModule extends ReactContextBaseJavaModule {

    public SearchModule(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String getName() {
        return "RNNewsSearchModule";
    }

    @ReactMethod
    public void startSearchActivity(String bizContextId, Promise promise) {
        Bundle extraParams = new Bundle();
        // A null or empty id is left out, so the extras bundle stays empty.
        if (!TextUtils.isEmpty(bizContextId)) {
            extraParams.putString("bizContextId", bizContextId);
        }
        SearchManager.INSTANCE.startSearchActivity(getCurrentActivity(), "news_portal", extraParams);
        promise.resolve(null);
    }

}
