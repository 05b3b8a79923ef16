/*
 * Starts the launcher from the package's launch intent and empties the queue of activities it
 * started. Tests then ask AppFactory for pages by URL. The editor's debug page resolves to the
 * debug list activity; its first button starts the censor editor activity, whose editor returns
 * set text unchanged. The censor plug-in's debug page resolves to the same list even in upper
 * case, and unknown page names resolve to null for both components.
 */
package com.nd.module_texteditor;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.Button;

import com.nd.app.factory.zjyx.R;
import com.nd.module_texteditor.debug.TextEditorDebugEditorActivity;
import com.nd.module_texteditor.debug.TextEditorDebugMainActivity;
import com.nd.module_texteditor.ui.CensorTextEditor;
import com.nd.module_texteditor_censor_plugin.TextEditorCensorPluginComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The text editor and its censor plug-in as the program's start creates them: their debug page (any letter case,
 * served by getPage to a container, as AppFactory's goPage hands pages to the components' empty goPage) is the
 * editor list, whose button opens the censor text editor; other page names give no page.
 */
@RunWith(RobolectricTestRunner.class)
public class TextEditorComponentTest {

    private static final String EDITOR = "com.nd.sdp.component.ui-text-editor";
    private static final String CENSOR_PLUGIN = "com.nd.sdp.component.text-editor-censor-plugin";
    private Activity mLauncher;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        // The launch intent comes from the package manager, so the launcher starts with the same
        // intent a real start would use.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Idling first puts the launcher's posted starts in the queue before the loop empties it.
        idle();
        while (shadowOf(app).getNextStartedActivity() != null) {
            // the launcher's own pages are not what these tests follow
        }
    }

    @After
    public void tearDown() {
        // AppFactory is torn down after each test, so the next test's launcher does not reuse this
        // test's components.
        AppFactory.instance().onDestroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The page AppFactory gives for the URL, started as a container starts it. */
    private Intent page(String url) {
        // page() is only called with names that resolve. The null result for unknown names is
        // checked by calling getPage directly.
        PageWrapper page = AppFactory.instance().getPage(mLauncher, new PageUri(url));
        return new Intent().setClassName(mLauncher, page.getClassName());
    }

    private static Intent nextStarted() {
        // Idling first moves starts posted by a click into the shadow's queue before it is read.
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void debugPageOpensTheCensorTextEditor() {
        assertTrue(AppFactory.instance().getComponent(EDITOR) instanceof TextEditorComponent);
        Intent intent = page("cmp://" + EDITOR + "/debug_page");
        assertEquals(TextEditorDebugMainActivity.class.getName(), intent.getComponent().getClassName());
        Activity list = Robolectric.buildActivity(TextEditorDebugMainActivity.class, intent).setup().get();

        // The first child of the root layout is the button that opens the editor.
        Button open = (Button) ((ViewGroup) list.findViewById(R.id.rootLayout)).getChildAt(0);
        open.performClick();
        intent = nextStarted();
        assertEquals(TextEditorDebugEditorActivity.class.getName(), intent.getComponent().getClassName());
        Activity editor = Robolectric.buildActivity(TextEditorDebugEditorActivity.class, intent).setup().get();
        CensorTextEditor text = (CensorTextEditor) editor.findViewById(R.id.editor);
        text.setText("a note");
        // getRawContent returns exactly the text set through setText.
        assertEquals("a note", text.getRawContent());
    }

    @Test
    public void censorPluginDebugPageMatchesAnyCaseOnly() {
        assertTrue(AppFactory.instance().getComponent(CENSOR_PLUGIN) instanceof TextEditorCensorPluginComponent);
        // The upper-case "DEBUG_PAGE" resolves to the same debug list activity as the lower-case
        // name.
        assertEquals(TextEditorDebugMainActivity.class.getName(), page("cmp://" + CENSOR_PLUGIN + "/DEBUG_PAGE").getComponent().getClassName());

        // Both components return null for the unknown page name "other".
        assertNull(AppFactory.instance().getPage(mLauncher, new PageUri("cmp://" + CENSOR_PLUGIN + "/other")));
        assertNull(AppFactory.instance().getPage(mLauncher, new PageUri("cmp://" + EDITOR + "/other")));
    }
}
