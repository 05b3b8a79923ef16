/*
 * Checks the live play kit directly, without the app factory. newKit builds the implementation and
 * pre-initialises it with the application. Each test then previews a stream under a key into a
 * FrameLayout and inspects both the area and the player looked up by that key. Play callbacks run
 * on the main looper, so the playing test idles it before it reads the recorded states.
 */
package com.nd.liveplay;

import android.app.Application;
import android.os.Looper;
import android.widget.FrameLayout;

import com.nd.liveplay.core.config.VideoLivePlayConfigurationImp;
import com.nd.sdp.liveplay.common.VideoLivePlayKit;
import com.nd.sdp.liveplay.common.core.VideoLiveMediaPlayer;
import com.nd.sdp.liveplay.common.event.VideoLiveStateListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The live player's play kit, set up as the live component sets it up: a stream previewed into the
 * page's player area and played reports prepared and playing (on the player stand-in's blank
 * surface); a stream without a path gives no player.
 */
@RunWith(RobolectricTestRunner.class)
public class LivePlayKitTest {

    private static VideoLivePlayKit newKit(Application app) {
        VideoLivePlayKitImp kit = new VideoLivePlayKitImp();
        // preInitKit runs before any preview, the order the live component uses.
        kit.preInitKit(app);
        return kit;
    }

    @Test
    public void previewedStreamPlays() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        VideoLivePlayKit kit = newKit(app);
        VideoLivePlayConfigurationImp config = new VideoLivePlayConfigurationImp();
        config.setPlayPath("rtmp://live.apps.example/live/1");
        FrameLayout area = new FrameLayout(app);
        kit.preview(app, "main", config, area);
        // Preview adds exactly one child to the area for a stream that has a play path.
        assertEquals(1, area.getChildCount());

        // Only the prepared and start-play callbacks record anything, so the list holds those two
        // events in the order they arrive.
        final List<String> states = new ArrayList<>();
        VideoLiveMediaPlayer player = kit.getVideoLiveMediaPlayer("main");
        player.addVideoLiveStateListener(new VideoLiveStateListener() {
            @Override
            public void onLivePrepared(Object p) {
                states.add("prepared");
            }

            @Override
            public void onLiveStartPlay(Object p) {
                states.add("playing");
            }

            @Override
            public void onLiveLoading(Object p) {
            }

            @Override
            public void onLiveStateChange(Object p, int state, String extra) {
            }

            @Override
            public void onLiveCompleted(Object p) {
            }

            @Override
            public void onLiveStopPlay(Object p) {
            }
        });
        kit.play("main");
        // Idling runs the callbacks posted to the main looper; without it the list would still be
        // empty.
        shadowOf(Looper.getMainLooper()).idle();
        // Comparing the list's text form checks the order as well as the contents.
        assertEquals("[prepared, playing]", states.toString());
        assertTrue(player.isPlaying());
    }

    @Test
    public void streamWithoutPathGivesNoPlayer() {
        Application app = RuntimeEnvironment.getApplication();
        VideoLivePlayKit kit = newKit(app);
        FrameLayout area = new FrameLayout(app);
        // A configuration with no play path set: nothing is added to the area and no player is
        // kept under the key.
        kit.preview(app, "empty", new VideoLivePlayConfigurationImp(), area);
        assertEquals(0, area.getChildCount());
        assertNull(kit.getVideoLiveMediaPlayer("empty"));
    }
}
