/*
 * Opens the news component's React page before each test the way the app does: launcher started,
 * its started activities drained, goPage on the react address, and the resulting
 * ReactContainActivity built and idled. setUp then finds the page's NdReactInstance through its
 * root view and calls the two injected-properties methods of NdBridgingModule before any test
 * invokes the bridge. Each test takes native modules from the instance's current CatalystInstance
 * and calls them directly, collecting resolutions, rejections and callbacks in a Result. waitFor
 * and shownDialog idle the looper until an answer or a showing dialog appears.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.react.bridge.Callback;
import com.facebook.react.bridge.CatalystInstance;
import com.facebook.react.bridge.CatalystInstanceImpl;
import com.facebook.react.bridge.Promise;
import com.facebook.react.common.LifecycleState;
import com.facebook.react.uimanager.UIManagerModule;
import com.nd.android.react.wrapper.NdReactRootView;
import com.nd.android.react.wrapper.ReactWrapperRuntimeException;
import com.nd.android.react.wrapper.core.shell.NdBridgingModule;
import com.nd.android.react.wrapper.core.shell.NdReactEventModule;
import com.nd.android.react.wrapper.core.shell.NdReactInstance;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.common.timepicker2.config.TimePickerBuilder;
import com.nd.sdp.android.common.timepicker2.config.TimePickerConfig;
import com.nd.sdp.android.rnnews.bridge.ComponentModule;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.builder.DateTimePickBuilder;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.PICKER_TYPE;
import com.nd.sdp.android.timepickerjssdk.instance.timepicker.enums.TIME_FORMAT;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.script.react.module.NdReactOrientationModule;
import com.nd.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A React page of the news component as the start opens it (react:// through AppFactory.goPage): its React
 * instance with the js sdks' native modules and views, the JS bridge to the injected objects and classes, the
 * event center, back and orientation; then the faults of the bridge.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactPageTest {
    /**
     * Page address opened through goPage; routing it must start ReactContainActivity.
     */
    private static final String NEWS_HOME = "react://com.nd.sdp.component.rnnews/newsHomePage";
    /**
     * Page activity built in setUp; the context for events, orientation checks and back presses.
     */
    private ReactContainActivity mPage;
    /**
     * React instance taken from the page's root view; catalyst() reaches the native modules
     * through it.
     */
    private NdReactInstance mInstance;

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Drains the activities the launcher started, so the next intent taken is the one goPage
        // starts.
        while (nextStarted() != null) {
            // drop what the launcher opened
        }
        AppFactory.instance().goPage(launcher, NEWS_HOME);
        Intent intent = nextStarted();
        assertEquals(ReactContainActivity.class.getName(), intent.getComponent().getClassName());
        mPage = Robolectric.buildActivity(ReactContainActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Needs a root view on the page once the looper is idle; otherwise this throws and every
        // test fails in setup.
        mInstance = findRootView(mPage.getWindow().getDecorView()).getNdReactInstance();
        // as the page's JS does first: fetch what is injected, which also makes it callable
        NdBridgingModule bridge = catalyst().getNativeModule(NdBridgingModule.class);
        // The answers are thrown away; only the effect of the fetch is needed.
        bridge.getInjectedProperties(new Result());
        bridge.getInjectedClassProperties(new Result());
    }

    @After
    public void tearDown() {
        // the React host keeps a spare instance for the next page; let it finish starting
        shadowOf(Looper.getMainLooper()).idle();
        AppFactory.instance().onDestroy();
    }

    private static Intent nextStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static NdReactRootView findRootView(View view) {
        if (view instanceof NdReactRootView) {
            return (NdReactRootView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                NdReactRootView found = findRootView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private CatalystInstance catalyst() {
        // Works only once the instance has a current React context; setUp idles the looper before
        // any test calls this.
        return mInstance.getReactInstanceManager().getCurrentReactContext().getCatalystInstance();
    }

    /**
     * Records every answer in arrival order, so one object can act as a promise or as a success or
     * failure callback; tests read the first answer with values.get(0).
     */
    private static final class Result implements Promise, Callback {
        final List<Object> values = new ArrayList<>();

        @Override
        public void resolve(Object value) {
            values.add(value);
        }

        @Override
        public void reject(String code) {
            // Rejections by code are stored as reject: plus the code; a message given with the
            // code is dropped.
            values.add("reject:" + code);
        }

        @Override
        public void reject(String code, String message) {
            values.add("reject:" + code);
        }

        @Override
        public void reject(Throwable throwable) {
            // A throwable rejection is kept as the throwable itself, not as text.
            values.add(throwable);
        }

        @Override
        public void invoke(Object... args) {
            // One argument is stored as itself; none or several are stored as one list, so each
            // call adds exactly one value.
            values.add(args.length == 1 ? args[0] : java.util.Arrays.asList(args));
        }
    }

    @Test
    public void pageRunsTheNewsBundleWithItsSdkModules() {
        assertTrue(mInstance.isBusinessLoaded());
        // Resumed because setUp brought the page activity to the resumed state.
        assertEquals(LifecycleState.RESUMED, mInstance.getLifecycleState());
        // The first script loaded into the bridge is the news bundle from assets, keyed by the
        // component id.
        assertEquals("assets://app_factory/react_app/com.nd.sdp.component.rnnews/main/main.bundle",
                ((CatalystInstanceImpl) catalyst()).getLoadedScripts().get(0));
        // Each name must resolve to a native module of this instance: the bridge and event
        // modules, platform modules, and the modules the news component and its js sdks add.
        for (String module : new String[]{"NdBridge", "EventCenterBridge", "ToastAndroid", "Orientation", "UIManager",
                "ComponentModule", "RNNewsAppFactory", "ImgHandler", "GalleryHandler", "RNNewsSearchModule", "RbacModule",
                "RNNewsUserHelperModule", "FileModule", "NDToastAndroid", "ImageDownload", "CmpViewSupport",
                "NDDatePickerAndroid"}) {
            assertNotNull(module, catalyst().getNativeModule(module));
        }
        UIManagerModule uiManager = catalyst().getNativeModule(UIManagerModule.class);
        // Each view manager resolves by its JS name and reports that same name.
        for (String view : new String[]{"AndroidViewPager", "CmpView", "NDSwitch", "X5WebView", "ImagePager"}) {
            assertEquals(view, uiManager.resolveViewManager(view).getName());
        }
    }

    @Test
    public void jsBridgeReachesInjectedObjectsAndClasses() throws Exception {
        NdBridgingModule bridge = catalyst().getNativeModule(NdBridgingModule.class);
        Result properties = new Result();
        bridge.getInjectedProperties(properties);
        // The injected properties arrive as one JSON string keyed by entry name; each entry maps
        // its method names to a description, such as type sync for getLanguage.
        JSONObject objects = new JSONObject((String) properties.values.get(0));
        for (String entry : new String[]{"sdp.rnnews", "rnNewsShareHandler", "im.fontSize", "FileReader", "Language",
                "AppFactory", "Network", "JsPlugin", "ConfigManager"}) {
            assertTrue(entry, objects.has(entry));
        }
        assertEquals("sync", objects.getJSONObject("Language").getJSONObject("getLanguage").getString("type"));
        Result classes = new Result();
        bridge.getInjectedClassProperties(classes);
        // Classes are reported separately from objects; the time picker class is listed as
        // sdp.timepicker.
        assertTrue(new JSONObject((String) classes.values.get(0)).has("sdp.timepicker"));

        Result success = new Result();
        Result failure = new Result();
        // invokeMethod takes entry name, method name, JSON arguments, then success and failure
        // callbacks; the answer is a JSON string whose language field must equal AppFactory's
        // current language.
        bridge.invokeMethod("Language", "getLanguage", "{}", success, failure);
        assertEquals(AppFactory.instance().getLang(), new JSONObject((String) success.values.get(0)).getString("language"));
        assertTrue(failure.values.isEmpty());

        // a service property of the news component, read through ConfigManager
        success = new Result();
        // A service property is asked for by component id and key, and the answer carries it in a
        // value field.
        bridge.invokeMethod("ConfigManager", "getServiceProperty",
                "{\"component_id\":\"com.nd.sdp.component.rnnews\",\"key\":\"news_url\"}", success, failure);
        assertEquals("https://news.apps.example/v0.2/", new JSONObject((String) success.values.get(0)).getString("value"));

        // a JS class instance: the time picker needs initialize before show
        Result created = new Result();
        // newInstance answers true for an injected class; the instance is then addressed by the
        // name picker1 as an entry.
        bridge.newInstance("picker1", "sdp.timepicker", null, created);
        assertEquals(true, created.values.get(0));
        success = new Result();
        failure = new Result();
        // An unknown picker type makes initialize answer method_error through the failure
        // callback.
        bridge.invokeMethod("picker1", "initialize", "{\"type\":\"no_such_type\"}", success, failure);
        assertEquals("{'message':'method_error'}", failure.values.get(0));
    }

    @Test
    public void timePickerShowsOnlyAfterInitialize() throws Exception {
        NdBridgingModule bridge = catalyst().getNativeModule(NdBridgingModule.class);
        Result created = new Result();
        bridge.newInstance("picker2", "sdp.timepicker", null, created);
        bridge.getInjectedClassProperties(new Result());
        Result success = new Result();
        Result failure = new Result();
        // show before initialize answers method_error through the failure callback.
        bridge.invokeMethod("picker2", "show", "{}", success, failure);
        waitFor(failure);
        assertEquals("{'message':'method_error'}", failure.values.get(0));

        // The same success and failure objects are reused, so the size check at the end expects
        // only the earlier error: neither initialize nor show failed here.
        bridge.invokeMethod("picker2", "initialize", "{\"type\":\"time_range\",\"time_formatter\":\"HH:mm\"}",
                success, failure);
        bridge.invokeMethod("picker2", "show", "{}", success, failure);
        android.app.Dialog dialog = null;
        // Waits up to 100 rounds of a 20 ms sleep plus a looper idle for the latest dialog to be
        // showing.
        for (int i = 0; i < 100 && (dialog == null || !dialog.isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        assertNotNull(dialog);
        assertTrue(dialog.isShowing());
        assertEquals(1, failure.values.size());
    }

    @Test
    public void reinitializedTimePickerShowsTheNewTypeAndAnswersInItsFormat() throws Exception {
        NdBridgingModule bridge = catalyst().getNativeModule(NdBridgingModule.class);
        bridge.newInstance("picker3", "sdp.timepicker", null, new Result());
        bridge.getInjectedClassProperties(new Result());
        Result cancelled = new Result();
        // cancelled is the failure callback of initialize and both callbacks of show, so pressing
        // cancel answers into it and waitFor can wait on it.
        bridge.invokeMethod("picker3", "initialize", "{\"type\":\"time_single\"}", new Result(), cancelled);
        bridge.invokeMethod("picker3", "show", "{}", cancelled, cancelled);
        shownDialog().findViewById(R.id.tv_nd_cancel).performClick();
        waitFor(cancelled);
        // the same picker again, now for a day; "HH:mm" does not suit a date picker
        Calendar day = Calendar.getInstance();
        // The day sent in selected_day_list as milliseconds; the time of day stays at the current
        // clock time.
        day.set(2024, Calendar.MARCH, 5);
        Result picked = new Result();
        // Initializing the same instance again switches it from time_single to date_single; the
        // HH:mm formatter is passed too, yet the answer comes back as a date in year-month-day
        // form.
        bridge.invokeMethod("picker3", "initialize", "{\"type\":\"date_single\",\"time_formatter\":\"HH:mm\","
                + "\"selected_day_list\":[" + day.getTimeInMillis() + "]}", new Result(), picked);
        bridge.invokeMethod("picker3", "show", "{}", picked, picked);
        shownDialog().findViewById(R.id.tv_nd_sure).performClick();
        waitFor(picked);
        // Confirming the dialog answers exactly once, with type selected and the picked day in
        // data.time.
        assertEquals(1, picked.values.size());
        JSONObject result = new JSONObject((String) picked.values.get(0));
        assertEquals("selected", result.getString("type"));
        assertEquals("2024-03-05", result.getJSONObject("data").getString("time"));
    }

    @Test
    public void dateTimePickerTakesTheLabelFontSizeAndColorItIsGiven() throws Exception {
        // the builder that initialize makes for a date_time type, with the options the JS passes
        TimePickerBuilder builder = new DateTimePickBuilder(mPage).decorateBuilder(PICKER_TYPE.DATE_TIME_SINGLE,
                TIME_FORMAT.YEAR_MONTH_DAY_HOUR_MIN_SECOND,
                new JSONObject("{\"timer_label_font_size\":20,\"timer_label_font_color\":" + Color.RED + "}"));
        // Reads the builder's private mPickerOptions field, where it keeps the label size and
        // color taken from the JSON options.
        TimePickerConfig config = ReflectionHelpers.getField(builder, "mPickerOptions");
        assertEquals(20, config.wheelLableSize);
        assertEquals(Color.RED, config.wheelLableColor);
    }

    private static android.app.Dialog shownDialog() throws InterruptedException {
        // Returns the latest dialog once it is showing, or after 100 rounds of a 20 ms sleep plus
        // a looper idle, when it may be null or hidden.
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        for (int i = 0; i < 100 && (dialog == null || !dialog.isShowing()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        }
        return dialog;
    }

    @Test
    public void bridgeFaults() {
        NdBridgingModule bridge = catalyst().getNativeModule(NdBridgingModule.class);
        Result success = new Result();
        try {
            // An unknown entry throws ReactWrapperRuntimeException naming the entry instead of
            // answering through a callback; an unknown method does the same, naming the method.
            bridge.invokeMethod("no.such.entry", "m", "{}", success, success);
            fail();
        } catch (ReactWrapperRuntimeException e) {
            assertTrue(e.getMessage().contains("no.such.entry"));
        }
        try {
            bridge.invokeMethod("Language", "noSuchMethod", "{}", success, success);
            fail();
        } catch (ReactWrapperRuntimeException e) {
            assertTrue(e.getMessage().contains("noSuchMethod"));
        }
        try {
            // Arguments that are not valid JSON throw, with a message mentioning JSONObject.
            bridge.invokeMethod("Language", "getLanguage", "not json", success, success);
            fail();
        } catch (ReactWrapperRuntimeException e) {
            assertTrue(e.getMessage().contains("JSONObject"));
        }
        // success was both callbacks in all three calls; empty shows that none of them answered
        // before throwing.
        assertTrue(success.values.isEmpty());
        // a class that was not injected gives no instance
        Result created = new Result();
        // The refusal comes as the boolean false through the callback, not as an exception.
        bridge.newInstance("x", "no.such.class", null, created);
        assertEquals(false, created.values.get(0));
    }

    @Test
    public void fileReaderKeepsFilesInsideTheComponentFolder() throws Exception {
        NdBridgingModule bridge = catalyst().getNativeModule(NdBridgingModule.class);
        Result written = new Result();
        Result failed = new Result();
        // The data is URL-encoded before it goes into the JSON; read gives it back decoded.
        String data = URLEncoder.encode("hello news", "UTF-8");
        bridge.invokeMethod("FileReader", "write",
                "{\"path_type\":\"private\",\"path\":\"a.txt\",\"data\":\"" + data + "\"}", written, failed);
        waitFor(written);
        // write answers with the written file's path, which ends with the relative path given.
        assertTrue(String.valueOf(written.values.get(0)).endsWith("a.txt"));

        Result read = new Result();
        bridge.invokeMethod("FileReader", "read", "{\"path_type\":\"private\",\"path\":\"a.txt\"}", read, failed);
        waitFor(read);
        assertEquals("hello news", read.values.get(0));

        Result outside = new Result();
        // Callbacks are swapped here: a path that climbs out of the private folder must answer
        // through the failure callback with FileReader error.
        bridge.invokeMethod("FileReader", "read", "{\"path_type\":\"private\",\"path\":\"../../x.txt\"}", failed, outside);
        waitFor(outside);
        assertEquals("FileReader error", outside.values.get(0));

        Result badType = new Result();
        // Callbacks swapped again: an unknown path_type fails with a message that names path_type.
        bridge.invokeMethod("FileReader", "read", "{\"path_type\":\"other\",\"path\":\"a.txt\"}", failed, badType);
        waitFor(badType);
        assertTrue(String.valueOf(badType.values.get(0)).contains("path_type"));
        // failed was the success callback of both failing calls, so empty shows neither of them
        // succeeded.
        assertTrue(failed.values.isEmpty());
    }

    private static void waitFor(Result result) throws InterruptedException {
        // Waits until the result holds any answer, at most 100 rounds of a 20 ms sleep plus a
        // looper idle; the caller's assertions fail if none came.
        for (int i = 0; i < 100 && result.values.isEmpty(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void pageEventsReachTheComponents() throws Exception {
        NdReactEventModule events = catalyst().getNativeModule(NdReactEventModule.class);
        JSONObject news = new JSONObject().put("id", "n9").put("title", "From page").put("summary", "s")
                .put("categories", new org.json.JSONArray().put("c")).put("publish_time", 1L);
        String content = new JSONObject().put("source", new JSONObject().put("content", news)).toString();
        // The payload is JSON whose content field is itself a JSON string holding source.content
        // with the news fields.
        events.trigger("rnnews_push_notification", new JSONObject().put("content", content).toString());
        shadowOf(Looper.getMainLooper()).idle();
        NotificationManager manager = (NotificationManager) mPage.getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> notifications = shadowOf(manager).getAllNotifications();
        // The last posted notification must carry the news title, which shows the event reached a
        // component that posts it.
        assertEquals("From page", shadowOf(notifications.get(notifications.size() - 1)).getContentTitle().toString());
    }

    @Test
    public void newestNewsTimeOnlyMovesForward() {
        ComponentModule module = catalyst().getNativeModule(ComponentModule.class);
        // A smaller time and a value that is not a number leave the stored time at 1000; a larger
        // one, as below, replaces it.
        module.saveLatestNewUpdateTime("1000");
        module.saveLatestNewUpdateTime("900");
        module.saveLatestNewUpdateTime("not a number");
        // The stored time is read back through the news_get_max_data event, as max_data in the
        // first answer.
        MapScriptable[] result = AppFactory.instance().triggerEventSync(mPage, "news_get_max_data", new MapScriptable());
        assertEquals("1000", result[0].get("max_data"));
        module.saveLatestNewUpdateTime("2000");
        result = AppFactory.instance().triggerEventSync(mPage, "news_get_max_data", new MapScriptable());
        assertEquals("2000", result[0].get("max_data"));
    }

    @Test
    public void orientationFollowsThePage() {
        NdReactOrientationModule orientation = catalyst().getNativeModule(NdReactOrientationModule.class);
        orientation.setRequestedOrientation("landscape");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mPage.getRequestedOrientation());
        // An empty value leaves the last requested orientation unchanged.
        orientation.setRequestedOrientation("");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, mPage.getRequestedOrientation());
        // A value that is not recognised sets portrait.
        orientation.setRequestedOrientation("sideways");
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, mPage.getRequestedOrientation());
        Result result = new Result();
        // Reports the configuration's orientation rather than the requested one; in this
        // environment it answers portrait.
        orientation.getConfigurationOrientation(result);
        assertEquals("portrait", result.values.get(0));
    }

    @Test
    public void backClosesThePageWhenJsDoesNotTakeIt() {
        assertFalse(mPage.isFinishing());
        // With no JS handler taking the back press, it reaches the activity and finishes it.
        mPage.onBackPressed();
        assertTrue(mPage.isFinishing());
    }
}
