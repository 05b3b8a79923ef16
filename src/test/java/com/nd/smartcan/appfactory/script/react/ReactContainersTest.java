/*
 * Starts StubServer and the app launcher before each test so the React light component is read,
 * then builds each container directly with a React page address. waitForRootView idles the main
 * looper until findRootView, a depth-first search of the view tree, returns a NdReactRootView
 * whose business bundle has loaded. It gives up after 100 rounds. Tests check the bundle key the
 * root view loaded, the fragment and component id chosen, and which addresses give no fragment.
 * tearDown idles and then destroys AppFactory.
 */
package com.nd.smartcan.appfactory.script.react;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;

import com.nd.android.react.wrapper.NdReactRootView;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.plugin.PluginActivity;
import com.nd.smartcan.appfactory.plugin.PluginReactFragment;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The containers that load a React light app by its page address (intent_uri) once the light component is read:
 * ReactContainerActivity, the plugin page with its PluginReactFragment, and ReactContainerFragment for pages
 * embedded in other screens; then the faults of their addresses.
 */
@RunWith(RobolectricTestRunner.class)
public class ReactContainersTest {
    /**
     * React page address: scheme, component id, then page name; tests append query options to it
     * or change its parts to build bad addresses.
     */
    private static final String NEWS_HOME = "react://com.nd.sdp.component.rnnews/newsHomePage";

    @Before
    public void setUp() {
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Run only for its effect: starting the launcher makes AppFactory read the components; the
        // activity itself is not kept.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        // the React host keeps a spare instance for the next page; let it finish starting
        shadowOf(Looper.getMainLooper()).idle();
        // Resets AppFactory so the next test's launcher starts it again.
        AppFactory.instance().onDestroy();
    }

    private static NdReactRootView findRootView(View view) {
        // Returns the first NdReactRootView in depth-first order, or null when the tree has none.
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

    private static NdReactRootView waitForRootView(Activity activity) throws InterruptedException {
        NdReactRootView rootView = null;
        // Stops once a root view is found and its business bundle has loaded, or after 100 rounds
        // of a 20 ms sleep plus a looper idle; the result may then be null or not yet loaded,
        // which callers assert on.
        for (int i = 0; i < 100 && (rootView == null || !rootView.isBusinessLoaded()); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
            rootView = findRootView(activity.getWindow().getDecorView());
        }
        return rootView;
    }

    @Test
    public void containerActivityBuildsThePageAfterLoadingTheComponent() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReactContainerActivity.class);
        // The _maf_orientation=landscape query option must make the activity request landscape
        // orientation.
        intent.putExtra(ReactContainerActivity.INTENT_URI, NEWS_HOME + "?_maf_orientation=landscape");
        ReactContainerActivity activity = Robolectric.buildActivity(ReactContainerActivity.class, intent).setup().get();
        assertEquals(android.content.pm.ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        NdReactRootView rootView = waitForRootView(activity);
        assertNotNull(rootView);
        assertTrue(rootView.isBusinessLoaded());
        // The bundle key is an assets path built from the component id under react_app, ending in
        // main/main.bundle.
        assertEquals("assets://app_factory/react_app/com.nd.sdp.component.rnnews/main/main.bundle", rootView.getBundleFileKey());
    }

    @Test
    public void pluginPageShowsTheComponentsReactFragment() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PluginActivity.class);
        intent.putExtra(PluginActivity.INTENT_URI, NEWS_HOME);
        PluginActivity activity = Robolectric.buildActivity(PluginActivity.class, intent).setup().get();
        NdReactRootView rootView = waitForRootView(activity);
        assertNotNull(rootView);
        assertTrue(rootView.isBusinessLoaded());
        // The first fragment in the activity's manager must be the React fragment of the page's
        // component.
        Fragment fragment = activity.getSupportFragmentManager().getFragments().get(0);
        assertTrue(fragment instanceof PluginReactFragment);
        assertEquals("com.nd.sdp.component.rnnews", ((PluginReactFragment) fragment).getComponentId());
    }

    @Test
    public void embeddedFragmentNeedsAReactAddressOfAnInstalledComponent() {
        Application app = RuntimeEnvironment.getApplication();
        // Built from the application context without any activity; the fragment's arguments carry
        // the component id and the js sdk names.
        Fragment fragment = ReactContainerFragment.getReactFragment(app, NEWS_HOME);
        assertNotNull(fragment);
        assertEquals("com.nd.sdp.component.rnnews",
                fragment.getArguments().getString(ReactUri.INTENT_KEY_COMPONENT_ID));
        // The news component's arguments list three js sdk names.
        assertEquals(3, fragment.getArguments().getStringArrayList(ReactUri.INTENT_KEY_JS_SDK_NAME_LIST).size());

        // Null for a cmp address, for a react address with no page name, and for a component that
        // is not installed.
        assertNull(ReactContainerFragment.getReactFragment(app, "cmp://com.nd.sdp.component.rnnews/newsHomePage"));
        assertNull(ReactContainerFragment.getReactFragment(app, "react://com.nd.sdp.component.rnnews"));
        assertNull(ReactContainerFragment.getReactFragment(app, "react://com.nd.sdp.component.no_such/page"));
    }
}
