// Stand-in for React Native's ToastModule ("ToastAndroid"): shows toasts on the main thread.
package com.facebook.react.modules.toast;

import android.view.Gravity;
import android.widget.Toast;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.UiThreadUtil;

/**
 * Shows toasts like React Native's module, but exports no SHORT, LONG or gravity constants.
 */
public class ToastModule extends ReactContextBaseJavaModule {

    public ToastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public String getName() {
        return "ToastAndroid";
    }

    @ReactMethod
    public void show(final String message, final int duration) {
        showWithGravity(message, duration, Gravity.BOTTOM);
    }

    @ReactMethod
    public void showWithGravity(final String message, final int duration, final int gravity) {
        UiThreadUtil.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Toast toast = Toast.makeText(getReactApplicationContext(), message, duration);
                toast.setGravity(gravity, 0, 0);
                toast.show();
            }
        });
    }
}
