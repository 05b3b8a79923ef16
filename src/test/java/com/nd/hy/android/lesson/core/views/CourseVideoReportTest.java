/*
 * These tests check that a played course video reports its progress to the stub server. They reuse
 * CourseVideoPlayTest as a fixture and add a signed-in account. Before opening a video they put
 * video info and a study activity for the resource in LessonStub. Each test then advances the main
 * looper by two seconds, pauses the player and waits for at least one span under the expected
 * session id. The stubs are filled before openVideo so they are already there when the video
 * opens.
 */
package com.nd.hy.android.lesson.core.views;

import android.os.Looper;

import com.nd.hy.android.commons.bus.EventBus;
import com.nd.hy.android.lesson.core.model.PlatformResource;
import com.nd.hy.android.lesson.core.player.CoursePlayerLauncher;
import com.nd.sdp.ele.android.video.VideoPlayer;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.LessonStub;
import com.nd.stub.UcStub;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.time.Duration;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A video played by a signed-in learner in the course study page reports the studied span to the progress server,
 * by the report rule of the course server's video info, under the report session of the learner's study activity.
 */
@RunWith(RobolectricTestRunner.class)
public class CourseVideoReportTest {

    /**
     * This is a plain field, not a JUnit-run test here: its setUp and tearDown are called by hand,
     * so its state begins and ends with each test of this class.
     */
    private final CourseVideoPlayTest mPlay = new CourseVideoPlayTest();

    @Before
    public void setUp() throws Exception {
        // The play fixture is set up first; the account is added and signed in on top of it.
        mPlay.setUp();
        UcStub.addAccount("lesson_user", "secret", "Lesson User");
        // Signing in goes through the real login page, and the wait below treats that page
        // finishing as the sign-in being done.
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "lesson_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        // Teardown runs in the reverse order of setUp: the play fixture first, then the stubbed
        // accounts.
        mPlay.tearDown();
        UcStub.clear();
    }

    @Test
    public void aPlayedVideoReportsItsProgress() throws Exception {
        PlatformResource resource = CourseVideoPlayTest.videoResource();
        // The report rule is read from the two report fields of this info; with an interval of 0
        // the span is reported without waiting out an interval.
        LessonStub.putVideoInfo("v1", "r1", new JSONObject().put("title", "Video r1").put("video_report_status", 1)
                .put("video_report_interval", 0));
        // The session id "s1" is the key under which the progress is read back below.
        LessonStub.putStudyActivity("v1", "r1", new JSONObject().put("current_session_id", "s1"));
        VideoPlayer player = mPlay.openVideo(resource,
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson-video.mp4"));
        // Idling the main looper for two seconds of its clock plays the video that long, which is
        // why the span checked below ends at 2.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // The wait for the report starts only after the pause.
        player.pause();
        UcTestSupport.await("the progress report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LessonStub.getProgress("s1").length() > 0;
            }
        });
        // Only the first span is checked: it runs from 0 to 2, the start of the video to the two
        // idled seconds.
        JSONObject span = LessonStub.getProgress("s1").getJSONObject(0);
        assertEquals(0, span.getInt("ps"));
        assertEquals(2, span.getInt("pe"));
    }

    @Test
    public void aVideoWhoseFilesLastAFractionOfASecondReportsByItsInfo() throws Exception {
        // This info has no title but lists an mp4 file whose duration is the fractional string
        // "56.666667"; the span must still end at the whole second 2.
        LessonStub.putVideoInfo("v1", "r1", new JSONObject().put("video_report_status", 1).put("video_report_interval", 0)
                .put("files", new JSONArray().put(new JSONObject().put("type", "mp4").put("size", "2438148")
                        .put("duration", "56.666667"))));
        LessonStub.putStudyActivity("v1", "r1", new JSONObject().put("current_session_id", "s1"));
        VideoPlayer player = mPlay.openVideo(CourseVideoPlayTest.videoResource(),
                new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson-video.mp4"));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        player.pause();
        UcTestSupport.await("the progress report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LessonStub.getProgress("s1").length() > 0;
            }
        });
        assertEquals(2, LessonStub.getProgress("s1").getJSONObject(0).getInt("pe"));
    }

    @Test
    public void aVideoOpenedAfterOneClosedWhilePlayingReportsUnderItsOwnSession() throws Exception {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "lesson-video.mp4");
        for (String id : new String[]{"r1", "r2"}) {
            // Each resource gets an interval of 60 and its own session, "s-r1" or "s-r2", and both
            // URLs point at the same cache file, so either one can play.
            LessonStub.putVideoInfo("v1", id, new JSONObject().put("video_report_status", 1).put("video_report_interval", 60));
            LessonStub.putStudyActivity("v1", id, new JSONObject().put("current_session_id", "s-" + id));
            LessonStub.putVideoUrls("v1", id, new JSONArray().put(new JSONObject().put("url", file.getPath())));
        }
        VideoPlayer first = mPlay.openVideo(CourseVideoPlayTest.videoResource(), file);
        // The launcher is read from the first player's study activity, so the second player can be
        // found there once it replaces the first.
        final CoursePlayerLauncher launcher = ((CourseStudyActivity) first.getContext()).mCoursePlayerLauncher;
        PlatformResource second = CourseVideoPlayTest.videoResource();
        second.setResourceId("r2");
        // Posting the open-resource event with "r2" switches the study page to the second resource
        // while the first is still playing.
        EventBus.postEvent("com.nd.hy.android.platform.course.OnOpenResource", second);
        UcTestSupport.await("the second video playing", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The wait needs a player that is playing and a resource id of "r2", so the first
                // player alone cannot end it.
                return launcher.getVideoPlayer() != null && launcher.getVideoPlayer().isPlaying()
                        && "r2".equals(launcher.getPlatformResource().getResourceId());
            }
        });
        assertTrue(first.isReleased());
        // The closed video's upload task checks once a second (real time) whether to go on.
        Thread.sleep(3000);
        // After the real-time sleep, two more looper seconds are played on the second video before
        // it is paused.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        launcher.getVideoPlayer().pause();
        UcTestSupport.await("the second video's report", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return LessonStub.getProgress("s-r2").length() > 0;
            }
        });
        // The span is read under "s-r2", the second video's own session, and ends at 2, the
        // seconds idled on the looper.
        assertEquals(2, LessonStub.getProgress("s-r2").getJSONObject(0).getInt("pe"));
    }
}
