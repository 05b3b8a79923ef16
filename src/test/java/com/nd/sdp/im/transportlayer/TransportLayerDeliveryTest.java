package com.nd.sdp.im.transportlayer;

import android.app.Application;

import com.nd.sdp.im.transportlayer.aidl.instream.BaseSdpMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.IMessage;
import com.nd.sdp.im.transportlayer.aidl.instream.login.AuthInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.ClientInfo;
import com.nd.sdp.im.transportlayer.aidl.instream.login.IMServerInfo;
import com.nd.sdp.im.transportlayer.aidl.outstream.SDPArriveMessage;
import com.nd.sdp.im.transportlayer.core.CoreLayerOperatorBinder;
import com.nd.sdp.im.transportlayer.innnerManager.INotificationOperator;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * The transport layer against the IM server stand-in: it finds the server through apf.server, signs in with the
 * user's token, sends a message that the server keeps and delivers to the other member, receives the other
 * member's message online, answers forbidden for a conversation the user is no member of, and asks the IM core for
 * a restart when the server ends the connection. The notifications it would hand to the IM core are recorded
 * instead.
 */
@RunWith(RobolectricTestRunner.class)
public class TransportLayerDeliveryTest {
    private final List<String> events = new CopyOnWriteArrayList<>();

    /** The factory is a process singleton: the next test gets the program's own notification operator. */
    @After
    public void tearDown() throws Exception {
        Field f = TransportLayerFactory.class.getDeclaredField("notificationOperator");
        f.setAccessible(true);
        f.set(TransportLayerFactory.getInstance(), null);
    }

    @Test
    public void signInSendAndReceive() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        UcStub.Account alice = UcStub.addAccount("alice", "pw", "Alice");
        UcStub.Account bob = UcStub.addAccount("bob", "pw", "Bob");
        String aliceUid = String.valueOf(alice.userId), bobUid = String.valueOf(bob.userId);
        Method issue = UcStub.class.getDeclaredMethod("issue", UcStub.Account.class);
        issue.setAccessible(true);
        String token = new JSONObject(((StubServer.Response) issue.invoke(null, alice)).body).getString("access_token");
        ImStub.addConversation("c1", 0, aliceUid, bobUid);

        Application app = RuntimeEnvironment.getApplication();
        TransportLayerFactory.getInstance().setAppContext(app);
        Field f = TransportLayerFactory.class.getDeclaredField("notificationOperator");
        f.setAccessible(true);
        f.set(TransportLayerFactory.getInstance(), Proxy.newProxyInstance(getClass().getClassLoader(),
                new Class[]{INotificationOperator.class}, new InvocationHandler() {
                    @Override
                    public Object invoke(Object proxy, Method method, Object[] args) {
                        String e = method.getName();
                        if (args != null && args.length > 0 && args[0] instanceof SDPArriveMessage) {
                            SDPArriveMessage m = (SDPArriveMessage) args[0];
                            e += " " + m.getContent() + " from " + m.getSenderUri();
                        }
                        if (args != null && args.length > 0 && args[0] instanceof IMessage) {
                            e += " " + ((IMessage) args[0]).getSendContent();
                        }
                        events.add(e);
                        return null;
                    }
                }));

        CoreLayerOperatorBinder binder = new CoreLayerOperatorBinder(app);
        binder.startIM(new IMServerInfo("lbsim.apps.example", 22200),
                new ClientInfo("1.0", "model", "wifi", "app", 0, aliceUid),
                new AuthInfo(alice.userId, token, 0, 0, "mac", true, "nonce", false));
        // (an IM connection of an earlier test may sign in again meanwhile: the server tells whose it is)
        for (long end = System.currentTimeMillis() + 20000; !(events.contains("onLoginSuccess") && ImStub.isOnline(aliceUid)) && System.currentTimeMillis() < end; ) {
            Thread.sleep(50);
        }
        assertTrue(events.contains("onLoginSuccess") && ImStub.isOnline(aliceUid));

        binder.sendMessage(new BaseSdpMessage(new Msg("c1", "hello bob")));
        await("onConversationMessageSendSuccess hello bob");
        assertEquals("hello bob", ImStub.inbox(bobUid).get(0).content);

        ImStub.send(bobUid, "c1", "hi alice");
        await("onOneMessageArrived hi alice from " + bobUid);

        binder.sendMessage(new BaseSdpMessage(new Msg("c-none", "nobody")));
        await("onConversationMessageSendForbidden nobody");

        ImStub.clear(); // the server ends the connection
        await("onNeedRestartIM");
    }

    private void await(String event) throws Exception {
        long end = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < end) {
            if (events.contains(event)) return;
            Thread.sleep(50);
        }
        throw new AssertionError("no " + event + " in " + events);
    }

    /** A text message as the IM core hands it over. */
    static class Msg implements IMessage {
        final String conv, content;
        final long seq = System.nanoTime();
        Msg(String conv, String content) { this.conv = conv; this.content = content; }
        public String getSendContent() { return content; }
        public long getMsgId() { return 0; }
        public long getTime() { return 0; }
        public String getConversationId() { return conv; }
        public int getSeq() { return 0; }
        public long getInboxMsgId() { return 0; }
        public int getResend() { return 0; }
        public void setResendAndSave(int resend) { }
        public int getQosFlag() { return 0; }
        public String getLocalMsgID() { return "l" + seq; }
        public String getContentType() { return "text"; }
        public boolean isNeedFeedback() { return true; }
        public long getMsgSeq() { return seq; }
        public int getConversationType() { return 0; }
        public int getFlag() { return 0; }
    }
}
