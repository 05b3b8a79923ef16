/*
 * Tests message delivery through the IM core. setUp creates alice and bob, a conversation conv-ab
 * holding both and a conversation conv-b holding only bob, signs alice in, and waits until ImStub
 * reports her online. It then registers a send callback that records sent, failed and forbidden
 * results in mEvents. Tests either send through the core's message service or inject a message
 * from bob, wait for the matching event text, and check ImStub's inboxes. The last test runs a
 * SendMessage directly, with a core-layer operator proxy that throws on every call.
 */
package com.nd.sdp.im.imcore;

import android.os.DeadObjectException;

import com.nd.sdp.im.imcore.callback.OnMessageReceivedListener;
import com.nd.sdp.im.imcore.callback.OnMessageSendListener;
import com.nd.sdp.im.imcore.message.IReceivedMessage;
import com.nd.sdp.im.imcore.message.ISendMessage;
import com.nd.sdp.im.imcore.operator.SendMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.ICoreLayerOperator;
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

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;

import java.util.List;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;

/**
 * After sign-in the IM core connects through its transport layer to the IM server (stand-in ImStub) and signs
 * the user in there; a message sent through the IM core reaches the inbox of the other member of the
 * conversation, a message of the other member arrives online, a conversation the user is no member of
 * refuses the message, and a message that the core service cannot take is reported failed.
 */
@RunWith(RobolectricTestRunner.class)
public class ImMessageDeliveryTest {

