package com.nd.hy.android.sdp.qa;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hy.android.sdp.qa.view.qa.list.QaMainFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The ele-qa component as the start creates it: other modules get the class of its main fragment through
 * its event.
 */
@RunWith(RobolectricTestRunner.class)
public class QaComponentTest {

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    private static Activity launch() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // the start's own pages
        }
        return launcher;
    }

    @Test
    public void componentIsCreatedAndAnswersItsMainFragmentClass() {
        Activity launcher = launch();
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.ele-qa") instanceof SdkComponent);
        MapScriptable[] answers = AppFactory.instance().triggerEventSync(launcher, "ele_qa_get_qa_main_fragment", new MapScriptable());
        assertEquals(QaMainFragment.class.getName(), answers[0].get("className"));
    }
}
