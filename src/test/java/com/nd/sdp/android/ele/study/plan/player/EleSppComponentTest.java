/*
 * Robolectric tests that sign a user in against the local stub server, register a custom study
 * activity with EleSppStub, route to the component's resplay page and then drive the page that
 * opens. setUp clears the stub before every test, so a test sees only the resources it puts
 * itself. openActivity polls for the custom page's intent, because that page starts only after its
 * resource has loaded. The tests then click the complete button and watch either the session JSON
 * that putCustomActivity returned or the latest toast.
 */
package com.nd.sdp.android.ele.study.plan.player;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.sdp.android.ele.study.plan.player.view.EleSppCustomActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.EleSppStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * The study plan player component as the start creates it (ele-resources-activity): its page resplay?activityId=
 * loads the activity's resource from the resource play server and opens a custom activity; finishing it puts the
 * session's progress on the activity server; an activity that asks for feedback is not finished without it; an
 * activity the server does not know opens no page and says so.
 */
@RunWith(RobolectricTestRunner.class)
public class EleSppComponentTest {
    private static final String COMPONENT_ID = "com.nd.sdp.component.ele-resources-activity";
    /**
     * The login page, kept after sign-in as the context that goPage starts pages from.
     */
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        EleSppStub.clear();
        // The account must exist in UcStub before signIn can succeed against it.
        UcStub.addAccount("plan_user", "secret", "Plan User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "plan_user", "secret");
        // The login page finishing is taken as the sign-in having completed; the tests open no
        // page before that.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // The page is finishing, but it is still used as the launching context for goPage.
        mLauncher = login;
    }

    @After
    public void tearDown() {
        // Stubs and the AppFactory instance are torn down, so the next test's start builds its
        // components again.
        EleSppStub.clear();
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    /**
     * Ids are derived from activityId, for example "a1" gives session "s-a1" and resource "r-a1".
     * The session starts with complete=false, and the tests wait for this very object to change,
     * so the stub is expected to update it in place.
     */
    private static JSONObject putCustomActivity(String activityId, boolean needFeedback) throws Exception {
        JSONObject session = new JSONObject().put("session_id", "s-" + activityId).put("complete", false);
        EleSppStub.putResource(new JSONObject().put("activity_id", activityId).put("res_id", "r-" + activityId)
                .put("res_name", "Visit the workshop").put("res_type", "custom")
                .put("description", "Walk through the workshop with your mentor").put("need_feedback", needFeedback)
                .put("session", session));
        return session;
    }

    /** Opens the activity's page as a study task's link does; the page starts once its resource is loaded. */
    private EleSppCustomActivity openActivity(String activityId) throws Exception {
        // Fails early if the id resolves to no component or to a component of another type.
        assertTrue(AppFactory.instance().getComponent(COMPONENT_ID) instanceof EleSppComponent);
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/resplay?activityId=" + activityId);
        // A one-slot array lets the anonymous Callable hand the found intent back to this method.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the activity's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Checked on every poll, since the page is started only once the resource load
                // returns.
                started[0] = UcTestSupport.nextStarted(EleSppCustomActivity.class);
                return started[0] != null;
            }
        });
        return UcTestSupport.open(started[0], EleSppCustomActivity.class);
    }

    @Test
    public void customActivityOpensAndIsFinished() throws Exception {
        final JSONObject session = putCustomActivity("a1", false);
        EleSppCustomActivity page = openActivity("a1");
        // The title view shows the resource's res_name.
        assertEquals("Visit the workshop", ((TextView) page.findViewById(R.id.tv_center)).getText().toString());

        // Clearing earlier toasts makes awaitToast report the toast from this click.
        ShadowToast.reset();
        page.findViewById(R.id.tv_complete).performClick();
        UcTestSupport.await("the session finished", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return session.optBoolean("complete");
            }
        });
        // No feedback was written and need_feedback is false, so the completion goes through with
        // empty content.
        assertEquals("", session.optString("content"));
        assertEquals(page.getString(R.string.ele_spp_study_complete), UcTestSupport.awaitToast());
    }

    @Test
    public void activityAskingForFeedbackIsNotFinishedWithoutIt() throws Exception {
        JSONObject session = putCustomActivity("a2", true);
        EleSppCustomActivity page = openActivity("a2");
        ShadowToast.reset();
        page.findViewById(R.id.tv_complete).performClick();

        // With need_feedback true, clicking complete with no text only prompts for feedback.
        assertEquals(page.getString(R.string.ele_spp_please_write_feedback), UcTestSupport.awaitToast());
        // This is checked after the toast has appeared; the session must still be incomplete.
        assertFalse(session.optBoolean("complete"));
    }

    @Test
    public void unknownActivityShowsTheLoadFailureAndOpensNoPage() throws Exception {
        ShadowToast.reset();
        // "missing" was never put and the stub was cleared in setUp, so the resource load fails.
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT_ID + "/resplay?activityId=missing");

        assertEquals(mLauncher.getString(R.string.ele_spp_resource_load_fail), UcTestSupport.awaitToast());
        // A null result means no custom page was started.
        assertNull(UcTestSupport.nextStarted(EleSppCustomActivity.class));
    }
}
