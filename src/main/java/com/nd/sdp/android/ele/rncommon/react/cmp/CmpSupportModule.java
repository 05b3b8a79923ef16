package com.nd.sdp.android.ele.rncommon.react.cmp;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The component-support module of the RN common package (EleRnCommonPackage); the package registers it by class.
 */
public class CmpSupportModule extends ReactContextBaseJavaModule {

    public CmpSupportModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "CmpSupportModule";
    }
}
