/*
 * Robolectric tests that play a video resource in the course study page's player for course v1 on
 * the stub server. openVideo walks the whole path: it registers an empty cache file with
 * ShadowMediaPlayer as a 5000 ms media, seeds the course and r1's play address, routes from a
 * fresh launcher, and builds the study page from the started intent. It then waits for the course
 * info, posts the open-resource event, and waits until the player is playing. The tests then check
 * the active URL, the seek limits of a video that may not be skipped, and a second resource
 * followed by back.
 */
package com.nd.hy.android.lesson.core.views;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.data.model.ResourceType;
import com.nd.sdp.ele.android.video.VideoPlayer;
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
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video resource opened in the course study page plays in its player area through ele's video player, from the
 * play address the course server answers for it.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoPlayTest {

    /**
     * Controller of the study page built by openVideo, closed in tearDown.
     */
    private ActivityController<CourseStudyActivity> mStudy;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        LessonStub.clear();
    }

    @After
    public void tearDown() {
        if (mStudy != null) {
            mStudy.pause().stop().destroy();
        }
        // Media registered through addMediaInfo is static state, so it is reset here before the
        // next test.
        ShadowMediaPlayer.resetStaticState();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void aVideoResourceOpenedInTheStudyPagePlays() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson-video.mp4");
        VideoPlayer player = openVideo(videoResource(), file);
        // The active video's URL is the file path seeded as r1's play address.
        assertEquals(file.getPath(), player.getActiveVideo().getVideoUrl());
        assertTrue(player.isPlaying());
    }

    @Test
    public void aVideoThatMayNotBeSkippedSeeksNoFurtherThanPlayed() throws Exception {
        PlatformResource resource = videoResource();
        // With drawable set to FALSE and pos set to 2, the asserts below expect seekTo(4000) to be
        // refused with -1 while seekTo(1000) and seekTo(2000) are honoured.
        resource.getExData().put("videoresource_drawable", Boolean.FALSE);
        resource.getExData().put("videoresource_drawable_pos", 2L);
        VideoPlayer player = openVideo(resource, new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson-video.mp4"));
        assertEquals(-1, player.seekTo(4000));
        assertEquals(1000, player.seekTo(1000));
        assertEquals(2000, player.seekTo(2000));
    }

    @Test
    public void aSecondResourceAndBackKeepTheStudyPageOpen() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson-video.mp4");
        openVideo(videoResource(), file);
        CourseStudyActivity study = mStudy.get();
        PlatformResource second = videoResource();
        // The second resource differs only by id, r2, which gets its own play address on the same
        // file.
        second.setResourceId("r2");
        LessonStub.putVideoUrls("v1", "r2", new JSONArray().put(new JSONObject().put("url", file.getPath())));
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", second);
        long end = System.currentTimeMillis() + 30000;
        // Waits until the launcher holds r2 and is playing it, not just any playing video, since
        // r1 was already playing.
        while (study.mCoursePlayerLauncher.getVideoPlayer() == null || !study.mCoursePlayerLauncher.getVideoPlayer().isPlaying()
                || !"r2".equals(study.mCoursePlayerLauncher.getPlatformResource().getResourceId())) {
            if (System.currentTimeMillis() > end) {
                fail("the second video did not play");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
        assertFalse(study.isFinishing());
        // Back while a video plays is expected to stop the player launcher and leave the page
        // open.
        study.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(study.mCoursePlayerLauncher.isRunning());
        assertFalse(study.isFinishing());
    }

    /**
     * Returns a new object on each call, so callers such as the skip test may change its exData.
     * It is shared with CourseStudyMenuTest.
     */
    static PlatformResource videoResource() {
        PlatformResource resource = new PlatformResource();
        resource.setResourceId("r1");
        resource.setTitle("Video r1");
        resource.setType(ResourceType.LESSON_VIDEO);
        return resource;
    }

    /**
     * Creates the file when it is missing. The launcher is built here rather than in setUp, and
     * the intents it queues are drained before routing.
     */
    VideoPlayer openVideo(PlatformResource resource, File file) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        assertTrue(file.createNewFile() || file.exists());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        LessonStub.putBusinessCourse("v1", new JSONObject().put("title", "Course v1").put("is_accessed", true)
                .put("status_code", 10));
        LessonStub.putVideoUrls("v1", "r1", new JSONArray().put(new JSONObject().put("url", file.getPath())));

        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        LauncherActivity launcher = Robolectric.buildActivity(LauncherActivity.class, launch).setup().get();
        while (shadowOf(app).getNextStartedActivity() != null) {
            shadowOf(Looper.getMainLooper()).idle();
        }
        AppFactory.instance().goPage(launcher, "cmp://com.nd.sdp.component.elearning-businesscourse/course?course_id=v1");
        shadowOf(Looper.getMainLooper()).idle();
        // Pages the sign-in opened meanwhile (the main page) are started before the course page.
        Intent started = shadowOf(app).getNextStartedActivity();
        // Intents for any other class are popped and skipped until the course page's intent is
        // found.
        while (started != null && !CourseStudyActivity.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedActivity();
        }
        assertNotNull(started);
        mStudy = Robolectric.buildActivity(CourseStudyActivity.class, started).setup();
        final CourseStudyActivity study = mStudy.get();
        // Waiting for the course info first means the resource is opened on a page that has loaded
        // its course.
        waitFor(study, false);

        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", resource);
        waitFor(study, true);
        return study.mCoursePlayerLauncher.getVideoPlayer();
    }

    /**
     * With playing true, it waits until the launcher has a player and that player is playing; with
     * playing false, it waits for the course info. It uses a 30 s wall-time deadline and advances
     * the looper 20 ms per pass.
     */
    private static void waitFor(CourseStudyActivity study, boolean playing) throws Exception {
        long end = System.currentTimeMillis() + 30000;
        while (playing ? study.mCoursePlayerLauncher.getVideoPlayer() == null
                || !study.mCoursePlayerLauncher.getVideoPlayer().isPlaying() : study.getPlatformCourseInfo() == null) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
        }
    }
}
