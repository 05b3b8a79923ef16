/*
 * Checks that read marks reach the sender's chat across sign-outs. The first test sends a text
 * from the chat page, then switches accounts through the sign-out page. It waits on the stub's
 * read cursors, then signs back in and looks for 已读. The second test seeds both texts on the
 * server before the sign-in and checks the history page. mChat holds the one open chat page:
 * openChat replaces it, and signOutAndIn destroys it and sets it to null.
 */
package com.nd.module_im.im;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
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

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.conversation.IConversationExt_Receipt;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import static com.nd.sdp.uc.UcTestSupport.await;

/**
 * Read marks: a text that the contact read (he opened the chat and signed out) shows 已读 in the sender's chat
 * when she signs in again and opens it (the partners' cursors asked for where the sign-in's waiting texts end).
 */
@RunWith(RobolectricTestRunner.class)
public class ReadMarkTest {
    /**
     * Holds the open chat page; openChat destroys the previous one before replacing it.
     */
    private ActivityController<ChatActivity> mChat;
    private ActivityController<ChatHistoryMsgActivity> mHistory;

    @After
    public void tearDown() throws Exception {
        // The history page is ended before the chat page that opened it, and both before the app.
        if (mHistory != null) {
            mHistory.pause().stop().destroy();
        }
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void aTextTheContactReadShowsReadInTheSendersChat() throws Exception {
        StubServer.start();
        UcStub.clear();
        final String aliceUid = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        final String bobUid = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        signIn(UcTestSupport.launch(), "alice");
        ChatActivity chat = openChat(bobUid);
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("hello bob");
        chat.findViewById(R.id.btn_send).performClick();
        final ImStub.Conversation onServer = ImStub.p2pConversation(aliceUid, bobUid);
        final long[] sent = new long[1];
        await("the text on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans every server message and keeps the id of the last one holding the text; 0
                // means it has not arrived yet.
                for (ImStub.Message message : onServer.messages) {
                    if (message.content.contains("hello bob")) {
                        sent[0] = message.convMsgId;
                    }
                }
                return sent[0] != 0;
            }
        });
        // Alice signs out and Bob signs in, so the text reaches Bob from his inbox.
        signOutAndIn(aliceUid, "bob");
        await("the text reaching bob", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(aliceUid, EntityGroupType.P2P);
                // Exactly one unread text: the one Alice sent.
                return conversation != null && conversation.getUnreadMessageAmount() == 1;
            }
        });
        // Bob opening the chat is what should move his read cursor on the server.
        openChat(aliceUid);
        await("bob's read mark on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Long cursor = onServer.readCursors.get(bobUid);
                // The cursor counts as read once it is at or past the text's id, e.g. cursor 7
                // with id 7 passes.
                return cursor != null && cursor >= sent[0];
            }
        });
        signOutAndIn(bobUid, "alice");
        await("alice back on the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Alice must be online again before her chat opens, so the receipts can be asked
                // for.
                return ImStub.isOnline(aliceUid);
            }
        });
        final View root = openChat(bobUid).getWindow().getDecorView();
        await("已读 under the text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // shows matches whole texts, so 未读 being absent means no unread mark is shown
                // anywhere.
                return shows(root, "hello bob") && shows(root, "已读") && !shows(root, "未读");
            }
        });
    }

    /**
     * Dora's texts to Finn from another device, read by him (he answered): after her sign-in here the history page
     * shows them 已读 (their conversation, made from his answer at the sign-in, gets his read cursor too).
     */
    @Test
    public void textsFromAnotherDeviceThatTheContactReadShowReadAfterTheSignIn() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        String doraUid = String.valueOf(UcStub.addAccount("dora", "Secret123", "Dora").userId);
        final String finnUid = String.valueOf(UcStub.addAccount("finn", "Secret123", "Finn").userId);
        // Both texts are put on the server before Dora signs in, as if sent from another device.
        String conv = ImStub.p2pConversation(doraUid, finnUid).convId;
        ImStub.send(doraUid, conv, "Content-Type:text/plain\r\n\r\nBring the scores");
        ImStub.send(finnUid, conv, "Content-Type:text/plain\r\n\r\nThey are here");
        signIn(UcTestSupport.launch(), "dora");
        await("finn's answer and read cursor", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(finnUid, EntityGroupType.P2P);
                // The receipt is read only once the conversation exists and has a latest message;
                // a message id above 0 means Finn's cursor arrived.
                IConversationExt_Receipt receipt = conversation == null || conversation.getLatestMessage() == null
                        ? null : conversation.getExtraInfo(IConversationExt_Receipt.class);
                return receipt != null && receipt.getMsgId() > 0;
            }
        });
        // The view is looked up at once; the wait below covers it becoming shown.
        final View more = openChat(finnUid).findViewById(R.id.tv_lookup_moremessage);
        await("查看更多消息", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return more.isShown();
            }
        });
        more.performClick();
        // Taken without waiting, so the click is expected to start the history page at once.
        mHistory = Robolectric.buildActivity(ChatHistoryMsgActivity.class,
                UcTestSupport.nextStarted(ChatHistoryMsgActivity.class)).setup();
        final View root = mHistory.get().getWindow().getDecorView();
        await("已读 under her text on the history page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(root, "Bring the scores") && shows(root, "已读") && !shows(root, "未读");
            }
        });
    }

    private static void signIn(final UcLoginActivity login, String account) throws Exception {
        UcTestSupport.signIn(login, account, "Secret123");
        await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    /** The settings page's "Sign out", waiting for the IM disconnect; then the account signs in. */
    private void signOutAndIn(final String uid, String account) throws Exception {
        // Requires an open chat page; it is ended and cleared so tearDown does not end it twice.
        mChat.pause().stop().destroy();
        mChat = null;
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        // The sign-out page starts the sign-in page, and that page is built for the next account.
        UcLoginActivity login = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class), UcLoginActivity.class);
        // The next account signs in only after the old uid is off the IM.
        await(uid + " signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.isOnline(uid);
            }
        });
        signIn(login, account);
    }

    /** Opens the chat with the contact (the chat page opened before is destroyed). */
    private ChatActivity openChat(String uid) throws Exception {
        // The new page is asked for first; the old one is ended before the new controller replaces
        // it.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + uid + "&type=1");
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        final Intent[] started = new Intent[1];
        await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        return mChat.get();
    }

    /** Whether a shown text view under the view holds the text. */
    private static boolean shows(View view, String text) {
        // Subtrees that are not VISIBLE are skipped, and a text view matches only on the exact
        // text.
        if (view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return true;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

}
