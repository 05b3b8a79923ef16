package com.nd.sdp.android.ele.rncommon.react.appfactory;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;

/**
 * The user-center module of the RN common package (EleRnCommonPackage); the package registers it by class.
 */
public class UcModule extends ReactContextBaseJavaModule {

    public UcModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "UcModule";
    }
}
