/*
 * Exercises the business course component through AppFactory under Robolectric, with LessonStub
 * serving courses from the stub server. setUp starts the app's launcher activity, which serves as
 * the context for the reply and before-action events and for page routes. Tests that need a course
 * introduction host a CourseInfoFragment in mHost, which tearDown takes down. waitFor idles the
 * main looper while polling, because results only reach views once queued main-thread work runs.
 * The reply answer is read back through a synchronous event, so it reflects whatever the
 * introduction loaded last.
 */
package com.nd.hy.android.lesson;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.utils.CmpLaunchUtil;
import com.nd.hy.android.lesson.core.utils.MethodBridgeUtil;
import com.nd.hy.android.lesson.data.store.BaseCourseStore;
import com.nd.hy.android.lesson.fragment.CourseInfoFragment;
import com.nd.hy.android.lesson.utils.CourseLaunchUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.LessonStub;
import com.nd.stub.StubServer;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The business course component as the start created it: its course introduction (the course from the course
 * server) decides what the reply event answers; the before-action event is kept for the course pages; the course
 * page goes to the study page with the course id.
 */
@RunWith(RobolectricTestRunner.class)
public class ELessonComponentTest {

    private static final String COMPONENT = "com.nd.sdp.component.elearning-businesscourse";
    /**
     * canReply reads isCanReplay from the first answer to this event.
     */
    private static final String REPLY_EVENT = "business_course_new_isUserCanRepley";

    /**
     * Context for events and routes, built from the package's own launch intent.
     */
    private Activity mLauncher;
    /**
     * Set only by showIntroduction; tearDown checks for null because the other tests leave it
     * unset.
     */
    private ActivityController<FragmentActivity> mHost;

    @Before
    public void setUp() {
        StubServer.start();
        LessonStub.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs work the launcher posted during setup before any test starts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (mHost != null) {
            mHost.pause().stop().destroy();
        }
        AppFactory.instance().onDestroy();
    }

    /**
     * Polls for up to about ten seconds, idling the main looper before each check so posted
     * callbacks run. fail throws, so the loop ends either by returning or by an assertion error.
     * The 20 ms sleep gives background threads time between checks.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.call()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
        }
    }

    /**
     * Reads only the first answer and unboxes it, so at least one listener must answer with
     * isCanReplay set.
     */
    private boolean canReply() {
        MapScriptable[] result = AppFactory.instance().triggerEventSync(mLauncher, REPLY_EVENT, new MapScriptable());
        return (Boolean) result[0].get("isCanReplay");
    }

    /**
     * The course state comes from accessed and statusCode: the tests use not accessed with 5 for
     * an enrolment awaiting approval, and accessed with 10 for a course that allows replies.
     */
    private static void putCourse(String courseId, boolean accessed, int statusCode) throws Exception {
        LessonStub.putBusinessCourse(courseId, new JSONObject().put("title", "Course " + courseId)
                .put("business_type", "teaching_course").put("is_accessed", accessed).put("status_code", statusCode)
                .put("description", "<p>About</p>").put("video_count", 2));
    }

    /**
     * Hosts a new CourseInfoFragment for the course in a new activity kept in mHost; commitNow
     * makes its view available on return.
     */
    private Fragment showIntroduction(String courseId) {
        Bundle args = new Bundle();
        args.putString("course_id", courseId);
        Fragment fragment = new CourseInfoFragment();
        fragment.setArguments(args);
        mHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        mHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return fragment;
    }

