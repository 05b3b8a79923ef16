/*
 * Robolectric tests that boot the app through its launcher activity, so that start-up creates the
 * configs and app-market components, and then drive those components with named events and
 * component pages. setUp gives each test the same start: the stub server running, the project stub
 * empty, the static key state reset to native lookup with an empty project key and biz type, and
 * the launch's started activities drained. Events go through trigger, which idles the main looper
 * so posted work finishes before the assertions run. drainStarted collects whatever the events
 * started. tearDown clears the account stub and destroys the factory.
 */
package com.nd.hy.android.configs;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.configs.activity.TransparentActivity;
import com.nd.hy.android.configs.provider.EleAppKeyProvider;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.hy.ele.android.market.AppMarketComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.dataProvider.outInterface.IKvDataProvider;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.HyStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The elearning-configs and app-market components as the start creates them: switching the project key and
 * back through the sandbox events, the key page that looks the project up on the app key server, the key
 * provider; the app-market events.
 */
@RunWith(RobolectricTestRunner.class)
public class ConfigsComponentTest {

    private static final String CONFIGS = "com.nd.sdp.component.elearning-configs";
    private static final String MARKET = "com.nd.sdp.component.app-market-biz";

    /**
     * Launcher built in setUp. Every triggered event is sent with it as the context.
     */
    private Activity mLauncher;

    @Before
    public void setUp() {
        StubServer.start();
        HyStub.clear();
        // The key state is static, so it is reset before each test; otherwise a key switched in
        // one test would still be in force in the next.
        NewElearningConfigs.setShouldGetAppkeyFromNative(true);
        NewElearningConfigs.setProjectKey("");
        NewElearningConfigs.setBizType("");
        Application app = RuntimeEnvironment.getApplication();
        // The package's own launch intent, so the launcher is built with the intent that launches
        // the app.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Discards the activities the launch started, so later drainStarted calls see only what a
        // test's own events start.
        drainStarted();
    }

    @After
    public void tearDown() {
        UcStub.clear();
        // Destroying the factory lets the next setUp create the components anew.
        AppFactory.instance().onDestroy();
    }

    /**
     * Runs pending main-looper work, then pops every started activity and returns the last one, or
     * null when nothing was started; earlier intents in the queue are dropped.
     */
    private static Intent drainStarted() {
        shadowOf(Looper.getMainLooper()).idle();
        Intent last = null;
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            last = next;
        }
        return last;
    }

    /**
     * Sends the event through the factory with the launcher as context, then idles the main looper
     * so handlers that post to it have run before the caller asserts.
     */
    private void trigger(String event, MapScriptable args) {
        AppFactory.instance().triggerEvent(mLauncher, event, args);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Builds event arguments from alternating keys and values, e.g. args("a", "1", "b", "2") gives
     * {a=1, b=2}. An odd count throws ArrayIndexOutOfBoundsException when reading the value after
     * the last key.
     */
    private static MapScriptable args(String... keyValues) {
        MapScriptable map = new MapScriptable();
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put(keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    @Test
    public void sandboxSwitchesTheProjectKeyAndBack() {
        assertTrue(AppFactory.instance().getComponent(CONFIGS) instanceof ConfigsComponent);
        // Two switches in a row. Afterwards key-b is in force, while the assertions after recovery
        // expect key-a back, so the key to return to is the one from the first switch.
        trigger("eventUpdateEleAppKey", args("secretAppkey", "key-a", "bizType", "biz-a"));
        trigger("eventUpdateEleAppKey", args("secretAppkey", "key-b", "bizType", "biz-b"));
        assertEquals("key-b", NewElearningConfigs.getsOriginAppkey());
        assertEquals("biz-b", NewElearningConfigs.getBizType());
        assertTrue(NewElearningConfigs.hasForceKey());

        // The key provider in the data center must report the same key as the static state, so
        // readers of either see the switch.
        IKvDataProvider provider = AppFactory.instance().getIApfData().getDataCenter().getKvProvider(EleAppKeyProvider.PROVIDER_NAME);
        assertEquals("key-b", provider.getString(EleAppKeyProvider.KEY_APPKEY));

        // switching to the key in force again keeps the saved key to go back to
        trigger("eventUpdateEleAppKey", args("secretAppkey", "key-b", "bizType", "biz-b"));
        trigger("eventRecoverEleAppKey", args("eventFromTag", "t"));
        assertEquals("key-a", NewElearningConfigs.getsOriginAppkey());
        assertEquals("", NewElearningConfigs.getBizType());
        assertTrue(NewElearningConfigs.isShouldGetAppkeyFromNative());
    }

    @Test
    public void keyPageLooksTheProjectUpAndClosesOrOffersRetry() throws Exception {
        // Signs in first and waits until the login page finishes before opening the key page.
        UcStub.addAccount("hy_user", "secret", "Hy User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "hy_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Registers key-1 on the stub server, so the key page's lookup finds project-1 with its
        // domain and client id.
        HyStub.putProject("project-1", "key-1", "one.example", "client-1");
        trigger("eventUpdateEleAppKey", args("secretAppkey", "key-1", "bizType", "b"));
        // Opening the transparent page starts the lookup of the key switched in just before. The
        // page finishing is taken as the sign that the lookup succeeded.
        final TransparentActivity found = UcTestSupport.goPage("cmp://" + CONFIGS + "/transparent", TransparentActivity.class);
        UcTestSupport.await("the project", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return found.isFinishing();
            }
        });
        assertEquals("project-1", ElearningConfigs.getProjectId());
        assertEquals("one.example", ElearningConfigs.getSyncProjectDomain());
        assertEquals("client-1", ElearningConfigs.getClientId());

        // a key the server does not know is no force key: the page stays with its retry offer
        trigger("eventUpdateEleAppKey", args("secretAppkey", "key-unknown", "bizType", "b"));
        // For key-unknown the page is expected to stay open, show its network error layout as the
        // retry offer, and leave no force key.
        final TransparentActivity refused = UcTestSupport.goPage("cmp://" + CONFIGS + "/transparent", TransparentActivity.class);
        UcTestSupport.await("the retry offer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return refused.findViewById(R.id.layout_network_error).getVisibility() == View.VISIBLE;
            }
        });
        assertFalse(refused.isFinishing());
        assertFalse(NewElearningConfigs.hasForceKey());
    }

    @Test
    public void appMarketOpensAnInstalledAppAndDownloadsInTheBrowser() {
        assertTrue(AppFactory.instance().getComponent(MARKET) instanceof AppMarketComponent);
        // The app's own package is installed by definition, so opening it must start the launcher
        // activity.
        String self = mLauncher.getPackageName();
        trigger("APP_MARKET_EVENT_OPEN_APP", args("packageName", self));
        Intent opened = drainStarted();
        assertEquals(LauncherActivity.class.getName(), opened.getComponent().getClassName());

        // A package that is not installed starts nothing, so the drain returns null.
        trigger("APP_MARKET_EVENT_OPEN_APP", args("packageName", "com.example.absent"));
        assertNull(drainStarted());

        // The download hands the apk url to an ACTION_VIEW intent, which leaves the download to
        // whatever app views that url.
        trigger("APP_MARKET_EVENT_DOWNLOAD_APP", args("apkUrl", "http://apps.example/a.apk"));
        Intent download = drainStarted();
        assertEquals(Intent.ACTION_VIEW, download.getAction());
        assertEquals("http://apps.example/a.apk", download.getDataString());
    }
}
