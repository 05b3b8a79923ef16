/*
 * Checks the IM component as the app sets it up after alice signs in. Its pages resolve by
 * component URI, the chat page sends texts to the IM server kept by ImStub, incoming texts reach
 * the SDK's conversations, and a sign-out hands the next user his own conversations and friends.
 * setUp creates alice, bob and group 6004 "Team" with both as members, then signs alice in. The
 * tests open pages by URI and poll with UcTestSupport.await. openChat keeps the open chat in mChat
 * and destroys the previous one; signOutAndIn expects a chat to be open, since it destroys mChat
 * directly.
 */
package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.fragment.RecentContactFragment;
import com.nd.sdp.im.transportlayer.TransportLayerFactory;
import com.nd.sdp.im.transportlayer.enumConst.IMConnectionLayerStatus;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.vm.PageUri;
import com.nd.smartcan.appfactory.vm.PageWrapper;
import com.nd.stub.FriendStub;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * IMComponent (com.nd.social.im) as the program's start creates it, after sign-in: the conversation list
 * (the main page's tab, and a screen of its own) and the chat page, where a text goes through the IM
 * stand-in server to the contact.
 */
@RunWith(RobolectricTestRunner.class)
public class IMComponentTest {
    /**
     * Accounts returned by UcStub. Their userId is turned into a string wherever it serves as an
     * IM uid.
     */
    private UcStub.Account mAlice;
    private UcStub.Account mBob;
    /** The chat page a test opened: it keeps its conversation's observer until the page is destroyed. */
    private ActivityController<ChatActivity> mChat;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        mBob = UcStub.addAccount("bob", "Secret123", "Bob");
        // The group and its members are set up before sign-in. Its conversation is later addressed
        // as "group-6004".
        ImappsStub.addGroup(6004, "Team", false);
        ImappsStub.group(6004).addMember(String.valueOf(mAlice.userId), 1);
        ImappsStub.group(6004).addMember(String.valueOf(mBob.userId), 3);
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
        // as the system destroys the pages that the component finishes: a text arriving after the test would
        // otherwise refresh the page (300 ms later) with AppFactory destroyed, in the next test's start
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void conversationListIsTheMainPageTabAndAScreen() {
        // The same chat_list URI gives the fragment when asked with page_type_key=fragment, which
        // is checked by class name without creating it. Opened as a page, it gives a
        // RecentContactActivity that hosts that fragment.
        Context context = RuntimeEnvironment.getApplication();
        assertTrue(AppFactory.instance().getComponent("com.nd.social.im") instanceof IMComponent);
        PageWrapper tab = AppFactory.instance().getPage(context,
                new PageUri("cmp://com.nd.social.im/chat_list?page_type_key=fragment"));
        assertEquals(RecentContactFragment.class.getName(), tab.getClassName());
        RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        assertTrue(list.getSupportFragmentManager().findFragmentById(R.id.im_chat_fragment_container)
                instanceof RecentContactFragment);
    }

    @Test
    public void contactsPageShowsItsSearch() throws Exception {
        RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        // The contact page is started from the list page, so its intent is read from that
        // activity's shadow rather than from the application's.
        AppFactory.instance().goPage(list, "cmp://com.nd.social.im/contact");
        final ContactActivity contacts = UcTestSupport.open(shadowOf(list).getNextStartedActivity(), ContactActivity.class);
        UcTestSupport.await("the search of the contacts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The search view is polled for, because it may appear only after the page has
                // opened.
                return contacts.findViewById(R.id.chat_menu_search) != null;
            }
        });
    }

    @Test
    public void chatPageSendsATextThroughTheImServer() throws Exception {
        // The check is sendFromChatPage's wait, which returns only once the server's conversation
        // with bob holds the text.
        sendFromChatPage(String.valueOf(mBob.userId), "hello bob");
    }

    @Test
    public void aTextOfTheContactArrivesInTheConversation() throws Exception {
        final String bobUid = String.valueOf(mBob.userId);
        sendFromChatPage(bobUid, "hello bob");
        // The P2P conversation with bob exists after the send. Its id names the conversation on
        // the server, whose stored messages are searched next.
        final IConversation conversation = _IMManager.instance.getConversation(bobUid, EntityGroupType.P2P);
        // the contact's client sends the text as this one does
        for (ImStub.Message sent : ImStub.conversation(conversation.getConversationId()).messages) {
            // Alice's stored body is reused with the text swapped, so bob's message carries the
            // same headers. Only the first match is resent.
            if (sent.content.contains("hello bob")) {
                ImStub.send(bobUid, conversation.getConversationId(), sent.content.replace("hello bob", "hello alice"));
                break;
            }
        }
        UcTestSupport.await("the text in the conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Only the newest message counts, and it must be from bob and carry the new text,
                // so alice's earlier "hello bob" cannot satisfy the wait.
                ISDPMessage latest = conversation.getLatestMessage();
                return latest != null && bobUid.equals(latest.getSender()) && latest.getRawMessage().contains("hello alice");
            }
        });
    }

    @Test
    public void aNewContactsFirstTextOpensItsConversation() throws Exception {
        // Carol is created after sign-in and has no conversation with alice yet. The wait for
        // alice to be online on the IM server comes first, so carol's text is sent to a connected
        // client.
        final String carolUid = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        final String aliceUid = String.valueOf(mAlice.userId);
        UcTestSupport.await("the IM sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImStub.isOnline(aliceUid);
            }
        });
        // The P2P conversation between carol and alice is created on the server first, so the text
        // has a conversation id. The client's new conversation must end up with that same id.
        final ImStub.Conversation onServer = ImStub.p2pConversation(carolUid, aliceUid);
        ImStub.send(carolUid, onServer.convId, "Content-Type:text/plain\r\n\r\nhi alice");
        UcTestSupport.await("the contact's conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(carolUid, EntityGroupType.P2P);
                ISDPMessage latest = conversation == null ? null : conversation.getLatestMessage();
                // Both the text and a non-zero unread count are awaited, so the assertion of
                // exactly 1 below checks that the text is not counted twice.
                return latest != null && latest.getRawMessage().contains("hi alice")
                        && conversation.getUnreadMessageAmount() > 0;
            }
        });
        IConversation conversation = _IMManager.instance.getConversation(carolUid, EntityGroupType.P2P);
        assertEquals(onServer.convId, conversation.getConversationId());
        assertEquals("the text counts once", 1, conversation.getUnreadMessageAmount());
    }

    @Test
    public void afterASignOutTheNextUserGetsHisOwnConversationsAndFriends() throws Exception {
        // Alice's session leaves a group message, two texts to bob and a two-way friendship. After
        // switching to bob, his list, friends and unread counts must show what reached him, and
        // after switching back alice sees bob's reply.
        final String aliceUid = String.valueOf(mAlice.userId);
        final String bobUid = String.valueOf(mBob.userId);
        FriendStub.friendsOf(aliceUid).add(bobUid);
        FriendStub.friendsOf(bobUid).add(aliceUid);
        final String carolUid = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        ImappsStub.group(6004).addMember(carolUid, 3);
        // Carol's group text is sent before alice's chat texts. The list-row wait below confirms
        // alice's client has it before she signs out.
        ImStub.send(carolUid, "group-6004", "Content-Type:text/plain\r\n\r\nmeet at 12");
        sendFromChatPage(bobUid, "hello bob");
        sendFromChatPage(bobUid, "are you there");
        awaitListRow("Team", "meet at 12", null);
        signOutAndIn(aliceUid, "bob");
        // The conversation id is taken from the server for the alice–bob pair, so the later checks
        // hold whichever client created the conversation.
        final String convId = ImStub.p2pConversation(aliceUid, bobUid).convId;
        UcTestSupport.await("alice's texts to bob", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(convId);
                // Waits for at least the two texts. The exact count is asserted after the friend
                // list has been checked.
                return conversation != null && conversation.getUnreadMessageAmount() >= 2;
            }
        });
        awaitFriendRow("Alice");
        IConversation conversation = _IMManager.instance.getConversation(convId);
        assertEquals(aliceUid, conversation.getChatterURI());
        assertEquals("the typing signal is no message", 2, conversation.getUnreadMessageAmount());
        assertTrue(conversation.getLatestMessage().getRawMessage().contains("are you there"));
        // his list: her row with her 2 texts unread; a group's row with its own last message
        ImStub.send(carolUid, "group-6004", "Content-Type:text/plain\r\n\r\nroom 5 instead");
        // The unread "2" must be visible on the row's tv_unread badge. The group row is checked
        // only for its newest text, not for any unread count.
        awaitListRow("Alice", "are you there", "2");
        awaitListRow("Team", "room 5 instead", null);
        // Bob replies through the same helper with alice as the contact. His P2P conversation with
        // her must use the same id as her texts.
        sendFromChatPage(aliceUid, "Yes, 12 works.");
        assertEquals(convId, _IMManager.instance.getConversation(aliceUid, EntityGroupType.P2P).getConversationId());
        // Back as alice, exactly one unread message is expected: bob's reply.
        signOutAndIn(bobUid, "alice");
        UcTestSupport.await("bob's reply", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(convId);
                return conversation != null && conversation.getUnreadMessageAmount() == 1;
            }
        });
        awaitListRow("Bob", "Yes, 12 works.", "1");
        // hasText is called with id 0, so the reply counts wherever it shows in the chat window.
        final View chat = openChat(bobUid).getWindow().getDecorView();
        UcTestSupport.await("bob's reply in the chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(chat, 0, "Yes, 12 works.");
            }
        });
    }

    /** The settings page's "Sign out", waiting for the IM disconnect; then the account signs in on the sign-in page. */
    private void signOutAndIn(final String uid, String account) throws Exception {
        // The chat page is destroyed before the sign-out, and mChat is cleared so that tearDown
        // and openChat do not destroy it a second time.
        mChat.pause().stop().destroy();
        mChat = null;
        // The logout URI leads to the sign-in page. It is opened from the next started intent so
        // that the next account can sign in there.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        final UcLoginActivity login = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class),
                UcLoginActivity.class);
        UcTestSupport.await(uid + " signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both sides must show the disconnect: the server no longer lists the uid as
                // online, and the client's transport reports Disconnected.
                return !ImStub.isOnline(uid) && TransportLayerFactory.getInstance().getTransportManager()
                        .getConnectionStatus() == IMConnectionLayerStatus.Disconnected;
            }
        });
        assertEquals("the sign-out's IM cleanup ran to its end", 0, IMGlobalVariable.getCurrentUid());
        UcTestSupport.signIn(login, account, "Secret123");
    }

    /** Opens the conversation list and waits for the row of the name with the last text (and the unread count). */
    static void awaitListRow(final String name, final String text, final String unread) throws Exception {
        // Each call opens a fresh list page and destroys it once the row is found, so the rows
        // reflect the conversations at that moment. A null unread skips the badge check.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat_list");
        ActivityController<RecentContactActivity> list = Robolectric.buildActivity(RecentContactActivity.class,
                UcTestSupport.nextStarted(RecentContactActivity.class)).setup();
        final View root = list.get().getWindow().getDecorView();
        UcTestSupport.await("the row of " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows are gathered again on each poll, since the list can bind new views. The
                // name must match exactly, while the last text only has to be contained in the
                // row's content.
                for (View row : rows(root, new ArrayList<View>())) {
                    TextView count = (TextView) row.findViewById(R.id.tv_unread);
                    if (name.equals(((TextView) row.findViewById(R.id.tv_name)).getText().toString())
                            && ((TextView) row.findViewById(R.id.tv_content)).getText().toString().contains(text)
                            && (unread == null || count.getVisibility() == View.VISIBLE
                            && unread.equals(count.getText().toString()))) {
                        return true;
                    }
                }
                return false;
            }
        });
        list.pause().stop().destroy();
    }

    /** The conversation list's rows under the view. */
    private static List<View> rows(View view, List<View> rows) {
        // A row is any view that holds a tv_name, itself or below it, and whose parent is a
        // RecyclerView. The walk goes on into rows too and adds to the same list it returns.
        if (view.findViewById(R.id.tv_name) != null && view.getParent() instanceof RecyclerView) {
            rows.add(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            rows(((ViewGroup) view).getChildAt(i), rows);
        }
        return rows;
    }

    /** Opens the friend list and waits for the friend's row. */
    private static void awaitFriendRow(final String name) throws Exception {
        // Only text views with the friend item's name id count, so the same name shown elsewhere
        // on the page does not match.
        final FriendActivity friends = UcTestSupport.goPage("cmp://com.nd.social.im/friend_list", FriendActivity.class);
        UcTestSupport.await("the friend " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(friends.getWindow().getDecorView(), R.id.user_item_tx_name, name);
            }
        });
    }

    /** Whether a text view of the id (0: any) shows the text. */
    private static boolean hasText(View view, int id, String text) {
        // With id 0 the id check is skipped. The text must equal the view's whole shown text; the
        // search is depth-first and stops at the first match.
        if ((id == 0 || view.getId() == id) && view instanceof TextView
                && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), id, text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the chat with the contact and sends the text; returns once the IM server holds it. */
    private void sendFromChatPage(final String bobUid, final String text) throws Exception {
        // openChat destroys any earlier chat page, so only this chat stays open while the text is
        // sent.
        ChatActivity chat = openChat(bobUid);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        UcTestSupport.await("the text on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The conversation is looked up again on each poll, because it may not exist yet
                // right after the click. Its server copy must list the contact among its members
                // before its messages are searched.
                IConversation conversation = _IMManager.instance.getConversation(bobUid, EntityGroupType.P2P);
                ImStub.Conversation onServer = conversation == null ? null
                        : ImStub.conversation(conversation.getConversationId());
                if (onServer == null || !onServer.members.contains(bobUid)) {
                    return false;
                }
                // (typing the text also sends the "typing" control message)
                for (ImStub.Message message : onServer.messages) {
                    // contains lets the stored body carry its headers before the text.
                    if (message.content.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    /** Opens the chat with the contact (the chat page opened before is destroyed). */
    private ChatActivity openChat(String uid) throws Exception {
        // goPage starts the chat asynchronously. The previous chat is destroyed meanwhile, and the
        // started intent is built with setup, which runs the page through create to resume.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.social.im/chat?id=" + uid + "&type=1");
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        // The chat opens once the contact's conversation is looked up in the background.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        return mChat.get();
    }

    @Test
    public void chatPageRefusesAContactThatIsNoUid() throws Exception {
        // The id "bob" is a login name, not a numeric uid. The component answers with a toast
        // naming it and starts no chat page, which nextStarted returning null confirms.
        ShadowToast.reset();
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=bob&type=1");
        UcTestSupport.await("a toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        assertEquals("invalid contactId bob", ShadowToast.getTextOfLatestToast());
        assertEquals(null, UcTestSupport.nextStarted(ChatActivity.class));
    }
}
