/*
 * Checks the voice-to-text component created at start-up by opening its Audio2Text page as a
 * signed-in user. A voice file is written to the cache dir, and its path is sent URL-encoded to
 * AppFactory.goPage. The started Intent is then turned into an AudioToTextActivity, and shown
 * waits for either the result text or the failure text. A result saved in AudioSdkDBUtils for the
 * file's MD5 and language makes a fresh screen show that text instead of the failure. The second
 * test checks that an empty path or an unknown page name starts nothing.
 */
package com.nd.audio.transform;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.audio.transform.activity.AudioToTextActivity;
import com.nd.audio.transform.common.MD5Utils;
import com.nd.audio.transform.db.AudioSdkDBUtils;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.core.restful.ClientResourceUtils;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URLEncoder;
import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The voice-to-text component as the program's start creates it: its Audio2Text page (for a signed-in user)
 * reaches the converter screen through the binder provider; the screen shows a text cached for the voice file, or why recognising it
 * failed (there is no speech service here).
 */
@RunWith(RobolectricTestRunner.class)
public class AudioTranComponentTest {

    /**
     * The voice file's path is appended URL-encoded after path=, and the page decodes it into the
     * KEY_AUDIO_PATH extra.
     */
    private static final String PAGE = "cmp://com.nd.sdp.component.voicetransform/Audio2Text?path=";
    private Activity mLauncher;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.addAccount("voice_user", "secret", "Voice User");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "voice_user", "secret");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Each nextStarted call idles the main looper and removes one started Intent, so this
        // empty loop drains the Intents left by the sign-in. Otherwise the first nextStarted in a
        // test would return a stale Intent.
        while (nextStarted() != null) {
            // the pages opened on the way in are not what these tests follow
        }
        // The finished login Activity is kept only as the Context passed to goPage.
        mLauncher = login;
    }

    @After
    public void tearDown() {
        // Removes voice_user so the next test's setUp can add the same account again.
        UcStub.clear();
        AppFactory.instance().onDestroy();
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static Intent nextStarted() {
        idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    private static File voiceFile() throws Exception {
        // Every call writes to the same voice.wav, replacing the previous 2500 zero bytes, so the
        // file's MD5 is the same in each call.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "voice.wav");
        FileOutputStream out = new FileOutputStream(file);
        out.write(new byte[2500]);
        out.close();
        return file;
    }

    /** Waits for the conversion running on a worker thread to show its end on the screen. */
    private static TextView shown(Activity activity) throws InterruptedException {
        TextView content = (TextView) activity.findViewById(R.id.tv_audio_translate_content);
        TextView failed = (TextView) activity.findViewById(R.id.tv_audio_convert_failed);
        // Checks up to 100 times, 50 ms apart, so about 5 s. Idling between checks lets the
        // results the worker thread posted to the main thread update the views.
        for (int i = 0; i < 100 && content.getVisibility() != View.VISIBLE && failed.getVisibility() != View.VISIBLE; i++) {
            Thread.sleep(50);
            idle();
        }
        // If neither view became visible in time, the failure view is returned, and the test's
        // assertion on the view id then fails.
        return content.getVisibility() == View.VISIBLE ? content : failed;
    }

    @Test
    public void audioToTextPageShowsCachedTextOrWhyRecognitionFailed() throws Exception {
        assertTrue(AppFactory.instance().getComponent("com.nd.sdp.component.voicetransform") instanceof AudioTranComponent);
        String path = voiceFile().getPath();

        AppFactory.instance().goPage(mLauncher, PAGE + URLEncoder.encode(path, "UTF-8"));
        Intent intent = nextStarted();
        assertEquals(AudioToTextActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(path, intent.getStringExtra(AudioToTextActivity.KEY_AUDIO_PATH));
        Activity screen = Robolectric.buildActivity(AudioToTextActivity.class, intent).setup().get();
        TextView shown = shown(screen);
        assertEquals(R.id.tv_audio_convert_failed, shown.getId());
        // Passing the text as the assertion message shows what the screen said if "20001" is
        // missing.
        assertTrue(shown.getText().toString(), shown.getText().toString().contains("20001"));

        // a text recognised before for the same file and language is shown without recognising again
        String language = ClientResourceUtils.getAppMafAcceptLanguage().startsWith("en") ? "en_us" : "zh_cn";
        // The language is chosen the same way the screen is expected to look up a saved result: an
        // accept language starting with "en" gives en_us, and any other gives zh_cn. The result is
        // keyed by the file's MD5.
        AudioSdkDBUtils.saveResult(screen, MD5Utils.getFileMd5(path), "hello there", language);
        // A new screen built from the same Intent runs the lookup again, now finding the saved
        // text.
        screen = Robolectric.buildActivity(AudioToTextActivity.class, intent).setup().get();
        shown = shown(screen);
        assertEquals(R.id.tv_audio_translate_content, shown.getId());
        assertEquals("hello there", shown.getText().toString());
    }

    @Test
    public void audioToTextPageWithoutPathOpensNothing() {
        // PAGE ends at "path=", so the path is empty.
        AppFactory.instance().goPage(mLauncher, PAGE);
        assertNull(nextStarted());
        // Replacing the page name gives "Other?path=x.wav", a page the component does not handle,
        // so no Intent is started.
        AppFactory.instance().goPage(mLauncher, PAGE.replace("Audio2Text", "Other") + "x.wav");
        assertNull(nextStarted());
    }
}
