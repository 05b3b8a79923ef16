package com.nd.module_im.appFactoryComponent;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.im.friend.ui.activity.FriendActivity;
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
        AppFactory.instance().goPage(list, "cmp://com.nd.social.im/contact");
        final ContactActivity contacts = UcTestSupport.open(shadowOf(list).getNextStartedActivity(), ContactActivity.class);
        UcTestSupport.await("the search of the contacts", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return contacts.findViewById(R.id.chat_menu_search) != null;
            }
        });
    }

    @Test
    public void chatPageSendsATextThroughTheImServer() throws Exception {
        sendFromChatPage(String.valueOf(mBob.userId), "hello bob");
    }

    @Test
    public void aTextOfTheContactArrivesInTheConversation() throws Exception {
        final String bobUid = String.valueOf(mBob.userId);
        sendFromChatPage(bobUid, "hello bob");
        final IConversation conversation = _IMManager.instance.getConversation(bobUid, EntityGroupType.P2P);
        // the contact's client sends the text as this one does
        for (ImStub.Message sent : ImStub.conversation(conversation.getConversationId()).messages) {
            if (sent.content.contains("hello bob")) {
                ImStub.send(bobUid, conversation.getConversationId(), sent.content.replace("hello bob", "hello alice"));
                break;
            }
        }
        UcTestSupport.await("the text in the conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                ISDPMessage latest = conversation.getLatestMessage();
                return latest != null && bobUid.equals(latest.getSender()) && latest.getRawMessage().contains("hello alice");
            }
        });
    }

    @Test
    public void aNewContactsFirstTextOpensItsConversation() throws Exception {
        final String carolUid = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        final String aliceUid = String.valueOf(mAlice.userId);
        UcTestSupport.await("the IM sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImStub.isOnline(aliceUid);
            }
        });
        final ImStub.Conversation onServer = ImStub.p2pConversation(carolUid, aliceUid);
        ImStub.send(carolUid, onServer.convId, "Content-Type:text/plain\r\n\r\nhi alice");
        UcTestSupport.await("the contact's conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(carolUid, EntityGroupType.P2P);
                ISDPMessage latest = conversation == null ? null : conversation.getLatestMessage();
                return latest != null && latest.getRawMessage().contains("hi alice");
            }
        });
        IConversation conversation = _IMManager.instance.getConversation(carolUid, EntityGroupType.P2P);
        assertEquals(onServer.convId, conversation.getConversationId());
        assertEquals("the text counts once", 1, conversation.getUnreadMessageAmount());
    }

    @Test
    public void afterASignOutTheNextUserGetsHisOwnConversationsAndFriends() throws Exception {
        final String aliceUid = String.valueOf(mAlice.userId);
        final String bobUid = String.valueOf(mBob.userId);
        FriendStub.friendsOf(aliceUid).add(bobUid);
        FriendStub.friendsOf(bobUid).add(aliceUid);
        sendFromChatPage(bobUid, "hello bob");
        sendFromChatPage(bobUid, "are you there");
        mChat.pause().stop().destroy();
        mChat = null;
        // the settings page's "Sign out"
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        final UcLoginActivity login = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class),
                UcLoginActivity.class);
        UcTestSupport.await("alice signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.isOnline(aliceUid) && TransportLayerFactory.getInstance().getTransportManager()
                        .getConnectionStatus() == IMConnectionLayerStatus.Disconnected;
            }
        });
        UcTestSupport.signIn(login, "bob", "Secret123");
        final String convId = ImStub.p2pConversation(aliceUid, bobUid).convId;
        UcTestSupport.await("alice's texts to bob", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(convId);
                return conversation != null && conversation.getUnreadMessageAmount() >= 2;
            }
        });
        awaitFriendRow("Alice");
        IConversation conversation = _IMManager.instance.getConversation(convId);
        assertEquals(aliceUid, conversation.getChatterURI());
        assertEquals("the typing signal is no message", 2, conversation.getUnreadMessageAmount());
        assertTrue(conversation.getLatestMessage().getRawMessage().contains("are you there"));
    }

    /** Opens the friend list and waits for the friend's row. */
    private static void awaitFriendRow(final String name) throws Exception {
        final FriendActivity friends = UcTestSupport.goPage("cmp://com.nd.social.im/friend_list", FriendActivity.class);
        UcTestSupport.await("the friend " + name, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return hasText(friends.getWindow().getDecorView(), name);
            }
        });
    }

    private static boolean hasText(View view, String text) {
        if (view.getId() == R.id.user_item_tx_name && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (hasText(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /** Opens the chat with the contact and sends the text; returns once the IM server holds it. */
    private void sendFromChatPage(final String bobUid, final String text) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(),
                "cmp://com.nd.social.im/chat?id=" + bobUid + "&type=1");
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
        ChatActivity chat = mChat.get();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText(text);
        chat.findViewById(R.id.btn_send).performClick();
        UcTestSupport.await("the text on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(bobUid, EntityGroupType.P2P);
                ImStub.Conversation onServer = conversation == null ? null
                        : ImStub.conversation(conversation.getConversationId());
                if (onServer == null || !onServer.members.contains(bobUid)) {
                    return false;
                }
                // (typing the text also sends the "typing" control message)
                for (ImStub.Message message : onServer.messages) {
                    if (message.content.contains(text)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void chatPageRefusesAContactThatIsNoUid() throws Exception {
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
