/*
 * Drives the video player under Robolectric. Each test launches the app, builds a bare
 * FragmentActivity to host the player, and uses buildPlayer to attach a recording plug-in and a
 * content provider that hands over the given videos. A local video is an empty cache file
 * registered with ShadowMediaPlayer for a length. An IOException registered for a source makes
 * opening that source fail. Time moves only through idle, which advances the main looper's clock,
 * so playback positions follow that clock. mEvents collects the plug-in callbacks that the
 * assertions look for.
 */
package com.nd.sdp.ele.android.video;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;

import com.nd.hy.android.plugin.frame.PluginApplication;
import com.nd.hy.android.plugin.frame.core.PluginContext;
import com.nd.hy.android.plugin.frame.core.model.PluginEntry;
import com.nd.sdp.ele.android.video.core.listener.OnContentLoadingListener;
import com.nd.sdp.ele.android.video.core.model.Video;
import com.nd.sdp.ele.android.video.delegate.ActivityDelegate;
import com.nd.sdp.ele.android.video.engine.model.EngineType;
import com.nd.sdp.ele.android.video.engine.model.ErrorInfo;
import com.nd.sdp.ele.android.video.engine.model.VideoState;
import com.nd.sdp.ele.android.video.plugins.VideoErrorStrategyPlugin;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.demo.LauncherActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The video player a lesson's page builds (as the content player does): started, it plays the videos its provider
 * loads on Android's media player, one after the other, and tells its plug-ins the play states; a video that fails
 * ends in a play error, or, with the error plug-in, gives way to the other sources.
 */
@RunWith(RobolectricTestRunner.class)
public class VideoPlayerTest {

