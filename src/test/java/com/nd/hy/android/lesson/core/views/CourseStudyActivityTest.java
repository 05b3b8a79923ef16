package com.nd.hy.android.lesson.core.views;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.lesson.core.expand.CourseStudyExpander;
import com.nd.hy.android.lesson.core.expand.plugins.CsSingleResPlugin;
import com.nd.hy.android.lesson.view.tree.CourseChapterAdapter;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;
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

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * The course page of the business course component opens the course study page: the course's action rule from the
 * course server lets it in (its tabs and bottom bar shown for the course) or keeps it out with the rule's message;
 * its catalogue tab lists the course's chapters and lessons from the course server.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseStudyActivityTest {

    /**
     * Controller of the page opened by openCourse, kept so tearDown can pause, stop and destroy
     * it; it stays null in a test that never opens a page.
     */
    private ActivityController<CourseStudyActivity> mStudy;
    private LauncherActivity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        LessonStub.clear();
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is the context that openCourse later hands to goPage, so it must exist
        // before any course is opened.
        mLauncher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Runs the work the launcher's setup posted to the main looper before the test seeds data
        // and routes.
        shadowOf(Looper.getMainLooper()).idle();
        // Course s1 is accessible with status_code 10 and no view config; the other tests seed
        // their own ids rather than editing it.
        LessonStub.putBusinessCourse("s1", new JSONObject().put("title", "Course s1").put("business_type", "teaching_course")
                .put("is_accessed", true).put("status_code", 10).put("is_fav", false));
    }

    @After
    public void tearDown() {
        // Null when the test built no study page, as in the plugin test.
        if (mStudy != null) {
            mStudy.pause().stop().destroy();
        }
        // AppFactory is reached through a static instance(), so it is destroyed here after each
        // test, separately from the activities.
        AppFactory.instance().onDestroy();
    }

    /**
     * Expects setUp to have run so that mLauncher is set. The drain first empties the queue of
     * started intents, so the next intent read is the one goPage produced. The controller is
     * stored in mStudy and set up, meaning the page is created, started and resumed before it is
     * returned.
     */
    CourseStudyActivity openCourse(String courseId) {
        // Each getNextStartedActivity call pops one intent, and the looper is idled between pops
        // until the queue is empty.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppFactory.instance().goPage(mLauncher, "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + courseId);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertNotNull(started);
        mStudy = Robolectric.buildActivity(CourseStudyActivity.class, started).setup();
        return mStudy.get();
    }

    /**
     * Polls done, sleeping 20 ms and idling the main looper on each pass, so results posted to the
     * main thread are delivered between checks. It fails after 10 000 ms of wall time. A condition
     * that turns true on the third check returns after about 60 ms.
     */
    static void waitFor(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                // fail throws an AssertionError, which ends the loop.
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void coursePageOpensTheStudyPageWithTheCourse() throws Exception {
        final CourseStudyActivity study = openCourse("s1");
        final TabLayout tabs = (TabLayout) study.findViewById(R.id.tab_course_study);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both parts are checked, so the assertions below never read a half-loaded page
                // that has info but no tabs yet.
                return study.getPlatformCourseInfo() != null && tabs.getTabCount() > 0;
            }
        });
        assertEquals("Course s1", study.getPlatformCourseInfo().getTitle());
        // s1 enables no catalogue and expects one tab; s3, with catalogue status 1, expects two.
        assertEquals(1, tabs.getTabCount());
        assertEquals(View.VISIBLE, study.findViewById(R.id.bottom_bar).getVisibility());
    }

    @Test
    public void actionRuleThatPromptsKeepsTheCourseShut() throws Exception {
        // Re-seeding s2 without is_accessed, plus an action rule with result false and code
        // prompt, is the case that keeps the page out.
        LessonStub.putBusinessCourse("s2", new JSONObject().put("title", "Course s2").put("status_code", 10));
        LessonStub.putActionRule("s2", new JSONObject().put("result", false)
                .put("action", new JSONObject().put("code", "prompt").put("message", "The course is not open yet")));
        final CourseStudyActivity study = openCourse("s2");
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "The course is not open yet".equals(ShadowToast.getTextOfLatestToast());
            }
        });
        // The course info never arrives, so the page stays without a course.
        assertEquals(null, study.getPlatformCourseInfo());
    }

    @Test
    public void catalogueTabListsTheCourseLessons() throws Exception {
        // The catalogue config with status 1 is what adds the second tab, which is awaited below.
        LessonStub.putBusinessCourse("s3", new JSONObject().put("title", "Course s3").put("status_code", 10)
                .put("biz_view_config", new JSONObject().put("catalogue", new JSONObject().put("status", 1))));
        // One chapter, c1, holding two lessons, which the tab should flatten into three rows in
        // that order.
        LessonStub.putCatalog("s3", new JSONObject().put("id", "s3").put("children", new JSONArray().put(
                new JSONObject().put("id", "c1").put("title", "Chapter 1").put("lessons", new JSONArray()
                        .put(new JSONObject().put("id", "l1").put("title", "Lesson 1"))
                        .put(new JSONObject().put("id", "l2").put("title", "Lesson 2"))))));
        final CourseStudyActivity study = openCourse("s3");
        final TabLayout tabs = (TabLayout) study.findViewById(R.id.tab_course_study);
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return tabs.getTabCount() == 2;
            }
        });
        // Index 1 is the second tab, the catalogue.
        tabs.getTabAt(1).select();
        // The rows of the catalogue (a course header row, when shown, has no data).
        waitFor(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // List.toString of the row texts, for example [Chapter 1, Lesson 1, Lesson 2].
                return "[Chapter 1, Lesson 1, Lesson 2]".equals(catalogueRows(study).toString());
            }
        });
    }

    @Test
    public void singleResourcePluginShowsItsRetryLabelWhenTheCourseFails() {
        // Only a FrameLayout carrying the two ids the plugin looks up, tv_state and btn_operation,
        // is needed, with no activity.
        Application app = RuntimeEnvironment.getApplication();
        FrameLayout view = new FrameLayout(app);
        TextView state = new TextView(app);
        state.setId(R.id.tv_state);
        view.addView(state);
        Button play = new Button(app);
        play.setId(R.id.btn_operation);
        view.addView(play);
        CsSingleResPlugin plugin = new CsSingleResPlugin(new CourseStudyExpander().getPluginContext(), new PluginEntry());
        // The views are bound before onCreated, and the error is delivered only after both.
        plugin.onBindView(view);
        plugin.onCreated();
        // A failure of the course load is simulated; the plugin is then expected to be visible
        // with its state label shown.
        plugin.onCourseError(new IllegalStateException("HTTP 500"));
        assertTrue(plugin.isVisible());
        assertEquals(View.VISIBLE, state.getVisibility());
    }

    /**
     * Returns an empty list while the list view is absent or its adapter is not yet a
     * CourseChapterAdapter, so the waitFor that calls it keeps polling. Rows with null data are
     * skipped, in adapter order.
     */
    private static List<String> catalogueRows(CourseStudyActivity study) {
        List<String> texts = new ArrayList<>();
        RecyclerView list = (RecyclerView) study.findViewById(R.id.ele_rv_course_exam_list);
        if (list != null && list.getAdapter() instanceof CourseChapterAdapter) {
            CourseChapterAdapter rows = (CourseChapterAdapter) list.getAdapter();
            for (int i = 0; i < rows.getItemCount(); i++) {
                if (rows.getDataItem(i).data != null) {
                    texts.add(rows.getDataItem(i).getText());
                }
            }
        }
        return texts;
    }
}
