package com.nd.sdp.uc;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.sdp.im.imcore.connect.CoreServiceConnection;
import com.nd.sdp.im.imcore.services.CoreConnectServiceImpl;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.trantor.core.util.ThreadPools;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.sdp.uc.utils.PreferencesConfig;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.demo.StartRunner;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the program as the manifest's launcher does and drives the UC pages it reaches.
 */
public final class UcTestSupport {

    private UcTestSupport() {
    }

    /**
     * Starts the launcher; returns the page it opens (the sign-in page). As in a fresh process, the UC
     * preferences (kept by a static singleton over the Application of the test before) start empty.
     */
    public static UcLoginActivity launch() {
        try {
            Field instance = PreferencesConfig.class.getDeclaredField("mInstance");
            instance.setAccessible(true);
            instance.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        StartRunner.homeScreen();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        Intent next = nextStarted();
        assertNotNull("the launcher opens a page", next);
        assertEquals(UcLoginActivity.class.getName(), next.getComponent().getClassName());
        UcLoginActivity login = Robolectric.buildActivity(UcLoginActivity.class, next).setup().get();
        idle();
        return login;
    }

    /**
     * As in a fresh process, the IM core's connection (a process singleton) is the test's application's own; the
     * host binds its services as a device does (surefire sets robolectric.bindRealServices).
     */
    private static void newImConnection() {
        Application app = RuntimeEnvironment.getApplication();
        // the IM core's connection is a process singleton: each test's application gets a new one
        try {
            // and the earlier test's connection still waits on the shared "core" thread: this one gets its own
            Field executors = ThreadPools.class.getDeclaredField("executors");
            executors.setAccessible(true);
            synchronized (ThreadPools.getInstance()) {
                ((java.util.Map<?, ?>) executors.get(ThreadPools.getInstance())).remove("core");
            }
            Object connectService = CoreConnectServiceImpl.getInstance();
            CoreServiceConnection connection = new CoreServiceConnection(app);
            for (String field : new String[]{"appContext", "serviceConnection", "operatorProxy"}) {
                Field f = CoreConnectServiceImpl.class.getDeclaredField(field);
                f.setAccessible(true);
                f.set(connectService, "appContext".equals(field) ? app : connection);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Types the account and password into the sign-in page and presses its button. */
    public static void signIn(UcLoginActivity login, String account, String password) {
        newImConnection();
        ((EditText) login.findViewById(R.id.login_account)).setText(account);
        ((EditText) login.findViewById(R.id.etPsw)).setText(password);
        ShadowToast.reset();
        login.findViewById(R.id.btn_login).performClick();
    }

    /** Starts the program and signs in on its sign-in page; returns once the main page was opened. */
    static void signInToMainPage(String account, String password) throws Exception {
        final UcLoginActivity login = launch();
        signIn(login, account, password);
        await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertNotNull("the main page opens", nextStarted(MainContainerActivity.class));
    }

    /** Opens a page through AppFactory's routing and creates the Activity it starts. */
    public static <T extends Activity> T goPage(String url, Class<T> cls) {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), url);
        return open(nextStarted(cls), cls);
    }

    /** Opens the Activity that intent names, as the system would. */
    public static <T extends Activity> T open(Intent intent, Class<T> cls) {
        assertNotNull(intent);
        assertEquals(cls.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(cls, intent).setup().get();
    }

    /** The next Activity started (after running what the main thread has queued), or null. */
    static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The next started Activity of the class, skipping others (e.g. permission requests); null when none. */
    public static Intent nextStarted(Class<? extends Activity> cls) {
        Intent intent;
        while ((intent = nextStarted()) != null) {
            if (intent.getComponent() != null && cls.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main thread until the condition holds (background requests answer on it); a minute, as a sign-in
     *  under load may take long. */
    public static void await(String what, Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 60000;
        while (System.currentTimeMillis() < end) {
            idle();
            if (Boolean.TRUE.equals(condition.call())) {
                return;
            }
            Thread.sleep(20);
        }
        fail("timed out waiting for " + what);
    }

    /** Destroys the app; the sign-out's disconnect is queued, and waited for: the next test's sign-in would
     *  otherwise send over the old connection. */
    public static void destroyApp() throws Exception {
        AppFactory.instance().onDestroy();
        await("the IM connection closed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return TransportLayerFactory.getInstance().getTransportManager().getConnectionStatus()
                        == IMConnectionLayerStatus.Disconnected;
            }
        });
    }

    /** Waits for the next toast and returns its text. */
    public static String awaitToast() throws Exception {
        await("a toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }
}
