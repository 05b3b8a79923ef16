package com.nd.smartcan.appfactory.demo;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.frame.ElearningConfigs;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.HyStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * The host's part of the start: starts the launcher Activity that the manifest names (the Application,
 * also from the manifest, has already set up AppFactory), follows the pages it opens, and with
 * -Daccount=... -Dpassword=... types them into the sign-in page (the UC stand-in is given that account) and
 * presses its button, and with -Dpage=cmp://... opens that page through AppFactory's routing. The app key server
 * stand-in is given the project of the configured app key, with two study types. Prints the texts
 * of the screen reached and saves it as screen.png in the build folder. The services of the manifest are bound
 * as a device binds them (surefire sets robolectric.bindRealServices).
 * <p>
 * mvn -o test -Dtest=StartRunner [-Daccount=alice -Dpassword=Secret123] [-Dpage=cmp://com.nd.social.weibo/...]
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRunner {

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void start() throws Exception {
        homeScreen();
        StubServer.start();
        // the project of the app key that the elearning-configs component read (the e-learning pages)
        HyStub.putProject("1", ElearningConfigs.getAppKey(), "zjyx.example", "1");
        HyStub.putProjectStudyType("1", "studymain", "Study");
        HyStub.putProjectStudyType("1", "mystudy2", "My courses");
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("components: " + AppFactory.instance().getComponents().size() + " created, "
                + AppFactory.instance().getComponentEntries().size() + " listed with an Android class");
        System.out.println("launcher: " + launch.getComponent().getClassName());
        Activity screen = open(launch);

        String account = property("account");
        if (account != null) {
            UcStub.addAccount(account, property("password"), account);
            System.out.println("sign in: " + account);
            ((EditText) screen.findViewById(R.id.login_account)).setText(account);
            ((EditText) screen.findViewById(R.id.etPsw)).setText(property("password"));
            screen.findViewById(R.id.btn_login).performClick();
            for (int i = 0; i < 150 && !screen.isFinishing(); i++) {
                Thread.sleep(100);
                shadowOf(android.os.Looper.getMainLooper()).idle();
            }
            System.out.println(screen.isFinishing() ? "signed in" : "not signed in: " + ShadowToast.getTextOfLatestToast());
            screen = open(null, screen);
        }

        String page = property("page");
        if (page != null) {
            System.out.println("page: " + page);
            AppFactory.instance().goPage(screen, page);
            screen = open(null, screen);
        }

        for (int i = 0; i < 30; i++) {
            // a page may load its content in the background: let its answers reach the screen
            Thread.sleep(100);
            shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        }
        System.out.println("screen: " + screen.getClass().getName());
        for (String text : texts(screen.getWindow().getDecorView())) {
            System.out.println("  " + text);
        }
        File png = new File(System.getProperty("screen.png", "target/screen.png"));
        save(screen.getWindow().getDecorView(), png);
        System.out.println("saved " + png.getPath());
    }

    /** The device's home screen (a launcher the badger does not know): a device always has one. */
    public static void homeScreen() {
        ResolveInfo home = new ResolveInfo();
        home.activityInfo = new ActivityInfo();
        home.activityInfo.packageName = "com.android.launcher";
        home.activityInfo.name = "com.android.launcher2.Launcher";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), home);
    }

    /** The value of a -D option, or null when it is not given. */
    private static String property(String name) {
        String value = System.getProperty(name);
        return value == null || value.trim().isEmpty() || value.startsWith("$") ? null : value.trim();
    }

    private static Activity open(Intent intent) {
        return open(intent, null);
    }

    /** Creates the Activity of intent, then each Activity started after it, as the system would. */
    static Activity open(Intent intent, Activity current) {
        Application app = RuntimeEnvironment.getApplication();
        for (int i = 0; i < 10; i++) {
            if (intent == null) {
                shadowOf(android.os.Looper.getMainLooper()).idle();
                intent = shadowOf(app).getNextStartedActivity();
                if (intent == null) {
                    return current;
                }
            }
            if (intent.getComponent() == null) {
                // a system screen (e.g. a permission request): the host answers none of them
                System.out.println("system intent " + intent.getAction());
                intent = null;
                continue;
            }
            System.out.println("open " + intent.getComponent().getClassName() + " " + intent.getExtras());
            try {
                Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
                Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
                if (!activity.isFinishing() || current == null) {
                    current = activity;
                }
            } catch (ClassNotFoundException e) {
                System.out.println("  not in the build: " + e.getMessage());
            }
            intent = null;
        }
        return current;
    }

    static List<String> texts(View view) {
        List<String> result = new ArrayList<String>();
        if (view.getVisibility() != View.VISIBLE) {
            return result;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            result.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                result.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return result;
    }

    static void save(View view, File file) throws Exception {
        int width = view.getWidth() > 0 ? view.getWidth() : 480;
        int height = view.getHeight() > 0 ? view.getHeight() : 800;
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);
        file.getAbsoluteFile().getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(file);
        try {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
    }
}
