/*
 * Checks the 更多 options submenu of the chat list tab. alice signs in through the login page while
 * one unread text from bob is waiting, and the chat list tab opens in the main container. The test
 * checks the submenu's titles in order. It then clicks each entry through Robolectric's shadow and
 * checks the activity that starts: the friend list, the file assistant's chat, and the scan page
 * fed a QR picture of a stub chat room. Last comes the mark-all-read entry, which must bring bob's
 * unread count to zero. The built page controllers are kept in mPages so that tearDown can destroy
 * them.
 */
package com.nd.module_im.im;

import android.content.Intent;
import android.view.Menu;

import com.nd.app.factory.zjyx.R;
import com.nd.component.MainContainerActivity;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.qrcode.zxing.activity.CaptureActivity;
import com.nd.sdp.im.qr.core.QRCodeLibHelper;
import com.nd.sdp.im.qr.view.ZXingView;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.ChatRoomStub;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * The chat list's 更多 menu (the main page's chat tab), signed in from the sign-in page: it holds the entries of the
 * page's settings (好友, 群组, 文件助手, the QR scan) and 全部已读; the friend list, the file assistant's chat and the
 * scan page open (a chat room's code scanned there enters the room), and 全部已读 marks a text waiting from Bob read.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatListMoreMenuTest {
    /**
     * Controllers of the pages the test builds; tearDown destroys them in the order they were
     * added.
     */
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @After
    public void tearDown() throws Exception {
        // The camera picture is set through a static method on ZXingView, so it is cleared here
        // before the pages are destroyed, where it cannot reach another test.
        ZXingView.setCameraPicture(null);
        for (ActivityController<?> page : mPages) {
            page.pause().stop().destroy();
        }
        UcTestSupport.destroyApp();
    }

    @Test
    public void theMoreMenuOpensItsPagesAndMarksEveryChatRead() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        ChatRoomStub.clear();
        String alice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        final String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        // bob's text goes to the server before the sign-in, so it reaches alice's device as an
        // unread message.
        ImStub.send(bob, ImStub.p2pConversation(bob, alice).convId, "Content-Type:text/plain\r\n\r\nhello alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        // The wait needs both the login page finishing and the SDK counting exactly one unread
        // message from bob; the final read-all step must then bring that count to 0.
        await("bob's text waiting unread", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                IConversation conversation = _IMManager.instance.getConversation(bob, EntityGroupType.P2P);
                return login.isFinishing() && conversation != null && conversation.getUnreadMessageAmount() == 1;
            }
        });
        ActivityController<MainContainerActivity> page = Robolectric.buildActivity(MainContainerActivity.class,
                awaitStarted(MainContainerActivity.class)).setup();
        mPages.add(page);
        final MainContainerActivity main = page.get();
        // Switches the main page to the chat list tab, whose title bar supplies the options menu
        // read below.
        main.goTabPage("cmp://com.nd.social.im/chat_list");
        await("the 更多 menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Each poll runs 20 ms of main looper time, so callbacks posted for the frame get
                // a chance to run.
                ShadowLooper.idleMainLooper(20, TimeUnit.MILLISECONDS); // the title bar makes its menu on a frame
                return shadowOf(main).getOptionsMenu() != null;
            }
        });
        // The entries are in the submenu of the 更多 item, not at the top level of the options menu.
        Menu more = shadowOf(main).getOptionsMenu().findItem(R.id.im_chat_menu_more).getSubMenu();
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < more.size(); i++) {
            titles.add(more.getItem(i).getTitle().toString());
        }
        // assertEquals on lists compares element by element, so the order of the entries is
        // checked as well as their titles.
        assertEquals(Arrays.asList("好友", "群组", "文件助手", "扫描二维码", "全部标为已读"), titles);

        // The shadow delivers the menu item to the activity as if the user had selected it.
        shadowOf(main).clickMenuItem(R.id.im_chat_menu_friend);
        // The friend page's intent is read at once and never built, while the later entries are
        // awaited.
        assertNotNull("the friend list", UcTestSupport.nextStarted(FriendActivity.class));
        shadowOf(main).clickMenuItem(R.id.im_chat_menu_aide);
        // The file assistant opens as an ordinary ChatActivity whose contactId extra is the SDK's
        // file assistant URI.
        assertEquals(MessageEntity.FILE_ASSISTANT_URI, awaitStarted(ChatActivity.class).getStringExtra("contactId"));

        // A stub chat room whose id, conversation id and type go into the text of the QR code
        // below.
        ChatRoomStub.Room room = ChatRoomStub.addRoom(1, "999", null, "Staff room", "");
        // The scan page's camera is fed a generated QR image, so the page can read the code
        // without a camera.
        ZXingView.setCameraPicture(QRCodeLibHelper.createQRCode("http://im.chatroom.example/s/chatRoom/roomId="
                + room.id + "&convId=" + room.convId + "&roomType=" + room.type));
        shadowOf(main).clickMenuItem(R.id.im_chat_menu_scan);
        // The scan page is built and set up here; the test then expects it to start the room's
        // chat, which it checks through the conversationId extra.
        mPages.add(Robolectric.buildActivity(CaptureActivity.class, awaitStarted(CaptureActivity.class)).setup());
        assertEquals("the scanned room's chat", room.convId, awaitStarted(ChatActivity.class).getStringExtra("conversationId"));

        // Read-all comes last, because the earlier entries only start pages and leave bob's
        // conversation unread.
        shadowOf(main).clickMenuItem(R.id.im_chat_menu_read_all);
        await("bob's text marked read", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getConversation(bob, EntityGroupType.P2P).getUnreadMessageAmount() == 0;
            }
        });
    }

    /**
     * Polls UcTestSupport.nextStarted until an intent for that activity class appears, and returns
     * it; the array lets the Callable pass the intent out.
     */
    private static Intent awaitStarted(final Class<? extends android.app.Activity> cls) throws Exception {
        final Intent[] started = new Intent[1];
        await("the page " + cls.getSimpleName(), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(cls)) != null;
            }
        });
        return started[0];
    }
}
