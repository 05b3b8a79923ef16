/*
 * Registers a toast module with JavaScript under the name "NDToastAndroid". Plain toasts and
 * gravity toasts go straight to ToastModule, and showWithIcon adds an NDToast that carries a
 * drawable icon.
 */
package com.nd.sdp.android.rncommon.module.toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.UiThreadUtil;
import com.facebook.react.modules.toast.ToastModule;
import com.nd.sdp.android.common.res.widget.NDToast;
import com.nd.sdp.android.rncommon.utils.ResourceDrawableIdHelper;

public class NDToastModule extends ToastModule {

    public NDToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "NDToastAndroid";
    }

    @ReactMethod
    @Override
    public void show(String message, int duration) {
        super.show(message, duration);
    }

    @ReactMethod
    @Override
    public void showWithGravity(String message, int duration, int gravity) {
        super.showWithGravity(message, duration, gravity);
    }

    /**
     * The toast is built inside a runnable posted to the UI thread, so JavaScript can call this
     * from any thread. The source map is expected to hold a "uri" string, which the helper turns
     * into a drawable resource id before the toast is shown over the current activity.
     */
    @ReactMethod
    public void showWithIcon(final String message, final ReadableMap source, int duration) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int resId = ResourceDrawableIdHelper.getResourceresId(getReactApplicationContext(),
                        source.getString("uri"));
                NDToast.make(getCurrentActivity(), resId, message).show();
            }
        });
    }

    @Override
    public boolean canOverrideExistingModule() {
        // Returning true allows this module to replace one already registered under the same name.
        return true;
    }
}
