/*
 * Drives the chat-room SDK under Robolectric against in-process stub servers, reaching it only
 * after a real sign-in. setUp resets the UC and chat-room stubs, adds two accounts and signs in as
 * alice through the login page, then checks that the main container started. Each test takes the
 * anonymous-room manager from the factory singleton and reads its Observables synchronously with
 * toBlocking().first(). Room login is asynchronous, so tests poll isLoginSuccess before calling
 * anything that needs the user in the room. The app factory is destroyed after each test, so every
 * test signs in again.
 */
package com.nd.android.im.chatroom_sdk;


import com.nd.android.im.chatroom_sdk.impl.imsdk.ConversationImpl_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.ChatRoomManagerFactory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomCategory;
import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomType;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.IChatRoomManager;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.conversation.IConversation_ChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoom;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.component.MainContainerActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.stub.ChatRoomStub;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.observer.IConversationObserver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

/**
 * The chat-room SDK as the IM SDK starts its plug-ins (ChatRoomSdkEntry), after sign-in: a room of the hall is
 * entered through the IM server and takes a text; another user's text in the room arrives and is not stored; a
 * room the chat-room server does not have is not entered.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomJobTest {
    /**
     * alice is the signed-in user; bob owns the rooms and, in the receiving test, is the other
     * user who writes.
     */
    private UcStub.Account mAlice;
    private UcStub.Account mBob;

    @Before
    public void setUp() throws Exception {
        // The stubs are reset for each test, so the hall and the servers hold only what the test
        // itself adds.
        StubServer.start();
        UcStub.clear();
        ChatRoomStub.clear();
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        mBob = UcStub.addAccount("bob", "Secret123", "Bob");
        // Sign-in goes through the real login page; waiting for it to finish and then requiring a
        // started main container makes sure the user is signed in before any chat-room call.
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
    public void tearDown() {
        // Tearing down the app factory after each test makes the next setUp sign in from scratch.
        AppFactory.instance().onDestroy();
    }

    @Test
    public void aRoomOfTheHallIsEnteredAndTakesATextThroughTheImServer() throws Exception {
        // Bob owns the room, so alice enters as a plain member; with only this room in the stub,
        // the first entry of the HOTTEST page (offset 0, size 20) must be Lobby.
        final ChatRoomStub.Room lobby = ChatRoomStub.addRoom(0, String.valueOf(mBob.userId), null, "Lobby", "all welcome");
        IChatRoomManager manager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        List<IChatRoom> hall = manager.getChatRoomOperator().getChatRoomList(ChatRoomCategory.HOTTEST, 0, 20)
                .toBlocking().first();
        assertEquals("Lobby", hall.get(0).getName());

        // The room is looked up by its chat-room id, and the SDK must return its own conversation
        // class, carrying the IM conversation id the stub gave the room.
        final IConversation_ChatRoom conversation = (IConversation_ChatRoom) manager.getChatRoomOperator()
                .getConversation(lobby.id).toBlocking().first();
        assertTrue(conversation instanceof ConversationImpl_ChatRoom);
        assertEquals(lobby.convId, conversation.getConversationId());
        // loginChatRoom returns before the room is entered, so isLoginSuccess is polled; the
        // member query and the send below both rely on being in the room.
        conversation.loginChatRoom();
        UcTestSupport.await("in the room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return conversation.isLoginSuccess();
            }
        });
        final String alice = String.valueOf(mAlice.userId);
        List<IChatRoomMember> online = manager.getChatRoomUserOperator().getOnlineMembers(lobby.id, 0, 20)
                .toBlocking().first();
        // In an anonymous room a member id is "A" followed by the uid, e.g. uid 12 is listed as
        // "A12".
        assertEquals("A" + alice, online.get(0).getId());

        // Success is checked on the IM stub's conversation for the room, not on the chat-room
        // server: a message containing the text and sent under alice's uid must appear there;
        // contains is used because the stored content can hold more than the bare text.
        conversation.sendMessage(MessageFactory.createTextMessage("hello room").create());
        UcTestSupport.await("the text on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImStub.Message message : ImStub.conversation(lobby.convId).messages) {
                    if (message.content.contains("hello room") && message.senderUid.equals(alice)) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    @Test
    public void aTextOfAnotherUserInTheRoomArrivesAndIsNotStored() throws Exception {
        final String bob = String.valueOf(mBob.userId);
        ChatRoomStub.Room lobby = ChatRoomStub.addRoom(0, bob, null, "Lobby", "");
        final IConversation_ChatRoom conversation = (IConversation_ChatRoom) ChatRoomManagerFactory.INSTANCE
                .getChatRoomManager(ChatRoomType.ANONYMOUS).getChatRoomOperator().getConversation(lobby.id)
                .toBlocking().first();
        conversation.loginChatRoom();
        UcTestSupport.await("in the room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return conversation.isLoginSuccess();
            }
        });
        // A copy-on-write list because the observer can be called on another thread while await
        // reads the list.
        final List<ISDPMessage> received = new CopyOnWriteArrayList<>();
        conversation.addConversationObserver(new IConversationObserver() {
            @Override
            public void onMessageReceived(ISDPMessage message) {
                received.add(message);
            }
        });
        // Bob must be a member of the IM conversation before his message is accepted into it; the
        // raw content is a text/plain header, a blank line, then the body.
        ImStub.conversation(lobby.convId).members.add(bob);
        ImStub.send(bob, lobby.convId, "Content-Type:text/plain\r\n\r\nhi all");
        UcTestSupport.await("bob's text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !received.isEmpty();
            }
        });
        // The sender carries the same "A" prefix, and looking the message up by its local id gives
        // null, which shows a room message is delivered to observers but not kept locally.
        assertEquals("A" + bob, received.get(0).getSender());
        assertEquals(null, conversation.getMessageById(received.get(0).getLocalMsgID()));
    }

    @Test
    public void aRoomTheServerDoesNotHaveIsNotEntered() {
        // No room "999" was added to the stub, so the chat-room server answers 404, which statusOf
        // pulls out of the wrapped exception.
        final IChatRoomManager manager = ChatRoomManagerFactory.INSTANCE.getChatRoomManager(ChatRoomType.ANONYMOUS);
        assertEquals(404, statusOf(new Runnable() {
            @Override
            public void run() {
                manager.getChatRoomOperator().getConversation("999").toBlocking().first();
            }
        }));
    }

    /**
     * Returns the HTTP status of a DaoException found as the cause of a RuntimeException; any
     * other RuntimeException is rethrown, a call that returns normally fails the test, and the
     * trailing return only satisfies the compiler.
     */
    private static int statusOf(Runnable call) {
        try {
            call.run();
        } catch (RuntimeException e) {
            // the observable hands the server's DaoException on wrapped
            Throwable cause = e.getCause();
            if (cause instanceof DaoException) {
                return ((DaoException) cause).getStatus().getCode();
            }
            throw e;
        }
        fail("the server took it");
        return 0;
    }
}
