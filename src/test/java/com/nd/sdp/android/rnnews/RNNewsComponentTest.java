package com.nd.sdp.android.rnnews;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.sdp.android.rnnews.common.RNNewsComponent;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.script.hotfix.LightAppFactory;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class RNNewsComponentTest {
    private Activity mLauncher;

    @Before
    public void setUp() {
        org.robolectric.shadows.ShadowLog.stream = System.out;
        StubServer.start();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void explore() {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.rnnews") instanceof RNNewsComponent);
        System.out.println("LIGHT: " + LightAppFactory.getInstance().getLightComponentList().getAllComponents());
        System.out.println("ITEM: " + LightAppFactory.getInstance().getLightComponentList().getItem("com.nd.sdp.component.rnnews", 1));
        AppFactory.instance().goPage(mLauncher, "react://com.nd.sdp.component.rnnews/newsHomePage");
        shadowOf(Looper.getMainLooper()).idle();
        Intent next;
        while ((next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            System.out.println("STARTED: " + next + " " + next.getExtras());
            Activity page = Robolectric.buildActivity(com.nd.smartcan.appfactory.script.react.ReactContainActivity.class, next).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("PAGE: " + page + " " + page.getWindow().getDecorView());
        }
    }
}
