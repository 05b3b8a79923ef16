/*
 * Starts the app from its manifest's launch intent before each test. It then checks the settings
 * component that AppFactory holds under its id: which page addresses it routes, the rows its root
 * SettingActivity lists, and the answers its events give. rootPageRows builds that activity from
 * the class name the component returns, then waits on the main looper until the list has more than
 * one entry. It keeps only the rows whose data is a SettingCategoryItem. status fires an event
 * synchronously and returns the first status found, and tearDown destroys AppFactory so each test
 * starts it again.
 */
package com.nd.setting.guide;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.ListView;

import com.nd.setting.models.bean.SettingCategoryItem;
import com.nd.setting.module.setting.helper.SettingPageHelper;
import com.nd.setting.module.setting.presenter.SettingItem;
import com.nd.setting.module.setting.view.SettingActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The settings component as the program's start creates it: its root page lists the rows built from the
 * component's configuration (the page server is not there, so the built-in page is shown).
 */
@RunWith(RobolectricTestRunner.class)
public class SettingComponentTest {

    /**
     * Component id used both to look up the component and to build its page addresses, as the cmp
     * scheme, this id and a page name.
     */
    private static final String SETTING = "com.nd.social.appsetting";
    /**
     * Launcher activity created in setUp; every page lookup and event in these tests uses it as
     * the context.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // Uses the same launch intent the system would use, so the launcher runs with the
        // manifest's action and category; setup() drives it through create, start and resume.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs the work the launcher posted to the main looper, so AppFactory's start has finished
        // before a test looks up components.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // Releases AppFactory's state so the next test's launch sets it up again instead of
        // reusing this test's components.
        AppFactory.instance().onDestroy();
    }

    @Test
    public void rootPageListsTheBuiltInRows() throws Exception {
        assertTrue(AppFactory.instance().getComponent(SETTING) instanceof SettingComponent);
        // The page name appsetting maps to SettingActivity; the assertion after next shows that
        // another page name of the same component gives null.
        PageWrapper page = AppFactory.instance().getPage(mLauncher, new PageUri("cmp://" + SETTING + "/appsetting"));
        assertEquals(SettingActivity.class.getName(), page.getClassName());
        assertNull(AppFactory.instance().getPage(mLauncher, new PageUri("cmp://" + SETTING + "/other")));

        // Rows are compared by target, which is an event name for event rows and a page address
        // for page rows; the list itself is the assertion message, so a failure shows what was
        // loaded.
        List<String> rows = new ArrayList<>();
        for (SettingCategoryItem row : rootPageRows()) {
            rows.add(row.getTarget());
        }
        assertTrue(rows.toString(), rows.contains("handler_app_update_event"));
        assertTrue(rows.toString(), rows.contains("cmp://com.nd.social.appsetting/aboutUs"));
        assertTrue(rows.toString(), rows.contains("event_appsettting_get_cache_info"));
    }

    @Test
    public void eventRowWithoutTargetIsListedWithTheOthers() throws Exception {
        // An event row with a null target, so it is looked for by name rather than by target.
        SettingCategoryItem upload = new SettingCategoryItem("Upload", SettingCategoryItem.ItemType.event, null);
        // The extra rows list belongs to a shared singleton, so the row is removed in finally to
        // keep it out of later tests.
        ComponentConfig.INSTANCE.getExtraAppSettingItems().add(upload);
        try {
            // Rebuilds the helper from the configuration; without this the row just added would
            // not reach the page.
            SettingPageHelper.INSTANCE.init(ComponentConfig.INSTANCE);
            List<String> rows = new ArrayList<>();
            for (SettingCategoryItem row : rootPageRows()) {
                rows.add(row.getName());
            }
            assertTrue(rows.toString(), rows.contains("Upload"));
        } finally {
            ComponentConfig.INSTANCE.getExtraAppSettingItems().remove(upload);
        }
    }

    /** Opens the root settings page as the component gives it and returns its rows once they are loaded. */
    private List<SettingCategoryItem> rootPageRows() throws Exception {
        // The activity is built from the class name that the component routes to, so the routing
        // is part of what is checked.
        PageWrapper page = AppFactory.instance().getPage(mLauncher, new PageUri("cmp://" + SETTING + "/appsetting"));
        Intent intent = new Intent().setClassName(mLauncher, page.getClassName());
        SettingActivity activity = Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
        ListView list = activity.getListView();
        // Rows load asynchronously; this waits until the adapter has more than one entry, at most
        // 100 rounds of a 20 ms sleep plus 100 ms of looper time, and does not fail by itself if
        // they never come.
        for (int i = 0; i < 100 && list.getAdapter().getCount() <= 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        List<SettingCategoryItem> rows = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            // The adapter can hold entries other than category rows; only SettingItem entries
            // wrapping a SettingCategoryItem are returned.
            if (item instanceof SettingItem && ((SettingItem) item).getData() instanceof SettingCategoryItem) {
                rows.add((SettingCategoryItem) ((SettingItem) item).getData());
            }
        }
        return rows;
    }

    @Test
    public void rowEventsAnswerTheVersionAndCacheSizeAndClearTheCache() throws Exception {
        // Writes 300000 zero bytes into the cache folder, so the cache size is not empty and the
        // clear event has a file to delete.
        File junk = new File(mLauncher.getCacheDir(), "junk.bin");
        FileOutputStream out = new FileOutputStream(junk);
        out.write(new byte[300000]);
        out.close();
        assertTrue(status("com.nd.social.appsetting.EVENT_FETCH_APP_VERSION_NAME").contains("1.0"));
        assertTrue(status("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE").length() > 0);
        // Fires the event of the cache row; afterwards the file must be gone and the cache size
        // status must be the empty string.
        AppFactory.instance().triggerEventSync(mLauncher, "event_appsettting_get_cache_info", new MapScriptable());
        assertFalse(junk.exists());
        assertEquals("", status("com.nd.social.appsetting.EVENT_GET_CACHE_SIZE"));
    }

    /** The status that the settings component answers to the row's event. */
    private String status(String event) {
        // Returns the first answer that carries a status, turned into text with String.valueOf, or
        // null when no answer has one.
        for (MapScriptable result : AppFactory.instance().triggerEventSync(mLauncher, event, new MapScriptable())) {
            if (result != null && result.get("status") != null) {
                return String.valueOf(result.get("status"));
            }
        }
        return null;
    }

    @Test
    public void languageStatusEventAnswersTheLanguageName() {
        MapScriptable[] results = AppFactory.instance().triggerEventSync(mLauncher,
                "com.nd.social.appsetting.EVENT_STATUS_FETCH_LANGUAGE", new MapScriptable());
        boolean answered = false;
        for (MapScriptable result : results) {
            // Passes when any handler's answer carries a status; the language name itself is not
            // compared.
            answered |= result != null && result.get("status") != null;
        }
        assertTrue(answered);
    }
}
