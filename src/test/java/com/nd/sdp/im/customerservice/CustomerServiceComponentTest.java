/*
 * Tests the customer service component against StubServer. setUp clears the user and IM stores,
 * adds alice, signs her in through the login page and waits until that page finishes. The tests
 * open component pages with the factory's goPage, then poll ImStub for what reached the server.
 * await runs the main looper between checks. A chat page that a test opens is kept in mChat, so
 * tearDown can destroy it before the app.
 */
package com.nd.sdp.im.customerservice;

import android.content.Intent;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.im.customerservice.ui.CustomerServiceChatFragment;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The customer service component (cmp://com.nd.sdp.component.imcustomservice) is created at the program's start;
 * after sign-in its page postQuestion posts the question to the customer service server of its configuration, and does
 * nothing when an argument is missing; its page init, which the IM assistant page opens, opens the user's service chat
 * of the app.
 */
@RunWith(RobolectricTestRunner.class)
public class CustomerServiceComponentTest {

    /**
     * Page URI of postQuestion; the tests append qid, appKey and conversationId as query
     * parameters.
     */
    private static final String PAGE = "cmp://com.nd.sdp.component.imcustomservice/postQuestion";
    private UcStub.Account mAlice;
    /** The chat page opened: destroyed before the app, as IMComponentTest does with its chat page. */
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        // A successful sign-in finishes the login page, so its isFinishing is the signal that
        // alice is signed in.
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() throws Exception {
        // Only the assistant-page test sets mChat; in the other tests it stays null.
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void postQuestionReachesTheServer() throws Exception {
        // The query names appKey and conversationId come back as app_key and conversation_id in
        // the posted JSON, as the checks below read it.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), PAGE + "?qid=q1&appKey=k1&conversationId=c1");
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.QUESTIONS.isEmpty();
            }
        });
        JSONObject question = new JSONObject(ImStub.QUESTIONS.get(0));
        assertEquals("q1", question.getString("qid"));
        assertEquals("k1", question.getString("app_key"));
        assertEquals("c1", question.getString("conversation_id"));
    }

    @Test
    public void aQuestionWithoutConversationIsNotPosted() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), PAGE + "?qid=q1&appKey=k1");
        // The absence of a post can't be awaited, so the test waits 300 ms of real time and drains
        // the main looper before checking that nothing was posted.
        Thread.sleep(300);
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(ImStub.QUESTIONS.isEmpty());
    }

    @Test
    public void theAssistantPageOpensTheServiceChatOfTheApp() throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.social.im/AIIntelligentLearningAssistant?appkey=k1");
        final Intent[] chat = new Intent[1];
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The assignment runs only while chat[0] is still null, so once an intent is
                // caught, later polls keep it instead of consuming another start.
                return chat[0] != null || (chat[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        // The conversation id is "cs-", the appkey given to the assistant page, "-", and alice's
        // uid; with appkey k1 that is cs-k1-<uid>.
        assertEquals("cs-k1-" + mAlice.userId, chat[0].getStringExtra("conversationId"));
        assertEquals(CustomerServiceChatFragment.class, chat[0].getSerializableExtra("type"));
        // the chat opens and a question sent reaches the service's conversation
        mChat = Robolectric.buildActivity(ChatActivity.class, chat[0]).setup();
        ChatActivity page = mChat.get();
        assertTrue("the chat stays open", !page.isFinishing());
        ((EditText) page.findViewById(R.id.et_sendmessage)).setText("how do I enrol");
        // The send click goes through the page's own handler. The wait below then scans the
        // service conversation's messages for the typed text.
        page.findViewById(R.id.btn_send).performClick();
        await(new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImStub.Message message : ImStub.conversation("cs-k1-" + mAlice.userId).messages) {
                    if (message.content.contains("how do I enrol")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Polls the condition for up to 15 s of wall-clock time, running main-looper tasks and
     * sleeping 20 ms between calls. A final call decides the assertion, so a condition that turns
     * true right at the deadline still passes.
     */
    private static void await(Callable<Boolean> condition) throws Exception {
        long end = System.currentTimeMillis() + 15000;
        while (System.currentTimeMillis() < end && !condition.call()) {
            shadowOf(android.os.Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue("timed out", condition.call());
    }
}
