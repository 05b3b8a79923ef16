/*
 * Drives the app from sign-in through the chat page to check where text messages are placed in the
 * message list. Before each test, setUp starts the stub server, adds alice and bob, signs alice in
 * and waits for the main container to start; tearDown destroys the app. The test opens bob's chat
 * through a page URI, sends a text, injects bob's reply through ImStub, and measures and lays the
 * RecyclerView out at 480x800 on each poll so that its rows are bound before being searched.
 * findItem and findText walk the view tree for ChatItemView_Text rows that hold a given text, and
 * edges turns a view's window position into its left and right coordinates.
 */
package com.nd.module_im.im.widget.chat_listitem;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

/**
 * The chat page's message items (MessageViewFactory and the item views), from the program's start: after sign-in, a
 * text sent on the chat page shows in the message list as a text item, its row at the right edge with the avatar at
 * the far right; the contact's reply stands at the left.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatItemViewTest {
    private UcStub.Account mAlice;
    private UcStub.Account mBob;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        mBob = UcStub.addAccount("bob", "Secret123", "Bob");
        // Sign-in finishes asynchronously, so the test treats the login activity finishing as the
        // signal and polls for it instead of asserting straight after signIn.
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        assertNotNull(UcTestSupport.nextStarted(MainContainerActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        UcTestSupport.destroyApp();
    }

    @Test
    public void aSentTextShowsAsATextItem() throws Exception {
        // The chat page is reached through the app factory's page URI with bob's user id, the same
        // route used for navigation inside the app.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.social.im/chat?id=" + mBob.userId + "&type=1");
        // The chat opens once the contact's conversation is looked up in the background.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        ChatActivity chat = UcTestSupport.open(started[0], ChatActivity.class);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        chat.findViewById(R.id.btn_send).performClick();
        final RecyclerView list = (RecyclerView) chat.findViewById(R.id.list);
        UcTestSupport.await("the text item", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A RecyclerView creates and binds its rows only during layout, so without this
                // measure and layout on every poll the sent item would never exist as a child
                // view.
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return findText(list, "hello bob");
            }
        });

        String bob = String.valueOf(mBob.userId);
        // The reply enters bob and alice's p2p conversation as a raw message: a text/plain header,
        // a blank line, then the body.
        ImStub.send(bob, ImStub.p2pConversation(bob, String.valueOf(mAlice.userId)).convId,
                "Content-Type:text/plain\r\n\r\nhello alice");
        UcTestSupport.await("the reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return findText(list, "hello alice");
            }
        });
        View sent = findItem(list, "hello bob");
        // The sent row fills the whole 480-pixel width of the list.
        assertEquals(480, sent.getWidth());
        // Checks that the avatar's right edge lies within 20 pixels of 480; for example, an avatar
        // spanning 420 to 470 gives 480 - 470 = 10, which passes.
        assertTrue(480 - edges(sent.findViewById(R.id.chat_item_head_iv))[1] < 20);
        // The reply's avatar must start within 20 pixels of the window's left edge.
        assertTrue(edges(findItem(list, "hello alice").findViewById(R.id.chat_item_head_iv))[0] < 20);
    }

    /** The view's left and right edge in the window. */
    private static int[] edges(View view) {
        // getLocationInWindow fills x into index 0 and y into index 1; only x is used here.
        int[] location = new int[2];
        view.getLocationInWindow(location);
        return new int[]{location[0], location[0] + view.getWidth()};
    }

    /**
     * Depth-first search that returns the first ChatItemView_Text containing the text, or null. It
     * does not look inside a text item, and for a view that is not a ViewGroup the loop runs zero
     * times.
     */
    private static View findItem(View view, String text) {
        if (view instanceof ChatItemView_Text) {
            return findText(view, text) ? view : null;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findItem(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Matching uses contains, so it is a substring test: "hello bob" would also match a row
     * reading "hello bobby".
     */
    private static boolean findText(View view, String text) {
        if (view instanceof ChatItemView_Text) {
            return ((ChatItemView_Text) view).getMessageTextView().getText().toString().contains(text);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (findText(group.getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }
}
