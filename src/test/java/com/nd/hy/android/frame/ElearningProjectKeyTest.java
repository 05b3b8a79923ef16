/*
 * Checks which e-learning project the study page works with, by seeding HyStub with a project and
 * its study types. The tests then wait until the page's main layout visibly shows a study type's
 * name. The first test switches the key through the eventUpdateEleAppKey event, opens the study
 * page by route and also checks Config's project, client id and key. The second resets
 * NewElearningConfigs as in a new process and reaches the page by signing in, through
 * MainContainerActivity. Both set Config.sProjectId to 0 first so a value left by an earlier test
 * cannot count.
 */
package com.nd.hy.android.frame;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.hy.android.configs.NewElearningConfigs;
import com.nd.sdp.android.module.mutual.base.Config;
import com.nd.sdp.android.module.mutual.view.study.EleStudyActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.HyStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.util.ReflectionHelpers;

import java.util.Set;

import static org.junit.Assert.assertEquals;

/**
 * The e-learning main page reads the project in force ("projectId:clientId:appKey") from the project that the
 * app key server gives for the key the sandbox switched to, or for the configured key, and shows the project's
 * study types; the main page's first tab shows that page.
 */
@RunWith(RobolectricTestRunner.class)
public class ElearningProjectKeyTest {

    @After
    public void tearDown() {
        // Each test starts StubServer itself; only the stubs and AppFactory are undone here.
        HyStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void theStudyPageTakesTheProjectOfTheKeyInForce() throws Exception {
        StubServer.start();
        Activity login = UcTestSupport.launch();
        // 12 and 3 are the project and client ids the assertions below expect for key-12.
        HyStub.putProject("12", "key-12", "twelve.example", "3");
        HyStub.putProjectStudyType("12", "mystudy2", "My courses");
        MapScriptable args = new MapScriptable();
        args.put("secretAppkey", "key-12");
        args.put("bizType", "b");
        // The key switch is sent as an event on the application context before the page is opened.
        AppFactory.instance().triggerEvent(RuntimeEnvironment.getApplication(), "eventUpdateEleAppKey", args);
        // Cleared after the event and before the route, so the wait below passes only once the
        // page has resolved project 12.
        Config.sProjectId = 0;
        AppFactory.instance().goPage(login, "cmp://com.nd.hy.elearning/forcestudy");
        FragmentActivity page = UcTestSupport.open(UcTestSupport.nextStarted(EleStudyActivity.class), EleStudyActivity.class);
        UcTestSupport.await("the project", () -> Config.getProjectId() == 12);
        assertEquals(3, Config.getClientId());
        assertEquals("key-12", Config.sAppKey);
        // shows only counts visible views, so the study type's name must be on screen, not just
        // loaded.
        UcTestSupport.await("the main page with the project's study types", () -> shows(page.findViewById(R.id.ele_mf_rl_main), "My courses"));
    }

    @Test
    public void theMainPagesFirstTabShowsTheStudyTypesOfTheProjectOfTheConfiguredKey() throws Exception {
        StubServer.start();
        // as in a new process: the key in force is the one elearning-configs read from its configuration, and no
        // project was looked up or refused yet
        NewElearningConfigs.setShouldGetAppkeyFromNative(true);
        // The key in force is set back to the configured one, then logout and emptying the private
        // REFUSED_KEYS set remove lookup state left by earlier tests.
        NewElearningConfigs.setProjectKey(NewElearningConfigs.getNativeAppkey());
        NewElearningConfigs.logout();
        ((Set<?>) ReflectionHelpers.getStaticField(NewElearningConfigs.class, "REFUSED_KEYS")).clear();
        Config.sProjectId = 0;
        // Project 7 is registered under the key zjyx, which the test relies on being the
        // configured key.
        HyStub.putProject("7", "zjyx", "zjyx.example", "1");
        HyStub.putProjectStudyType("7", "mystudy2", "My courses");
        UcStub.addAccount("key_user", "secret", "Key User");
        UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "key_user", "secret");
        UcTestSupport.await("the sign-in", login::isFinishing);
        // Sign-in leads to MainContainerActivity, whose first tab starts EleStudyActivity; each is
        // built from its started intent in this order.
        UcTestSupport.open(UcTestSupport.nextStarted(MainContainerActivity.class), MainContainerActivity.class);
        FragmentActivity page = UcTestSupport.open(UcTestSupport.nextStarted(EleStudyActivity.class), EleStudyActivity.class);
        UcTestSupport.await("the first tab's page with the project's study types", () -> shows(page.findViewById(R.id.ele_mf_rl_main), "My courses"));
    }

    /**
     * Depth-first search for a visible TextView whose text equals the given string. A view that is
     * null or not VISIBLE returns false before any child is checked, so it hides its whole
     * subtree. For a layout with a gone header and a visible list holding the text, only the
     * list's branch can return true.
     */
    private static boolean shows(View view, String text) {
        if (view == null || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        // The instanceof test in the loop condition ends the loop at once for a plain View.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }
}
