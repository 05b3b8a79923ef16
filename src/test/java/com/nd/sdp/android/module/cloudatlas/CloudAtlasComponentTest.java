/*
 * Tests that take the CloudAtlas component from the AppFactory start and swap its SDK bridge for a
 * dynamic proxy. The proxy records every bridge call as a string in mCalls. Operations are sent
 * either through AppFactory events or straight to dealWithDataAnalyticsEvent, and each test
 * compares the recorded list as a whole. Because the list is exact, calls that the dispatch drops
 * show up as missing entries.
 */
package com.nd.sdp.android.module.cloudatlas;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.businessInterface.IDataAnalysisComponentHandler;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.MonitorStub;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/**
 * The CloudAtlas component as the start creates it: analytics events sent through AppFactory (both event names)
 * reach the SDK bridge; then the rules of the event dispatch (sub event, the SDK's own error
 * event filtered, a bad page parameter ignored, a registered handler's interception).
 */
@RunWith(RobolectricTestRunner.class)
public class CloudAtlasComponentTest {

    /**
     * The id under which the start registers the component; it is used only for lookup.
     */
    private static final String COMPONENT_ID = "com.nd.sdp.component.cloudatlas.cloud-atlas-component-bussiness";

    private CloudAtlasComponent mComponent;
    private Activity mPage;
    /**
     * Bridge calls in the order they arrive, each written as the method name followed by its
     * arguments separated by spaces.
     */
    private final List<String> mCalls = new ArrayList<>();

    @Before
    public void setUp() {
        StubServer.start();
        MonitorStub.reset();
        // A sticky battery-changed intent with level 80 is put in place before the launch, so a
        // registerReceiver for that action returns it.
        RuntimeEnvironment.getApplication().sendStickyBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 80));
        mPage = UcTestSupport.launch();
        mComponent = (CloudAtlasComponent) AppFactory.instance().getComponent(COMPONENT_ID);
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Builds the two keys every operation carries: the operation's name and its main parameter.
     */
    private static MapScriptable operation(String name, Object param) {
        MapScriptable map = new MapScriptable();
        map.put("operate_name", name);
        map.put("operate_param", param);
        return map;
    }

    /** The component's later calls go to a bridge that writes them down. */
    private void recordBridge() {
        // For example, onEvent("ev_sub", {subEventId=first}) is recorded as "onEvent ev_sub
        // {subEventId=first}". Methods that return primitive boolean get FALSE, because a proxy
        // returning null for a primitive return type throws NullPointerException.
        mComponent.setICloudAtlasBridge((ICloudAtlasBridge) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ICloudAtlasBridge.class}, (proxy, method, args) -> {
                    StringBuilder call = new StringBuilder(method.getName());
                    // args is null for methods with no parameters.
                    for (Object arg : args == null ? new Object[0] : args) {
                        call.append(' ').append(arg);
                    }
                    mCalls.add(call.toString());
                    return method.getReturnType() == boolean.class ? Boolean.FALSE : null;
                }));
    }

    @Test
    public void analyticsEventsReachTheSdk() {
        recordBridge();
        AppFactory.instance().triggerEvent(mPage, "appfactory_data_analytics_event", operation("onEvent", "ca_component_event"));
        AppFactory.instance().triggerEvent(mPage, "appfactory_data_analytics_event_cloudatlas", operation("onPageEnd", "page_a"));
        // Runs any dispatch work queued on the main looper before the recorded calls are read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("[onEvent ca_component_event, onPageEnd page_a]", mCalls.toString());
    }

    @Test
    public void eventsAreDispatchedByTheirOperation() {
        recordBridge();
        // The upper-case name is still dispatched as onEvent, and operate_param_map_value reaches
        // the bridge as a subEventId entry.
        MapScriptable withSub = operation("ONEVENT", "ev_sub");
        withSub.put("operate_param_map_value", "first");
        mComponent.dealWithDataAnalyticsEvent(RuntimeEnvironment.getApplication(), withSub);
        // An event named CloudAtlasSdkError is filtered out and makes no call.
        MapScriptable sdkError = operation("onEventValue", "CloudAtlasSdkError");
        sdkError.put("operate_param_map", new HashMap<String, String>());
        mComponent.dealWithDataAnalyticsEvent(RuntimeEnvironment.getApplication(), sdkError);
        // A page parameter that is not a string (12 here) is ignored.
        mComponent.dealWithDataAnalyticsEvent(RuntimeEnvironment.getApplication(), operation("onPageStart", 12));
        // Only the first of the three operations reached the bridge.
        assertEquals("[onEvent ev_sub {subEventId=first}]", mCalls.toString());
    }

    @Test
    public void aRegisteredHandlerInterceptsCountedEvents() {
        recordBridge();
        MapScriptable register = new MapScriptable();
        // The handler logs its call and returns a copy of the parameters with by=handler added;
        // the bridge receives that copy in place of the original.
        register.put("handler", (IDataAnalysisComponentHandler) (eventId, param) -> {
            mCalls.add("beforeEvent " + eventId);
            Map<String, String> changed = new HashMap<>((Map<String, String>) param);
            changed.put("by", "handler");
            return changed;
        });
        mComponent.registerHandler(RuntimeEnvironment.getApplication(), register);
        MapScriptable counted = operation("onEventValue", "ev_counted");
        counted.put("operate_param_map", new HashMap<String, String>());
        counted.put("operate_param_value", 3);
        mComponent.dealWithDataAnalyticsEvent(RuntimeEnvironment.getApplication(), counted);
        // onEventValue reaches the bridge as onEvent with the changed map and the value 3 as a
        // third argument, after the handler has run.
        assertEquals("[beforeEvent ev_counted, onEvent ev_counted {by=handler} 3]", mCalls.toString());
    }
}