    private UcStub.Account mAlice;
    private UcStub.Account mBob;
    /**
     * Callbacks can arrive on other threads while the test polls contains, so a copy-on-write list
     * keeps appends and reads consistent.
     */
    private final List<String> mEvents = new CopyOnWriteArrayList<>();

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        mAlice = UcStub.addAccount("alice", "Secret123", "Alice");
        mBob = UcStub.addAccount("bob", "Secret123", "Bob");
        // Alice belongs to conv-ab but not to conv-b; the forbidden test relies on that.
        ImStub.addConversation("conv-ab", 0, uid(mAlice), uid(mBob));
        ImStub.addConversation("conv-b", 0, uid(mBob));
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // Waiting until ImStub reports alice online makes sure the IM sign-in, not only the
        // account sign-in, is complete before any send.
        UcTestSupport.await("the IM sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImStub.isOnline(uid(mAlice));
            }
        });
        // Each event is the result word followed by the message text; a successful send of "hello
        // bob" records "sent hello bob", which awaitEvent matches exactly.
        IMCore.instance.getCallbackService().addCallback(new OnMessageSendListener() {
            @Override
            public void onSuccess(ISendMessage message, long msgId, long time) {
                mEvents.add("sent " + message.getSendContent());
            }

            @Override
            public void onFail(ISendMessage message) {
                mEvents.add("failed " + message.getSendContent());
            }

            @Override
            public void onForbidden(ISendMessage message) {
                mEvents.add("forbidden " + message.getSendContent());
            }
        });
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void aSentMessageIsDeliveredToTheOtherMember() throws Exception {
        IMCore.instance.getMessageService().sendMessage(new TextMessage("conv-ab", "hello bob"));
        awaitEvent("sent hello bob");
        // Bob's inbox must hold exactly this one message, with alice's uid as sender.
        List<ImStub.Message> inbox = ImStub.inbox(uid(mBob));
        assertEquals(1, inbox.size());
        assertEquals("hello bob", inbox.get(0).content);
        assertEquals(uid(mAlice), inbox.get(0).senderUid);
    }

    @Test
    public void aMessageOfTheOtherMemberArrivesOnline() throws Exception {
        // The online listener is added only in this test; it records "received <content> from
        // <sender>".
        IMCore.instance.getCallbackService().addCallback(new OnlineListener());
        ImStub.send(uid(mBob), "conv-ab", "hello alice");
        awaitEvent("received hello alice from " + uid(mBob));
    }

    @Test
    public void aConversationOfOthersRefusesTheMessage() throws Exception {
        IMCore.instance.getMessageService().sendMessage(new TextMessage("conv-b", "let me in"));
        awaitEvent("forbidden let me in");
        // A forbidden send must also leave the conversation empty on the server, not only be
        // reported.
        assertEquals(0, ImStub.conversation("conv-b").messages.size());
    }

    @Test
    public void aMessageThatTheCoreServiceCannotTakeIsReportedFailed() throws Exception {
        // Built directly rather than through the message service, so its core-layer operator can
        // be replaced before run.
        SendMessage send = new SendMessage(RuntimeEnvironment.getApplication(), new TextMessage("conv-ab", "lost"));
        // the core service's process has died: each call to it fails
        send.setCoreLayerOperator((ICoreLayerOperator) Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{ICoreLayerOperator.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) throws Throwable {
                        // Every method of the proxy throws DeadObjectException, the exception a
                        // binder call raises when the remote process has died.
                        throw new DeadObjectException();
                    }
                }));
        // run executes on the test thread, yet the failure still arrives through the callback
        // registered in setUp.
        send.run();
        awaitEvent("failed lost");
    }

    /**
     * Waits through UcTestSupport.await until the exact event string is present; the same string
     * serves as the wait's description.
     */
    private void awaitEvent(final String event) throws Exception {
        UcTestSupport.await(event, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return mEvents.contains(event);
            }
        });
    }

    /**
     * Account ids are numeric; ImStub identifies users by the decimal string of the id.
     */
    private static String uid(UcStub.Account account) {
        return String.valueOf(account.userId);
    }

    /**
     * Only online messages are recorded. The other callbacks stay empty because no test here sends
     * offline, complete, query or big-conversation messages.
     */
    private class OnlineListener implements OnMessageReceivedListener {
        @Override
        public void onOnlineMessageReceived(IReceivedMessage message) {
            mEvents.add("received " + message.getSendContent() + " from " + message.getSender());
        }

        @Override
        public void onOfflineMessagesReceived(List<IReceivedMessage> messages, long seq) {
        }

        @Override
        public void onCompleteMessagesReceived(List<IReceivedMessage> messages) {
        }

        @Override
        public void onQueryMessagesReceived(List<IReceivedMessage> messages, String queryId) {
        }

        @Override
        public void onBigConvOnlineMessageReceived(String uri, int convType, List<IReceivedMessage> messages) {
        }

        @Override
        public void onBigConvOfflineMessagesReceived(String uri, int convType, List<IReceivedMessage> messages, long seq) {
        }
    }

    /** A text message as the chat page hands it to the IM core. */
    private static class TextMessage implements ISendMessage {
        private final String mConversationId;
        private final String mContent;
        /**
         * A random local id per instance keeps two messages with the same text apart.
         */
        private final String mLocalId = UUID.randomUUID().toString();
        /**
         * Sequence value taken from nanoTime when the message is created, returned by getMsgSeq; a
         * message created later does not get a smaller value.
         */
        private final long mSeq = System.nanoTime();

        TextMessage(String conversationId, String content) {
            mConversationId = conversationId;
            mContent = content;
        }

        @Override
        public String getSendContent() {
            return mContent;
        }

        /**
         * Ids, times, seq, resend count, QoS flag, conversation type and flag are all zero. Only
         * the conversation, content, local id, content type, feedback flag and msg seq carry
         * values.
         */
        @Override
        public long getMsgId() {
            return 0;
        }

        @Override
        public long getTime() {
            return 0;
        }

        @Override
        public String getConversationId() {
            return mConversationId;
        }

        @Override
        public int getSeq() {
            return 0;
        }

        @Override
        public long getInboxMsgId() {
            return 0;
        }

        @Override
        public int getResend() {
            return 0;
        }

        @Override
        public void setResendAndSave(int resend) {
        }

        @Override
        public int getQosFlag() {
            return 0;
        }

        @Override
        public String getLocalMsgID() {
            return mLocalId;
        }

        @Override
        public String getContentType() {
            return "text/plain";
        }

        @Override
        public boolean isNeedFeedback() {
            return true;
        }

        @Override
        public long getMsgSeq() {
            return mSeq;
        }

        @Override
        public int getConversationType() {
            return 0;
        }

        @Override
        public int getFlag() {
            return 0;
        }
    }
}
