/*
 * Robolectric tests of the course component that launcher start-up creates. A course url must open
 * the course study page. The reply check, asked through a synchronous event, must turn false once
 * the course introduction has loaded a locked course from the lesson stub. setUp starts the stub
 * server, clears the lesson stub and builds the launcher. The introduction fragment is hosted in a
 * plain FragmentActivity kept in mHost, so tearDown can take the host down before it destroys the
 * factory.
 */
package com.nd.hy.android.course;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.course.fragment.CourseInfoFragment;
import com.nd.hy.android.platform.course.core.utils.MethodBridgeUtil;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.stub.LessonStub;
import com.nd.stub.StubServer;

import org.json.JSONArray;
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

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course component as the start created it: its course introduction (the course from the course server)
 * decides what the reply event answers, a locked course naming its prior courses.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseComponentTest {

    /**
     * Id under which the factory must have registered the course component.
     */
    private static final String COMPONENT = "com.nd.sdp.component.elearning-course";

    private Activity mLauncher;
    /**
     * Host of the introduction fragment. Only the locked-course test sets it, so tearDown checks
     * it for null.
     */
    private ActivityController<FragmentActivity> mHost;

    @Before
    public void setUp() {
        StubServer.start();
        LessonStub.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @After
    public void tearDown() {
        if (mHost != null) {
            // Drives the host through pause, stop and destroy, so the fragment is torn down before
            // the factory.
            mHost.pause().stop().destroy();
        }
        AppFactory.instance().onDestroy();
    }

    /**
     * Polls until done returns true. It idles the main looper before each check so posted results
     * land, sleeps 20 ms between rounds, and fails after about ten seconds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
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

    private boolean canReply() {
        // Asks the component synchronously and reads isCanReplay from the first result; the cast
        // expects a Boolean there.
        MapScriptable[] result = AppFactory.instance().triggerEventSync(mLauncher, "business_course_isUserCanRepley",
                new MapScriptable());
        return (Boolean) result[0].get("isCanReplay");
    }

    @Test
    public void theEcourseUrlOpensTheCourseStudyPage() {
        Application app = RuntimeEnvironment.getApplication();
        // Pops the activities the launch started, idling between pops, so the next started intent
        // is the one goPage causes.
        while (shadowOf(app).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        // courseId=c9 in the query must arrive as the courseId extra of the study page intent.
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.sdp.component.elearning-course/ecourse?courseId=c9");
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals("com.nd.hy.android.lesson.core.views.CourseStudyActivity", started.getComponent().getClassName());
        assertEquals("c9", started.getStringExtra("courseId"));
    }

    @Test
    public void lockedCourseRefusesRepliesWithItsPriorCourses() throws Exception {
        assertTrue(AppFactory.instance().getComponent(COMPONENT) instanceof CourseComponent);
        // Before any course is shown, replies are allowed.
        assertTrue(canReply());

        // Course k1 is accessed but locked: unlock_type 1 with pass_all_prior_course false, and
        // one prior course, Basics, whose title the refusal toast must name.
        LessonStub.putCourse("k1", new JSONObject().put("id", "k1").put("title", "Course k1").put("is_accessed", true)
                .put("unlock_type", 1).put("pass_all_prior_course", false).put("video_count", 1)
                .put("prior_courses", new JSONArray().put(new JSONObject().put("id", "k0").put("title", "Basics"))));
        Bundle args = new Bundle();
        args.putString("course_id", "k1");
        final Fragment fragment = new CourseInfoFragment();
        fragment.setArguments(args);
        mHost = Robolectric.buildActivity(FragmentActivity.class).setup();
        // commitNow adds the fragment at once, so its view exists for the lookup below.
        mHost.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        final TextView title = (TextView) fragment.getView().findViewById(R.id.tv_course_course_title);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Asks for a reload on every round until the title shows the stub's course. A
                // matching title is taken as the sign that the course data reached the fragment.
                MethodBridgeUtil.refreshCourseInfo();
                return "Course k1".equals(title.getText().toString());
            }
        });

        // With the locked course shown, the reply check answers false and toasts the prior course
        // titles. The unlock area shows, and the content line counts the stub's video_count of 1.
        assertEquals(false, canReply());
        assertEquals("Pass these courses first: Basics", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, fragment.getView().findViewById(R.id.fl_course_unlock).getVisibility());
        assertEquals("1 videos", ((TextView) fragment.getView().findViewById(R.id.tv_course_intro_include_content))
                .getText().toString());
    }
}
