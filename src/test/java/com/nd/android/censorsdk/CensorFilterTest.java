/*
 * Checks how the censor filter masks text under Robolectric. setUp clears WeiboStub, sets the
 * REPLACE mode for WORD in the WEIBO scope, and launches the login page so the app creates its
 * components. It then asserts that the sensitive-word filter component exists. The test waits
 * until the word library is loaded, then compares results for a masked text, a text with no listed
 * word, and a scope the server sets nothing for.
 */
package com.nd.android.censorsdk;

import com.nd.android.censorsdk.bean.SensitiveWordBean;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.StubServer;
import com.nd.stub.WeiboStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The censor component (created at start) checks texts against the word library shipped in the app, with the
 * mode that the censor server (stand-in in WeiboStub) sets for the text's scope.
 */
@RunWith(RobolectricTestRunner.class)
public class CensorFilterTest {

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        WeiboStub.clear();
        // Only the WEIBO scope gets a setting, which is why the same word in the VOTE scope is
        // expected to pass.
        WeiboStub.putForbidSetting("WEIBO", "WORD", "REPLACE");
        UcTestSupport.launch();
        assertNotNull(AppFactory.instance().getComponent("com.nd.sdp.sensitivewordfilter.sensitivewordfilter"));
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void wordsOfTheLibraryAreMaskedInAScopeWithReplaceModeOnly() throws Exception {
        final CensorFilter filter = CensorFilter.getInstance(RuntimeEnvironment.getApplication());
        // The library loads in the background, so the test polls until a known word is recognised
        // before filtering anything.
        UcTestSupport.await("the word library", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return filter.isContainHarmony("badword");
            }
        });
        SensitiveWordBean masked = filter.getCensorWord("say badword now", "WEIBO", 1, "*");
        assertTrue(masked.isContainSensitive());
        assertEquals("REPLACE", masked.getWordMode());
        // Each of the seven characters of "badword" becomes one "*", and the text around it stays
        // as it was.
        assertEquals("say ******* now", masked.getTagText());
        assertEquals("badword", masked.getCensorWordListAndIndexList().get(0).getCensorWord());

        assertFalse("a clean text passes", filter.getCensorWord("say hello", "WEIBO", 1, "*").isContainSensitive());
        assertFalse("a scope the server sets nothing for is not checked",
                filter.getCensorWord("say badword", "VOTE", 1, "*").isContainSensitive());
    }
}