    /**
     * Activity whose android.R.id.content container holds the player's views.
     */
    private FragmentActivity mActivity;
    /**
     * One name appended per plug-in callback, in call order; the tests check membership only, not
     * order or counts.
     */
    private final List<String> mEvents = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // Launching the app starts the application factory that tearDown later destroys.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
    }

    @After
    public void tearDown() {
        // ShadowMediaPlayer keeps registered media info and exceptions statically; resetting them
        // keeps one test's broken sources out of the next.
        ShadowMediaPlayer.resetStaticState();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void playsLocalFilesOneAfterTheOther() throws Exception {
        Video first = localVideo("part1.mp4", 3000);
        Video second = localVideo("part2.mp4", 4000);
        VideoPlayer player = startPlayer(first, second);

        // After 100 ms of main-looper time, the first video has been prepared and playback has
        // begun.
        idle(Duration.ofMillis(100));
        assertTrue(player.isPlaying());
        assertEquals(first, player.getActiveVideo());
        assertEquals(VideoState.Playing, player.getVideoState());
        assertTrue(mEvents.contains("start"));

        // One second of looper time is played before pausing. The check below accepts 900 to 1300
        // ms, so small scheduling offsets still pass.
        idle(Duration.ofMillis(1000));
        player.pause();
        idle(Duration.ofMillis(10));
        assertFalse(player.isPlaying());
        assertTrue(mEvents.contains("pause"));
        long pausedAt = player.getTime();
        assertTrue("played about a second: " + pausedAt, pausedAt >= 900 && pausedAt <= 1300);
        // The length comes from the 3000 ms MediaInfo registered for part1.mp4 in localVideo.
        assertEquals(3000, player.getLength());

        // Resuming at about 1000 ms of a 3000 ms video, another 2500 ms runs past its end. The
        // player reports finish, moves to part2.mp4 and keeps playing.
        player.play();
        idle(Duration.ofMillis(2500));
        assertTrue(mEvents.contains("finish"));
        assertEquals(second, player.getActiveVideo());
        assertTrue(player.isPlaying());

        // finish releases the player: it then reports released, holds no engine, and the plug-ins
        // have been told stop.
        player.finish();
        assertTrue(player.isReleased());
        assertNull(player.getVideoEngine());
        assertTrue(mEvents.contains("stop"));
    }

    @Test
    public void aFileThePlayerCannotOpenEndsInAPlayError() throws Exception {
        Video broken = localVideo("broken.mp4", 3000);
        // The exception registered for this data source makes the shadow media player throw when
        // the source is set, so the video is never prepared.
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getVideoUrl()), new java.io.IOException("bad file"));
        VideoPlayer player = startPlayer(broken);

        idle(Duration.ofMillis(100));
        assertFalse(player.isPlaying());
        assertTrue(mEvents.toString(), mEvents.contains("error"));
        // No start event, because the failure comes before playback begins.
        assertFalse(mEvents.contains("start"));
    }

    @Test
    public void withTheErrorPluginASourceThatFailsGivesWayToTheNext() throws Exception {
        Video broken = localVideo("source1.mp4", 3000);
        ShadowMediaPlayer.addException(DataSource.toDataSource(broken.getVideoUrl()), new java.io.IOException("bad file"));
        Video working = localVideo("source2.mp4", 3000);
        VideoPlayer player = buildPlayer(broken, working);
        // The error strategy plug-in is added before start, so it is in place when the first
        // source fails.
        player.getPluginManager().addPlugin("@+id/video_error_strategy",
                new VideoErrorStrategyPlugin(player.getPluginManager().getPluginContext(), new PluginEntry()));
        player.start(EngineType.ORIGINAL);

        idle(Duration.ofMillis(200));
        assertEquals(working, player.getActiveVideo());
        // With the plug-in, the failed source is removed from the video list, leaving only the
        // working one, and no play error reaches the plug-ins.
        assertEquals(Arrays.asList(working), player.getVideoList());
        assertTrue(player.isPlaying());
        assertFalse(mEvents.toString(), mEvents.contains("error"));
    }

    /**
     * Builds the player and starts it at once; a test that needs more plug-ins calls buildPlayer
     * and start itself.
     */
    private VideoPlayer startPlayer(final Video... videos) {
        VideoPlayer player = buildPlayer(videos);
        player.start(EngineType.ORIGINAL);
        return player;
    }

    /**
     * The player uses a default configuration and shows in the host activity's content view. The
     * recording plug-in is added before any start, so no callback is missed.
     */
    private VideoPlayer buildPlayer(final Video... videos) {
        final VideoPlayer player = new VideoPlayer.Builder()
                .setAppDelegate(new ActivityDelegate(mActivity))
                .setContainerId(android.R.id.content)
                .setConfiguration(new VideoConfiguration.Builder().build())
                .build();
        PluginContext context = player.getPluginManager().getPluginContext();
        player.getPluginManager().addPlugin("recorder", new VideoPlugin(context, new PluginEntry()) {
            @Override
            public void onVideoPlayStart() {
                mEvents.add("start");
            }

            @Override
            public void onVideoPause() {
                mEvents.add("pause");
            }

            @Override
            public void onVideoFinish(VideoState videoState) {
                mEvents.add("finish");
            }

            @Override
            public void onPlayErrorFinish(ErrorInfo errorInfo) {
                mEvents.add("error");
            }

            @Override
            public void onVideoPlayerStop() {
                mEvents.add("stop");
            }
        });
        // When the player starts, this listener opens a provider that reports all the videos at
        // once, synchronously and in argument order; the player plays them in that order.
        player.setOnVideoPlayerListener(new PluginApplication.OnApplicationListener<VideoPlayer>() {
            @Override
            public void onApplicationStart(VideoPlayer application) {
                application.open(new ContentProvider() {
                    @Override
                    public void load(OnContentLoadingListener listener) {
                        listener.onContentLoadingComplete(Arrays.asList(videos));
                    }
                });
            }

            @Override
            public void onApplicationStop(VideoPlayer application) {
            }
        });
        return player;
    }

    /**
     * Creates an empty file in the cache directory and registers length ms for its path with
     * ShadowMediaPlayer, so the shadow player treats the file as media of that duration. The name
     * serves as file name, video id and title.
     */
    private Video localVideo(String name, int length) throws Exception {
        File file = new File(mActivity.getCacheDir(), name);
        // createNewFile returns false when the file already exists, and the exists check lets that
        // case pass.
        assertTrue(file.createNewFile() || file.exists());
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(length, 0));
        Video video = new Video();
        video.setVideoUrl(file.getPath());
        video.setVideoId(name);
        video.setTitle(name);
        return video;
    }

    /**
     * Advances the main looper's clock by the duration, running every task due within it.
     */
    private static void idle(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }
}
