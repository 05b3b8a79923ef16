/*
 * Checks that messages sent before this device signed in are reached through the 查看更多消息 link. The
 * test runs the chat and history pages under Robolectric against the stub servers. setUp starts
 * the stub server, clears the UC and IM stubs, creates three accounts and signs mDora in through
 * the login page. The test then seeds a one-to-one conversation on the server and opens the chat
 * with openChat. It follows the link into ChatHistoryMsgActivity and checks that the history lists
 * the texts and the picture item. mChat and mHistory hold the live page controllers so that
 * tearDown can destroy them before the app is torn down.
 */
package com.nd.module_im.im;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_Picture;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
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
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

/**
 * Earlier messages from the IM server, from the program's start, signed in on the sign-in page: Dora wrote Emil from
 * her computer before, this device has only Emil's answer: the chat shows 查看更多消息, which opens the history page
 * listing the conversation from the server as the chat shows it; with the whole conversation there (the history
 * page, a chat whose messages all came here) 查看更多消息 is not shown.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ChatHistoryPageTest {
    /** The dentry id of Dora's picture on the content service. */
    private static final String PICTURE = "7d2e1f3b-8a11-4c7f-9b62-picture";
    /**
     * User ids of the three stub accounts, as strings, taken from the ids that UcStub.addAccount
     * returns in setUp.
     */
    private String mDora;
    private String mEmil;
    private String mCarol;
    /**
     * Controller of the chat page that is open now; openChat destroys the previous one before
     * replacing it, and tearDown destroys whatever is left.
     */
    private ActivityController<ChatActivity> mChat;
    /**
     * Controller of the history page; the test destroys it itself and sets it to null, so tearDown
     * only destroys it when the test stopped early.
     */
    private ActivityController<ChatHistoryMsgActivity> mHistory;

    @Before
    public void setUp() throws Exception {
        // The stubs are started and cleared before the accounts are added, so the three accounts
        // and their conversations go into an emptied state.
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        mDora = String.valueOf(UcStub.addAccount("dora", "Secret123", "Dora").userId);
        mEmil = String.valueOf(UcStub.addAccount("emil", "Secret123", "Emil").userId);
        mCarol = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "dora", "Secret123");
        // Signing in is asynchronous: the wait passes only once the login page is finishing and
        // the IM stub sees mDora online, so messages sent later reach a connected client.
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() && ImStub.isOnline(mDora);
            }
        });
        // The sign-in starts the main container page; the test only checks that it was started and
        // never builds it.
        assertNotNull(UcTestSupport.nextStarted(MainContainerActivity.class));
    }

    @After
    public void tearDown() throws Exception {
        // History is destroyed before chat, the reverse of the order in which they were opened.
        if (mHistory != null) {
            mHistory.pause().stop().destroy();
        }
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void theEarlierMessagesComeFromTheServerOnTheHistoryPage() throws Exception {
        String conv = ImStub.p2pConversation(mDora, mEmil).convId;
        // Dora's computer sent these (they do not come to this device)
        ImStub.send(mDora, conv, "Content-Type:text/plain\r\n\r\nBring the Bach scores");
        // The picture's PNG bytes are registered with the content stub under the download path for
        // PICTURE, the dentry the picture message refers to, so the history page can fetch a blue
        // image.
        ImappsStub.putFile("/v0.1/download?dentryId=" + PICTURE, picture(Color.BLUE));
        // The width and height in the img/xml body match the 40x30 bitmap that picture() draws.
        ImStub.send(mDora, conv, "Content-Type:img/xml\r\n\r\n<img src=\"" + PICTURE
                + "\" mime=\"png\" name=\"blue.png\" width=\"40\" height=\"30\"/>");
        ImStub.send(mEmil, conv, "Content-Type:text/plain\r\n\r\nRehearsal at six");
        // mEmil's reply is the latest message, so openChat has a conversation with a latest
        // message to wait for and this text to find on the page.
        ChatActivity chat = openChat(mEmil, "Rehearsal at six");
        // The link is polled through mChat.get(), because it may only be shown after the chat has
        // loaded its messages.
        UcTestSupport.await("查看更多消息", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return lookUpMore(mChat.get()).isShown();
            }
        });
        // The device only holds the latest message, so the first text must not appear in the chat.
        assertNull(find(chat.getWindow().getDecorView(), "Bring the Bach scores"));
        lookUpMore(chat).performClick();
        Intent started = UcTestSupport.nextStarted(ChatHistoryMsgActivity.class);
        assertNotNull("the history page", started);
        // The history page is built from the intent that the click started, as the system would
        // build it.
        mHistory = Robolectric.buildActivity(ChatHistoryMsgActivity.class, started).setup();
        ChatHistoryMsgActivity history = mHistory.get();
        awaitView(history, "Bring the Bach scores");
        awaitView(history, "Rehearsal at six");
        assertNotNull("the picture as its item", findItem(history.getWindow().getDecorView(), ChatItemView_Picture.class));
        // All three messages are listed on the history page, so the link stays hidden there.
        assertFalse("the page holds the whole conversation", lookUpMore(history).isShown());
        mHistory.pause().stop().destroy();
        mHistory = null;

        // A new conversation from mCarol holding a single message: the chat holds all of it, so
        // the link must stay hidden; openChat destroys the first chat page before it builds this
        // one.
        ImStub.send(mCarol, ImStub.p2pConversation(mCarol, mDora).convId, "Content-Type:text/plain\r\n\r\nHello Dora");
        openChat(mCarol, "Hello Dora");
        assertFalse("the whole conversation is in the chat", lookUpMore(mChat.get()).isShown());
    }

    /** A 40x30 PNG of one colour. */
    private static byte[] picture(int color) {
        // A 40x30 ARGB_8888 bitmap is filled with the colour; PNG is lossless, so the quality
        // argument of 100 has no effect on the bytes.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** The view of the class under the view, or null. */
    private static View findItem(View view, Class<? extends View> cls) {
        // Depth-first search with children in index order; each node is tested before its
        // children, so a match higher in the tree wins over one nested inside it.
        if (cls.isInstance(view)) {
            return view;
        }
        // The loop condition includes the ViewGroup check, so a view that is not a group runs no
        // iterations and the method returns null.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = findItem(((ViewGroup) view).getChildAt(i), cls);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** The page's 查看更多消息. */
    private static View lookUpMore(android.app.Activity page) {
        return page.getWindow().getDecorView().findViewById(R.id.tv_lookup_moremessage);
    }

    /** Opens Dora's chat with the user once it has the text (the chat opened before is destroyed). */
    private ChatActivity openChat(final String uid, final String text) throws Exception {
        // Waits first until the SDK holds the conversation with a latest message, so the chat page
        // opened next has a message to load.
        UcTestSupport.await("\"" + text + "\" kept", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(uid, EntityGroupType.P2P);
                return conversation != null && conversation.getLatestMessage() != null;
            }
        });
        // The app factory route starts ChatActivity through the system; the test picks up that
        // started intent and builds the page itself.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + uid + "&type=1");
        // A one-element array lets the anonymous Callable hand the intent back out.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        if (mChat != null) {
            mChat.pause().stop().destroy();
        }
        // setup() takes the new page through create, start, resume and visible before the text is
        // awaited.
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        awaitView(mChat.get(), text);
        return mChat.get();
    }

    /** Waits for a view of the page showing the text. */
    private static View awaitView(android.app.Activity page, final String text) throws Exception {
        // The decor view is read once; each poll then walks its current tree again.
        final View root = page.getWindow().getDecorView();
        final View[] found = new View[1];
        UcTestSupport.await("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (found[0] = find(root, text)) != null;
            }
        });
        return found[0];
    }

    /** The shown text view under the view with the text, or null. */
    private static TextView find(View view, String text) {
        // isShown requires the view and all its ancestors to be visible, so text in a hidden view
        // does not count; the match is on the whole text, not a substring.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString())) {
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
