/*
 * Opens document resources in CourseStudyActivity and checks where each kind ends up, with
 * LessonStub serving a course and its document from the stub server. openStudyPage routes the
 * launcher to the course page and waits for the course info to load. Each test then posts an
 * OnOpenResource event on the EventBus carrying a PlatformResource of type LESSON_DOCUMENT.
 * Documents of type 1 and type 3 lead to a started WebViewActivity, found with waitForStarted,
 * while a type 2 document stays in the study page's reader player. mStudy keeps the study activity
 * so tearDown can take it down.
 */
package com.nd.hy.android.lesson.core.views;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.webkit.WebView;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.player.reader.html5.WebViewActivity;
import com.nd.hy.android.lesson.data.model.ResourceType;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A document resource opened in the course study page goes to ele's reader player through the course's content
 * provider, which asks the course server for the document: a three-screen (HTML5) document closes the player area
 * and shows in the web page, at its first host's threescreen/index.html.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseDocumentReadTest {

    /**
     * Set by openStudyPage; still null in tearDown if a test failed before the page was built.
     */
    private ActivityController<CourseStudyActivity> mStudy;

    @Before
    public void setUp() {
        StubServer.start();
        LessonStub.clear();
    }

    @After
    public void tearDown() {
        if (mStudy != null) {
            mStudy.pause().stop().destroy();
        }
        AppFactory.instance().onDestroy();
    }

    @Test
    public void aThreeScreenDocumentShowsInTheWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Each test stubs its course as accessed with status 10 before opening the page.
        LessonStub.putBusinessCourse("d1", new JSONObject().put("title", "Course d1").put("is_accessed", true)
                .put("status_code", 10));
        // Type 1 with a single host and no files: the expected address is that host with
        // threescreen/index.html appended.
        LessonStub.putDocument("d1", "doc1", new JSONObject().put("title", "Slides").put("type", 1)
                .put("hosts", new JSONArray().put("http://doc-host.example/d1")));
        CourseStudyActivity study = openStudyPage(app, "d1");

        PlatformResource resource = new PlatformResource();
        resource.setResourceId("doc1");
        resource.setTitle("Slides");
        resource.setType(ResourceType.LESSON_DOCUMENT);
        // The resource id doc1 must match the document stubbed for course d1.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", resource);

        Intent started = waitForStarted(app);
        assertEquals(WebViewActivity.class.getName(), started.getComponent().getClassName());
        // Opening in the web page leaves the player launcher without a resource, meaning the
        // player area was closed.
        assertNull(study.mCoursePlayerLauncher.getPlatformResource());
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.wv_content);
        // The host has no trailing slash, so the path joins it with one slash before
        // threescreen/index.html.
        assertEquals("http://doc-host.example/d1/threescreen/index.html", shadowOf(webView).getLastLoadedUrl());
        assertEquals("Slides", page.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void anSvgDocumentShowsItsFirstFileInTheWebPage() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LessonStub.putBusinessCourse("d2", new JSONObject().put("title", "Course d2").put("is_accessed", true)
                .put("status_code", 10));
        // Type 3 with an svg file entry: the host already ends in a slash, and the first file name
        // is appended to it, so page1.svg is loaded and page2.svg is not.
        LessonStub.putDocument("d2", "doc2", new JSONObject().put("title", "Drawing").put("type", 3)
                .put("hosts", new JSONArray().put("http://doc-host.example/d2/"))
                .put("files", new JSONArray().put(new JSONObject().put("type", "svg")
                        .put("file_names", new JSONArray().put("page1.svg").put("page2.svg")))));
        openStudyPage(app, "d2");

        PlatformResource resource = new PlatformResource();
        resource.setResourceId("doc2");
        resource.setTitle("Drawing");
        resource.setType(ResourceType.LESSON_DOCUMENT);
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", resource);

        Intent started = waitForStarted(app);
        WebViewActivity page = Robolectric.buildActivity(WebViewActivity.class, started).setup().get();
        WebView webView = (WebView) page.findViewById(R.id.wv_content);
        assertEquals("http://doc-host.example/d2/page1.svg", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void anImageDocumentShowsItsPagesInThePlayerArea() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        LessonStub.putBusinessCourse("d3", new JSONObject().put("title", "Course d3").put("is_accessed", true)
                .put("status_code", 10));
        // Type 2 image document with two file names under path img; the reader's pager should hold
        // one page per file.
        LessonStub.putDocument("d3", "doc3", new JSONObject().put("title", "Pages").put("type", 2)
                .put("hosts", new JSONArray().put("http://doc-host.example/d3"))
                .put("files", new JSONArray().put(new JSONObject().put("type", "image").put("path", "img")
                        .put("file_names", new JSONArray().put("1.jpg").put("2.jpg")))));
        CourseStudyActivity study = openStudyPage(app, "d3");

        PlatformResource resource = new PlatformResource();
        resource.setResourceId("doc3");
        resource.setTitle("Pages");
        resource.setType(ResourceType.LESSON_DOCUMENT);
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", resource);

        // The reader player may not exist or be ready yet, so the loop sleeps and advances the
        // main looper's clock by 20 ms per round, for up to ten seconds.
        long end = System.currentTimeMillis() + 10000;
        while (study.mCoursePlayerLauncher.getReaderPlayer() == null || !study.mCoursePlayerLauncher.getReaderPlayer().isReady()) {
            if (System.currentTimeMillis() > end) {
                fail("the document did not open");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        ViewPager pages = (ViewPager) study.findViewById(R.id.reader_view);
        // Two file names give an adapter count of two.
        assertEquals(2, pages.getAdapter().getCount());
        assertTrue(pages.isShown());
    }

    private CourseStudyActivity openStudyPage(Application app, String courseId) throws Exception {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        // Drains activities the launcher started, so the next started intent is the course page
        // from the route.
        while (shadowOf(app).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppFactory.instance().goPage(launcher, "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=" + courseId);
        shadowOf(Looper.getMainLooper()).idle();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertNotNull(started);
        // Stored in mStudy before the wait so tearDown can destroy it even if loading times out.
        mStudy = Robolectric.buildActivity(CourseStudyActivity.class, started).setup();
        CourseStudyActivity study = mStudy.get();
        long end = System.currentTimeMillis() + 10000;
        // idleFor moves the looper clock forward so delayed posts also run, which idle alone would
        // not.
        while (study.getPlatformCourseInfo() == null) {
            if (System.currentTimeMillis() > end) {
                fail("the course did not load");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        return study;
    }

    /**
     * Returns the first started intent found within about ten seconds, or fails; each round
     * advances the main looper by 20 ms so delayed posts can start the page.
     */
    private static Intent waitForStarted(Application app) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (true) {
            Intent started = shadowOf(app).getNextStartedActivity();
            if (started != null) {
                return started;
            }
            if (System.currentTimeMillis() > end) {
                fail("no page was started");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