    @Test
    public void courseIntroductionDecidesTheReplyAnswer() throws Exception {
        assertTrue(AppFactory.instance().getComponent(COMPONENT) instanceof ELessonComponent);
        // Before any introduction has loaded, replies are allowed.
        assertTrue(canReply());

        putCourse("c1", false, 5);
        Fragment fragment = showIntroduction("c1");
        final TextView title = (TextView) fragment.getView().findViewById(R.id.tv_course_course_title);
        // refreshCourseInfo is called on every poll so the fragment keeps asking until the stubbed
        // title is shown.
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MethodBridgeUtil.refreshCourseInfo();
                return "Course c1".equals(title.getText().toString());
            }
        });

        // Course c1, not accessed with status 5, refuses replies; the reason is both toasted and
        // kept as the unlearn tip.
        assertEquals(false, canReply());
        assertEquals("Your enrolment is waiting for approval.", ShadowToast.getTextOfLatestToast());
        assertEquals("Your enrolment is waiting for approval.", CourseInfoFragment.getUnLearnTip());

        // Replacing the stubbed course with accessed and 10, then refreshing until isQaCanReply
        // turns true, shows that the answer follows the latest load.
        putCourse("c1", true, 10);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MethodBridgeUtil.refreshCourseInfo();
                return CourseInfoFragment.isQaCanReply();
            }
        });
        assertTrue(canReply());
    }

    @Test
    public void unknownCourseShowsTheErrorStateAndLeavesRepliesOpen() throws Exception {
        // c404 is never stubbed, so the course lookup fails.
        final Fragment fragment = showIntroduction("c404");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                MethodBridgeUtil.refreshCourseInfo();
                // The wait ends when the main content is gone; the state layout must then be
                // visible.
                return fragment.getView().findViewById(R.id.ll_course_main_content).getVisibility() == View.GONE;
            }
        });
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fl_common_state).getVisibility());
        // A failed load does not block replies.
        assertTrue(canReply());
    }

    @Test
    public void liveRecordPlayerWaitsForTheUserNameOffTheMainThread() throws Exception {
        // The course host is taken from BaseCourseStore so the wrapper replaces exactly the
        // handler that serves it.
        final String host = Uri.parse(BaseCourseStore.getCourseHost()).getHost();
        final StubServer.Handler courseServer = StubServer.handler(host);
        final CountDownLatch release = new CountDownLatch(1);
        final AtomicBoolean answered = new AtomicBoolean();
        // The wrapper passes every path but /current_users to the saved handler. It holds that one
        // request until release counts down or two seconds pass, and records that it answered.
        StubServer.route(host, new StubServer.Handler() {
            @Override
            public StubServer.Response handle(StubServer.Request request) throws Exception {
                if (!"/current_users".equals(request.path)) {
                    return courseServer.handle(request);
                }
                release.await(2, TimeUnit.SECONDS);
                answered.set(true);
                return new StubServer.Response(200, "{\"user_id\":1,\"nick_name\":\"alice\"}");
            }
        });
        try {
            // The toast count is taken before the call, so the wait below detects a new toast
            // rather than an old one.
            final int toasts = ShadowToast.shownToastCount();
            CmpLaunchUtil.cmpLaunchLiveRecordPlayer(mLauncher, "live.example", "r1", "pwd", "room1", "res1", "c1",
                    "cmp://" + COMPONENT + "/course_note", null, null);
            // The call returns without waiting for the user name's lookup, which is held back until now.
            assertFalse(answered.get());
            // Releasing only after the assertion proves the launch did not block on the lookup.
            release.countDown();
            waitFor(new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    return ShadowToast.shownToastCount() > toasts;
                }
            });
            // The live component is not in this app, so the page answers with the frame's toast.
            assertEquals("This function is not available in this app.", ShadowToast.getTextOfLatestToast());
        } finally {
            // The original handler is restored even when an assertion fails, so later tests see
            // the normal course server.
            StubServer.route(host, courseServer);
        }
    }

    @Test
    public void beforeActionEventIsKeptAndCoursePageGoesToTheStudyPage() {
        // The before-action event stores its source and id where CourseLaunchUtil reads them back.
        MapScriptable<String, Object> param = new MapScriptable<>();
        param.put("before_action_source", "task");
        param.put("before_action_id", "t9");
        AppFactory.instance().triggerEvent(mLauncher, "change_before_action_event", param);
        assertEquals("task", CourseLaunchUtil.getBeforeActionSource());
        assertEquals("t9", CourseLaunchUtil.getBeforeActionId());

        // Drains activities already started, such as by the launcher, so the next started intent
        // is the one from this route.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppFactory.instance().goPage(mLauncher, "cmp://" + COMPONENT + "/course?course_id=c7");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The route starts CourseStudyActivity and passes course_id on as the courseId extra.
        assertEquals("com.nd.hy.android.lesson.core.views.CourseStudyActivity", started.getComponent().getClassName());
        assertEquals("c7", started.getStringExtra("courseId"));
    }
}
