/*
 * Checks that a keyword from the IM server shows as a link in a received text. The stub servers
 * get two keywords, two accounts and a waiting text before Bob signs in. The chat is opened
 * through its page URI. The later texts are sent only after the keyword list has reached its size,
 * so their rendering can match against it. The chat controller is kept in a field so tearDown can
 * end it before the app is destroyed.
 */
package com.nd.module_im.im;

import android.content.Intent;
import android.text.Spanned;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.module_im.common.helper.link.LinkSpan;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.util.KeywordManager;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

/**
 * The IM server's keywords as links: two keywords put on the server, Bob signed in from the sign-in page opens his
 * chat with Alice (its first text has the keywords fetched); her text holding one shows it as a link whose tap opens
 * its page, her text without one shows plain.
 */
@RunWith(RobolectricTestRunner.class)
public class KeywordLinkTest {
    /**
     * Stays null when the test fails before the page is built, which is why tearDown checks it.
     */
    private ActivityController<ChatActivity> mChat;

    @After
    public void tearDown() throws Exception {
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        // Runs after the chat page is destroyed, so the page ends while the app it belongs to
        // still exists.
        UcTestSupport.destroyApp();
    }

    @Test
    public void aKeywordInAReceivedTextIsALinkToItsPage() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        // Two keywords are put here, and the keyword wait below expects a list size of exactly 2.
        ImappsStub.putKeyword("my friends", "cmp://com.nd.social.im/friend_list");
        ImappsStub.putKeyword("my groups", "cmp://com.nd.social.im/groups");
        String alice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        String convId = ImStub.p2pConversation(alice, bob).convId;
        // The raw message is a header, a blank line (CRLF twice) and the body; it is sent before
        // the sign-in, so it waits for Bob.
        ImStub.send(alice, convId, "Content-Type:text/plain\r\n\r\ngood morning");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "bob", "Secret123");
        // The sign-in page finishing is taken as the end of the sign-in.
        await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + alice + "&type=1");
        // A one-element array lets the anonymous Callable hand back the intent it finds, since
        // captured locals must be final.
        final Intent[] started = new Intent[1];
        await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        final View root = mChat.get().getWindow().getDecorView();
        // The first text being shown is the point where the chat has asked for the keywords, which
        // the next wait confirms.
        awaitText(root, "good morning");
        await("the server's keywords", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return KeywordManager.INSTANCE.getKeywords().size() == 2;
            }
        });

        // Sent only once both keywords are known, so the text is matched against the loaded list.
        ImStub.send(alice, convId, "Content-Type:text/plain\r\n\r\nsee my friends at noon");
        ImStub.send(alice, convId, "Content-Type:text/plain\r\n\r\nlunch is ready");
        TextView linked = awaitText(root, "see my friends at noon");
        Spanned text = (Spanned) linked.getText();
        LinkSpan[] links = text.getSpans(0, text.length(), LinkSpan.class);
        // Only "my friends" occurs in the text and "my groups" does not, so exactly one span is
        // expected.
        assertEquals(1, links.length);
        // In "see my friends at noon" the span should run from 4 to 14, covering the keyword
        // alone.
        assertEquals("my friends", text.subSequence(text.getSpanStart(links[0]), text.getSpanEnd(links[0])).toString());
        TextView plain = awaitText(root, "lunch is ready");
        // The plain text must still be a Spanned for this cast, but it must carry no link spans.
        assertEquals(0, ((Spanned) plain.getText()).getSpans(0, plain.getText().length(), LinkSpan.class).length);

        // The span is clicked directly with its text view; its page URI leads to the friend list,
        // hence FriendActivity.
        links[0].onClick(linked);
        assertNotNull("the keyword's page", UcTestSupport.nextStarted(FriendActivity.class));
    }

    /** Waits for a shown text view that holds the text. */
    private static TextView awaitText(final View root, final String text) throws Exception {
        final TextView[] found = new TextView[1];
        await(text + " shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll measures and lays out the window at a fixed 480x800, so rows added
                // since the last poll get views to search.
                root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                root.layout(0, 0, 480, 800);
                return (found[0] = find(root, text)) != null;
            }
        });
        return found[0];
    }

    /**
     * Depth-first search that skips any subtree that is not VISIBLE, matches by substring, and
     * returns the first match in child order.
     */
    private static TextView find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
