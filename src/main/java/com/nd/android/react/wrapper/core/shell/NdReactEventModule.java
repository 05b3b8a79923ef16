/*
 * React Native module, exposed to JS as "EventCenterBridge", that lets scripts register,
 * unregister and trigger named events through a ReactEventCenter. Each module creates its own
 * center for its React context and adds it to the global ReactEventCenterManager on construction.
 * It removes that center when the host is destroyed. Triggering goes through the manager rather
 * than the module's own center, using a context that carries the page's fragment instance id.
 */
package com.nd.android.react.wrapper.core.shell;

import com.facebook.react.bridge.JavaScriptModule;
import com.facebook.react.bridge.LifecycleEventListener;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.nd.android.react.wrapper.NdReactContext;
import com.nd.android.react.wrapper.core.event.ReactEventCenter;
import com.nd.android.react.wrapper.core.event.ReactEventCenterManager;
import com.nd.android.react.wrapper.core.ndbridge.DefJsBridge;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Native事件中心Module
 */
public class NdReactEventModule extends ReactContextBaseJavaModule implements LifecycleEventListener {

    private EnvParam mEnvParam;
    private ReactEventCenter mReactEventCenter;

    public NdReactEventModule(ReactApplicationContext reactContext, EnvParam envParam) {
        super(reactContext);
        mEnvParam = envParam;
        mReactEventCenter = new ReactEventCenter(reactContext);
        ReactEventCenterManager.getInstance().add(mReactEventCenter);
        reactContext.addLifecycleEventListener(this);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @ReactMethod
    public void register(String type) {
        mReactEventCenter.registerEvent(type);
    }

    @ReactMethod
    public void unregister(String type) {
        mReactEventCenter.unregisterEvent(type);
    }

    @ReactMethod
    public void trigger(String event, String param) {
        //构造NdReactContext
        int bizId = ((DefJsBridge) mEnvParam.bridge).getFragmentInstanceId();
        // bizId is the fragment instance id of the environment's bridge, which must be a
        // DefJsBridge for the cast to succeed; it ties the event context to that page.
        NdReactContext ndcontext = new NdReactContext(getReactApplicationContext(), bizId);
        ReactEventCenterManager.getInstance().triggerEvent(ndcontext, event, param);
    }

    @Override
    public String getName() {
        return "EventCenterBridge";
    }

    @Override
    public void onHostResume() {

    }

    @Override
    public void onHostPause() {

    }

    @Override
    public void onHostDestroy() {
        // Balances the add in the constructor so the manager no longer holds the center of a
        // destroyed host.
        ReactEventCenterManager.getInstance().remove(mReactEventCenter);
    }

    /**
     * JS-side module interface: native code calls invokeCallback to pass a result back for a given
     * feedback id.
     */
    public interface EventFeedback extends JavaScriptModule {
        void invokeCallback(String feedbackId, String result);
    }
}
