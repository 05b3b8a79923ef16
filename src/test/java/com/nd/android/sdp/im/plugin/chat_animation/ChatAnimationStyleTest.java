/*
 * Writes a style zip by hand into a chatAnimation folder on external storage, asks the plug-in
 * function to play it by dentry id, and checks the Lottie player that attaching put into a bare
 * FrameLayout. setUp attaches the function to mChat before each test, which the player lookups
 * depend on. One test expects a composition read from the zip; the other expects an unusable zip
 * to vanish, leaving nothing played.
 */
package com.nd.android.sdp.im.plugin.chat_animation;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.functions.PluginFunctionProvider;
import com.nd.module_im.plugin.function.IChatAnimationFunction;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.Callable;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * A message's animation style (a zip of the content service: one folder with style.json, the Lottie json it names
 * and its images): the plug-in unpacks the zip it keeps and plays the style; a zip that holds no usable style is
 * deleted, to be downloaded again.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatAnimationStyleTest {
    /**
     * Minimal Lottie json with no layers, 100 by 100, frames 0 to 30 at 30 per second; the first
     * test's width check of 100 traces back to its w.
     */
    private static final String LOTTIE = "{\"v\":\"5.1.1\",\"fr\":30,\"ip\":0,\"op\":30,\"w\":100,\"h\":100,\"layers\":[]}";

    private IChatAnimationFunction mFunction;
    /**
     * The tests look up R.id.animation_view inside this layout, so attachView must have run first.
     */
    private FrameLayout mChat;

    @Before
    public void setUp() {
        StubServer.start();
        Activity page = UcTestSupport.launch();
        mFunction = PluginFunctionProvider.getChatAnimationFunction();
        mChat = new FrameLayout(page);
        mFunction.attachView(mChat);
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    /**
     * Builds dentryId.zip with a style.json entry and one resource entry whose body is always
     * LOTTIE, whatever its name. For d1 this gives d1.zip holding style/style.json and
     * style/main.json.
     */
    private static File zipOf(String dentryId, String styleJson, String resource) throws Exception {
        File root = new File(Environment.getExternalStorageDirectory(),
                RuntimeEnvironment.getApplication().getPackageName() + "/file/chatAnimation");
        // The folder can already exist from the other test, so either an existing directory or a
        // successful mkdirs passes.
        assertTrue(root.isDirectory() || root.mkdirs());
        File zip = new File(root, dentryId + ".zip");
        ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zip));
        out.putNextEntry(new ZipEntry("style/style.json"));
        out.write(styleJson.getBytes("UTF-8"));
        out.putNextEntry(new ZipEntry("style/" + resource));
        out.write(LOTTIE.getBytes("UTF-8"));
        // Closing writes the zip's central directory; without it the archive could not be read
        // back.
        out.close();
        return zip;
    }

    @Test
    public void aKeptStyleZipIsUnpackedAndPlayed() throws Exception {
        // style.json names main.json and that entry is written, so the style has a Lottie file to
        // play.
        zipOf("d1", "{\"Performance-Style\":\"full\",\"Resource-Name\":[\"main.json\"],\"close\":\"close\"}",
                "main.json");
        final LottieAnimationView player = (LottieAnimationView) mChat.findViewById(R.id.animation_view);
        assertFalse(player.getVisibility() == View.VISIBLE);
        // Dentry id d1 matches the file name d1.zip written above.
        mFunction.playAnimationLottie(mChat, "im", "d1");
        UcTestSupport.await("the style played", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return player.getComposition() != null;
            }
        });
        // 100 matches the w of LOTTIE, so the composition came from the zip.
        assertEquals(100, player.getComposition().getBounds().width());
    }

    @Test
    public void aZipWithoutAnAnimationIsDeleted() throws Exception {
        // Only picture.png is named, so the style has no Lottie json, even though the entry's
        // bytes are LOTTIE.
        final File zip = zipOf("d2", "{\"Resource-Name\":[\"picture.png\"]}", "picture.png");
        final LottieAnimationView player = (LottieAnimationView) mChat.findViewById(R.id.animation_view);
        mFunction.playAnimationLottie(mChat, "im", "d2");
        UcTestSupport.await("the zip deleted", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !zip.exists();
            }
        });
        // No d2 directory may be left next to the zip either.
        assertFalse(new File(zip.getParentFile(), "d2").exists());
        assertFalse(player.getComposition() != null);
    }
}
