/*
 * Starts the app from its manifest's launch intent and checks what AppFactory set up. Each listed
 * component entry must have a created component exactly when its entry class loads, and the main
 * and system event components must exist. Page addresses are then routed through goPage, and
 * nextStarted reads the resulting intent from Robolectric's started-activity queue. Further tests
 * check the messages for unknown components and pages, and that events reach only registered
 * handlers. tearDown destroys AppFactory after each test.
 */
package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainComponent;
import com.nd.component.MainContainerActivity;
import com.nd.component.ShowPerformListActivity;
import com.nd.component.devtool.DevToolActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.ComponentEntry;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.utils.ProtocolUtils;
import com.nd.smartcan.appfactory.vm.PageUri;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The program starts from its manifest's launcher; AppFactory has created the components of G_app_components
 * whose class is in the build; a page URL is routed to its component's activity; then the faults of routing and
 * events.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

    /**
     * Main component page address; the pageid query parameter must arrive in the started intent as
     * an extra of the same name.
     */
    private static final String MAIN = "cmp://com.nd.smartcan.appfactory.main_component/main?pageid=tab";

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Checks that the manifest's launcher is LauncherActivity before building it, so a changed
        // manifest fails here rather than in a later step.
        assertEquals(LauncherActivity.class.getName(), launch.getComponent().getClassName());
        return Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
    }

    private static Intent nextStarted() {
        // Idles the main looper first so activities started from posted work are queued before one
        // is taken; returns null when none was started.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void startCreatesComponentsAndRoutesToPages() {
        Activity launcher = launch();
        assertTrue(AppFactory.instance().isInited());
        assertFalse(AppFactory.instance().getComponentEntries().isEmpty());
        for (ComponentEntry entry : AppFactory.instance().getComponentEntries()) {
            boolean inBuild;
            // An entry class that is missing or fails to link counts as not in the build; such
            // entries must have no component, and all others must have one.
            try {
                Class.forName(entry.mEntryClass);
                inBuild = true;
            } catch (ClassNotFoundException | LinkageError e) {
                inBuild = false;
            }
            // The id is built from namespace and name, the key used for the lookup below; it also
            // serves as the assertion message.
            String id = ProtocolUtils.getComId(entry.mNamespace, entry.mName);
            assertEquals(id, inBuild, AppFactory.instance().getLazyComponentBase(id) != null);
        }
        assertTrue(AppFactory.instance().getComponent(ProtocolConstant.REAL_MAIN_COMID) instanceof MainComponent);
        assertNotNull(AppFactory.instance().getComponent(ProtocolConstant.ID_APP_FACTORY_SYSTEM_EVENT_COM));

        AppFactory.instance().goPage(launcher, MAIN);
        Intent main = nextStarted();
        assertEquals(MainContainerActivity.class.getName(), main.getComponent().getClassName());
        assertEquals("tab", main.getStringExtra("pageid"));
        Activity container = Robolectric.buildActivity(MainContainerActivity.class, main).setup().get();
        // The container's visible texts must include the environment's label value, which shows
        // the main page was laid out.
        assertTrue(StartRunner.texts(container.getWindow().getDecorView()).contains(AppFactory.instance().getEnvironment("label")));

        AppFactory.instance().goPage(container, "cmp://com.nd.smartcan.appfactory.main_component/benchmark");
        assertEquals(ShowPerformListActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void unknownComponentOrPageIsNotOpened() {
        Activity launcher = launch();
        // Empties the started-activity queue so the null checks later in the test see only
        // activities started by this test.
        while (nextStarted() != null) {
            // drop what the launcher opened
        }
        // goPageWithReturn reports failure in the go_page_return_msg entry; for an unknown
        // component it holds the component_not_found string.
        Map<String, String> result = AppFactory.instance().getIApfPage().goPageWithReturn(launcher, "cmp://com.nd.no_such/page");
        assertEquals(launcher.getString(R.string.appfactory_component_not_found), result.get("go_page_return_msg"));
        assertFalse(AppFactory.instance().getIApfPage().isValidPageUrl("cmp://com.nd.no_such/page"));

        PageUri unknownPage = new PageUri("cmp://com.nd.smartcan.appfactory.main_component/no_such_page");
        assertNull(AppFactory.instance().getPage(launcher, unknownPage));
        // Going through the cmp protocol directly, a known component with an unknown page returns
        // the page_not_found string and starts no activity.
        result = AppFactory.instance().getProtocol("cmp").goPageWithReturn(launcher, unknownPage);
        assertEquals(launcher.getString(R.string.appfactory_page_not_found), result.get("go_page_return_msg"));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void eventsReachTheirHandlerOnly() {
        Activity launcher = launch();
        while (nextStarted() != null) {
            // drop what the launcher opened
        }
        // An event with no handler gives null from the synchronous call, and the asynchronous call
        // with null arguments starts nothing.
        assertNull(AppFactory.instance().triggerEventSync(launcher, "no_such_event", new MapScriptable()));
        AppFactory.instance().triggerEvent(launcher, "no_such_event", null);
        assertNull(nextStarted());

        // MainComponent registers event_open_devtool to its openDevTool method
        MapScriptable[] results = AppFactory.instance().triggerEventSync(launcher, "event_open_devtool", null);
        // One result per handler; the devtool handler answers once and opens DevToolActivity.
        assertEquals(1, results.length);
        assertEquals(DevToolActivity.class.getName(), nextStarted().getComponent().getClassName());

        // After its only handler is unregistered, the same event gives null and opens nothing.
        AppFactory.instance().getIApfEvent().unRegisterEvent(launcher, "event_open_devtool",
                ProtocolConstant.REAL_MAIN_COMID, "openDevTool", true);
        assertNull(AppFactory.instance().triggerEventSync(launcher, "event_open_devtool", null));
        assertNull(nextStarted());
    }
}
