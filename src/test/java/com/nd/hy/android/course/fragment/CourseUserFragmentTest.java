/*
 * A Robolectric test that follows the path from a business course url to the course's classmates
 * list. The launcher is built and the lesson stub is given course u1 and 25 users. goPage records
 * the start of the course study page, which is then built from that intent. Once the page's
 * introduction fragment reports the course shown, a click on the access count must start the
 * classmates activity with the course id, and its list must load at least the first 20 users.
 * Started activities are taken in order from the application's shadow. The factory is destroyed
 * after the test.
 */
package com.nd.hy.android.course.fragment;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.activity.CourseUserActivity;
import com.nd.hy.android.lesson.core.views.CourseStudyActivity;
import com.nd.hy.android.lesson.fragment.CourseInfoFragment;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
import com.nd.stub.LessonStub;
import com.nd.stub.StubServer;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course study page's introduction opens the course's classmates (its access count): the classmates page lists
 * the course's users from the course server, a page at a time.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseUserFragmentTest {

    @After
    public void tearDown() {
        // Destroying the factory leaves no components for the next test.
        AppFactory.instance().onDestroy();
    }

    /**
     * Checks done first and returns at once if it is already true. Otherwise it sleeps 20 ms and
     * idles the main looper between checks, and fails after about ten seconds.
     */
    private static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Pops started intents until one names the given class, and drops those before it. It returns
     * null once the queue is empty, so an intent for another class that came first is lost.
     */
    private static Intent nextStarted(Class<?> type) {
        Intent intent;
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        return null;
    }

    @Test
    public void introductionOpensTheClassmatesList() throws Exception {
        StubServer.start();
        LessonStub.clear();
        Application app = RuntimeEnvironment.getApplication();
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class,
                app.getPackageManager().getLaunchIntentForPackage(app.getPackageName())).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // Business course u1, accessed and not a favourite, is what the study page loads.
        LessonStub.putBusinessCourse("u1", new JSONObject().put("business_course_id", "u1").put("title", "Course u1").put("business_type", "teaching_course").put("is_fav", false).put("status_code", 10)
                .put("is_accessed", true));
        JSONArray users = new JSONArray();
        // Users 101 to 125 are named nick1 to nick25, and only the first has a real name. The list
        // is expected to show Ann for the first row and the nick name for the others, as the check
        // on the second row's nick2 shows.
        for (int i = 1; i <= 25; i++) {
            users.put(new JSONObject().put("user_id", 100 + i).put("nick_name", "nick" + i)
                    .put("org_exinfo", new JSONObject().put("real_name", i == 1 ? "Ann" : "")));
        }
        LessonStub.putCourseUsers("u1", users);
        AppFactory.instance().goPage(launcher, "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=u1");
        shadowOf(Looper.getMainLooper()).idle();
        // Robolectric only records the start, so the study page is built here from the recorded
        // intent.
        final CourseStudyActivity study = Robolectric.buildActivity(CourseStudyActivity.class,
                nextStarted(CourseStudyActivity.class)).setup().get();
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (Fragment fragment : study.getSupportFragmentManager().getFragments()) {
                    if (fragment instanceof CourseInfoFragment && ((CourseInfoFragment) fragment).isCourseShowed()) {
                        return true;
                    }
                }
                return false;
            }
        });
        // The access count area is what opens the classmates page.
        study.findViewById(R.id.ll_course_available_access_count).performClick();
        Intent started = nextStarted(CourseUserActivity.class);
        assertNotNull(started);
        assertEquals("u1", started.getStringExtra("course_id"));
        CourseUserActivity classmates = Robolectric.buildActivity(CourseUserActivity.class, started).setup().get();
        final RecyclerView list = (RecyclerView) classmates.findViewById(R.id.ele_rv_course_user_list);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // At least 20 items means the first page of the 25 users has arrived. The list is
                // null-checked because findViewById can return null.
                return list != null && list.getAdapter() != null && list.getAdapter().getItemCount() >= 20;
            }
        });
        // Measure and layout give the list a size so it binds child views; getChildAt reads rows
        // only after layout.
        list.measure(0, 0);
        // A height of 4000 px lets the first rows come out at once.
        list.layout(0, 0, 480, 4000);
        TextView name = (TextView) list.getChildAt(0).findViewById(R.id.ele_lesson_user_name);
        assertEquals("Ann", name.getText().toString());
        TextView second = (TextView) list.getChildAt(1).findViewById(R.id.ele_lesson_user_name);
        assertEquals("nick2", second.getText().toString());
    }
}
