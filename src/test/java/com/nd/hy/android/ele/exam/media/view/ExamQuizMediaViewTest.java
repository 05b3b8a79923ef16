/*
 * Plays exam question audio and video views inside a plain FragmentActivity under Robolectric,
 * after the app's LauncherActivity has been built once so the app factory is started. Each test
 * builds views with ExamQuizAudioView or ExamQuizVideoView.create, clicks their front cover,
 * advances the main looper with idle, and inspects the VideoPlayer held by the MediaPlayHelper
 * singleton, which it reads by reflection. Media are empty cache files registered with
 * ShadowMediaPlayer as 5000 ms long, so a media reaches its end once the looper has advanced that
 * far. The load listener appends each reported container id to mLoaded, and the tests compare that
 * list with view ids. tearDown finishes the shared helper and resets the shadow media registry and
 * the app factory, all of which outlive a single test.
 */
package com.nd.hy.android.ele.exam.media.view;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.SeekBar;

import com.nd.app.factory.zjyx.R;
import com.nd.hy.android.ele.exam.media.helper.MediaPlayHelper;
import com.nd.hy.android.ele.exam.media.listener.MediaViewLoadListener;
import com.nd.hy.android.ele.exam.media.model.MediaResource;
import com.nd.sdp.ele.android.video.VideoPlayer;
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
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.util.DataSource;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A question's audio and video views after the program's start: a tap on the cover plays the media on ele's
 * video player (Android's media player) in the view's own container; a media that may not be interrupted keeps
 * playing when another is tapped, one that may gives way; without a network nothing plays.
 */
@RunWith(RobolectricTestRunner.class)
public class ExamQuizMediaViewTest {

    private FragmentActivity mActivity;
    private LinearLayout mPage;
    /**
     * Container ids in the order onMediaLoadSuccess reported them; its size counts the loads in a
     * test, so a refused tap leaves it unchanged.
     */
    private final List<Integer> mLoaded = new ArrayList<>();

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        // The launcher is built and set up only to start the app; its instance is dropped, and the
        // media views live in the separate FragmentActivity below.
        Robolectric.buildActivity(LauncherActivity.class, launch).setup();
        mActivity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        mPage = new LinearLayout(mActivity);
        mPage.setOrientation(LinearLayout.VERTICAL);
        // The vertical page is the content view, so every view passed to add() sits in the
        // activity's hierarchy.
        mActivity.setContentView(mPage);
    }

    @After
    public void tearDown() {
        // MediaPlayHelper is a process-wide singleton; finishing it here keeps one test's player
        // out of the next.
        MediaPlayHelper.getInstance().finish();
        ShadowMediaPlayer.resetStaticState();
        AppFactory.instance().onDestroy();
    }

    @Test
    public void tappedAudioPlaysInItsContainer() throws Exception {
        // The last argument marks the media as interruptible; this audio is true, and the null
        // third argument is passed unchanged in every create call.
        View audio = add(ExamQuizAudioView.create(mActivity, media("a1", "question1.mp3"), null, listener(), true));

        audio.findViewById(R.id.iv_front_cover).performClick();
        // 300 ms of looper time is well short of the registered 5000 ms duration, so the audio is
        // still playing when it is checked.
        idle(300);

        // The view's first child is its media container; the listener reports that id, so the list
        // must hold exactly this one id.
        int container = ((ViewGroup) audio).getChildAt(0).getId();
        assertEquals(Collections.singletonList(container), mLoaded);
        assertEquals(View.GONE, audio.findViewById(R.id.rl_front_cover).getVisibility());
        VideoPlayer player = player();
        assertEquals(container, player.getContainerId());
        assertTrue(player.isPlaying());
        // The url ends with the file name because media() gives the file's path as the only url.
        assertTrue(player.getActiveVideo().getVideoUrl().endsWith("question1.mp3"));
    }

    @Test
    public void openingTheVolumeDialogKeepsTheVolume() throws Exception {
        View audio = add(ExamQuizAudioView.create(mActivity, media("a1", "question1.mp3"), null, listener(), true));
        audio.findViewById(R.id.iv_front_cover).performClick();
        idle(300);
        // The music stream is set after playback has started, so the dialog reads the volume that
        // is current when it opens.
        AudioManager audioManager = (AudioManager) mActivity.getSystemService(Context.AUDIO_SERVICE);
        // 7 of 15 is 46 per cent, and 46 per cent of 15 is 6
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, 7, 0);

        VolumeControlDialog dialog = new VolumeControlDialog();
        dialog.setVideoPlayer(player());
        dialog.show(mActivity.getSupportFragmentManager(), "volume");
        idle(300);

        assertEquals(46, ((SeekBar) dialog.getView().findViewById(R.id.sb_volume)).getProgress());
        // This check fails if showing the dialog writes its rounded percentage back to the stream,
        // because that gives a lower volume than 7.
        assertEquals(7, audioManager.getStreamVolume(AudioManager.STREAM_MUSIC));
    }

    @Test
    public void onlyAnInterruptibleMediaGivesWayToAnother() throws Exception {
        // First is audio that may not be interrupted (false), second is an interruptible video,
        // third an interruptible audio.
        View first = add(ExamQuizAudioView.create(mActivity, media("a1", "first.mp3"), null, listener(), false));
        View second = add(ExamQuizVideoView.create(mActivity, media("v1", "second.mp4"), null, listener(), true));
        View third = add(ExamQuizAudioView.create(mActivity, media("a2", "third.mp3"), null, listener(), true));
        first.findViewById(R.id.iv_front_cover).performClick();
        idle(300);

        // the first may not be interrupted while it plays
        second.findViewById(R.id.iv_front_cover).performClick();
        idle(300);
        // Still one load: the tap on the second view was refused, so no new container id was
        // reported.
        assertEquals(1, mLoaded.size());
        assertTrue(player().getActiveVideo().getVideoUrl().endsWith("first.mp3"));

        // played to its end, it gives way; its cover shows again
        idle(5000);
        // Together with the earlier 300 ms, the 5000 ms idle reaches the duration registered in
        // media(), so the first audio has ended before this tap.
        second.findViewById(R.id.iv_front_cover).performClick();
        idle(300);
        assertEquals(2, mLoaded.size());
        assertTrue(player().getActiveVideo().getVideoUrl().endsWith("second.mp4"));
        assertEquals(View.VISIBLE, first.findViewById(R.id.rl_front_cover).getVisibility());

        // an interruptible one gives way at once
        third.findViewById(R.id.iv_front_cover).performClick();
        idle(300);
        assertEquals(3, mLoaded.size());
        // The player keeps playing across the swap: the third audio starts while the second is
        // replaced.
        assertTrue(player().isPlaying());
        assertTrue(player().getActiveVideo().getVideoUrl().endsWith("third.mp3"));
        assertEquals(View.VISIBLE, second.findViewById(R.id.rl_front_cover).getVisibility());

        // without a network a tap only says so
        shadowOf((ConnectivityManager) mActivity.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        // The first audio is tapped while the interruptible third plays, so only the missing
        // network can account for the tap being refused.
        first.findViewById(R.id.iv_front_cover).performClick();
        idle(300);
        assertEquals(3, mLoaded.size());
        assertEquals(mActivity.getString(R.string.ele_exam_media_network_error), ShadowToast.getTextOfLatestToast());
        assertTrue(player().getActiveVideo().getVideoUrl().endsWith("third.mp3"));
    }

    /**
     * Returns the view it attached, so a test can create, attach and keep a view in one
     * expression.
     */
    private View add(View view) {
        mPage.addView(view);
        return view;
    }

    private MediaViewLoadListener listener() {
        return new MediaViewLoadListener() {
            @Override
            public void onMediaLoadSuccess(int mediaLayoutId) {
                mLoaded.add(mediaLayoutId);
            }
        };
    }

    /**
     * Creates an empty file under the cache dir, registers it with ShadowMediaPlayer and wraps its
     * path in a MediaResource with that path as its single url.
     */
    private MediaResource media(String id, String name) throws Exception {
        File file = new File(mActivity.getCacheDir(), name);
        // createNewFile returns false when the file already exists, so the assertion fails only
        // when the file neither was created nor exists.
        assertTrue(file.createNewFile() || file.exists());
        // MediaInfo takes a duration of 5000 ms and a preparation delay of 0, so the shadow player
        // knows this path and how long it plays.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.getPath()), new ShadowMediaPlayer.MediaInfo(5000, 0));
        return new MediaResource.Builder()
                .setMediaId(id)
                .setUrlInfoList(Collections.singletonList(new MediaResource.UrlInfo(file.getPath())))
                .build();
    }

    private static VideoPlayer player() {
        // Reads the helper's private mVideoPlayer field on every call, so the player current at
        // the time of the call is returned.
        return ReflectionHelpers.getField(MediaPlayHelper.getInstance(), "mVideoPlayer");
    }

    private static void idle(long millis) {
        // idleFor moves the main looper's clock forward by the given time and runs every task that
        // falls due, including delayed ones such as the end of playback.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }
}
