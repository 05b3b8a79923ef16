/*
 * Seeds a group in which Alice has role 1 and Bob role 3, and signs Alice in. Only after the
 * client is online and has the group does Bob send three texts. The test finds the group's row on
 * the chat list by the last text and opens it as a page. It waits for all three texts to appear,
 * then types and sends a reply. It passes once the reply is stored in the group's conversation on
 * the IM stub under Alice's uid.
 */
package com.nd.module_im.group;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.MyGroups;

/**
 * A group chat that holds messages, opened from its row of the conversation list after sign-in, shows them, and a
 * text sent from it reaches the IM server.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupChatWithMessagesTest {
    /**
     * Held so tearDown can destroy the chat page. It stays null if the test fails before the page
     * is built.
     */
    private ActivityController<ChatActivity> mChat;

    @After
    public void tearDown() throws Exception {
        // Destroys the chat page only if it was built before the test ended.
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void aGroupChatWithTextsOpensAndSends() throws Exception {
        StubServer.start();
        UcStub.clear();
        final String alice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        ImappsStub.addGroup(6007, "Reading club", false);
        ImappsStub.group(6007).addMember(alice, 1);
        ImappsStub.group(6007).addMember(bob, 3);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the group synced at sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The texts below are sent only after Alice is online and the group is cached, so
                // they arrive on a live session and not from what the server holds at sign-in.
                return login.isFinishing() && ImStub.isOnline(alice)
                        && MyGroups.getInstance().getLocalGroupByGid(6007) != null;
            }
        });
        for (String text : new String[]{"chapter one", "chapter two", "chapter three"}) {
            // Each body is a plain-text header, a blank line (CRLF CRLF), then the text. "chapter
            // three" is sent last.
            ImStub.send(bob, "group-6007", "Content-Type:text/plain\r\n\r\n" + text);
        }
        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list",
                RecentContactActivity.class);
        final View[] row = new View[1];
        UcTestSupport.await("the group's row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row is found by "chapter three", the last text sent, which the row shows as
                // its latest message.
                return (row[0] = find(laidOut(list.getWindow().getDecorView()), "chapter three")) != null;
            }
        });
        // Climbs from the text view to the direct child of the RecyclerView, the row view that
        // takes the click.
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        // Builds the chat page from the intent that the row's click started.
        mChat = Robolectric.buildActivity(ChatActivity.class, UcTestSupport.nextStarted(ChatActivity.class)).setup();
        final View chat = mChat.get().getWindow().getDecorView();
        UcTestSupport.await("the group's texts in its chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                laidOut(chat);
                // Also requires that the page has not finished, since a page that closed itself
                // may still hold views with the texts.
                return !mChat.get().isFinishing() && find(chat, "chapter one") != null
                        && find(chat, "chapter two") != null && find(chat, "chapter three") != null;
            }
        });
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("see you at eight");
        // The text is typed into the input field before the send button is clicked.
        chat.findViewById(R.id.btn_send).performClick();
        UcTestSupport.await("the text on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Passes when any stored message in the group's conversation is from Alice and
                // contains the sent text.
                for (ImStub.Message message : ImStub.conversation("group-6007").messages) {
                    if (alice.equals(message.senderUid) && message.content.contains("see you at eight")) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /**
     * Measures and lays out the view at exactly 480 by 800, so the list binds its rows before the
     * search.
     */
    private static View laidOut(View decor) {
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    /**
     * Depth-first, in child order. Returns the first TextView whose text contains the string, or
     * null.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
