/*
 * Drives the chat room's pages under Robolectric against stub servers after a real sign-in as
 * alice. Each test opens a page, by component URL, by a captured start Intent or by a page's own
 * start method, acts on it, then polls with await until the asynchronous result shows.
 * RecyclerViews only have child rows after measure and layout, so the polling blocks lay each list
 * out at 480x800 before they count or search rows. Toasts are reset after sign-in so a test reads
 * only the toasts it causes, and the app is destroyed after every test.
 */
package com.nd.android.im.chatroom_ui;

import android.content.Intent;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SearchView;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.nd.android.im.chatroom_ui.view.activity.hall.ChatroomHallActivity_Anonymous;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.CreateRoomDetailActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomDetailActivity;
import com.nd.android.im.chatroom_ui.view.activity.room.RoomNoticeActivity;
import com.nd.android.im.chatroom_ui.view.activity.setting.member.ChooseChatroomMemberActivity;
import com.nd.android.im.chatroom_ui.view.fragment.room.ChatFragment_ChatRoom;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.qrcode.module.ScanManager;
import com.nd.sdp.im.common.executor.ImComExecutor;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.ChatRoomStub;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.ThreadPoolExecutor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After sign-in, the chat room hall (cmp://com.nd.social.im/chat_room_hall, a page the chat room's plug-in
 * entry adds to the IM component) lists the rooms of the chat room server; a tap on a room enters it and
 * opens its chat. A room made under a subject (the hall's menu) is entered. A room's settings lead to the members in the room, the owner marked. The notice page
 * publishes the owner's notice; a plain member's is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatRoomPagesTest {

    /**
     * The signed-in account; tests compare her uid with room owners and IM conversation members.
     */
    private UcStub.Account alice;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        ChatRoomStub.clear();
        alice = UcStub.addAccount("alice", "Secret123", "Alice");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Clears toasts left over from sign-in so awaitToast returns only a toast the test itself
        // caused.
        ShadowToast.reset();
    }

    @After
    public void tearDown() throws Exception {
        UcTestSupport.destroyApp();
    }

    /**
     * Looks only at rows currently attached to the list, so a room not yet laid out, or beyond the
     * 800-pixel height, gives null; contentEquals compares against the CharSequence directly, and
     * rows without a name view are skipped.
     */
    private static TextView findRoom(RecyclerView list, String name) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView nameView = (TextView) list.getChildAt(i).findViewById(R.id.tv_room_name);
            if (nameView != null && name.contentEquals(nameView.getText())) {
                return nameView;
            }
        }
        return null;
    }

    @Test
    public void hallListsTheRoomsAndATapEntersTheRoom() throws Exception {
        // The owner "999" is not alice, so she enters someone else's room.
        final ChatRoomStub.Room room = ChatRoomStub.addRoom(0, "999", null, "Maths corner", "homework help");
        ChatroomHallActivity_Anonymous hall = UcTestSupport.goPage("cmp://com.nd.social.im/chat_room_hall",
                ChatroomHallActivity_Anonymous.class);
        final RecyclerView list = (RecyclerView) hall.findViewById(R.id.rv_chatroom_list);
        // Rooms arrive asynchronously, so every poll lays the list out again; without layout
        // getChildCount stays 0 and the room is never found.
        UcTestSupport.await("the hall's rooms", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return findRoom(list, "Maths corner") != null;
            }
        });

        ((View) findRoom(list, "Maths corner").getParent()).performClick();
        // A one-element array lets the anonymous Callable hand the captured Intent back out, since
        // a captured local must be final.
        final Intent[] chat = new Intent[1];
        UcTestSupport.await("the room's chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chat[0] = UcTestSupport.nextStarted(ChatActivity.class);
                return chat[0] != null;
            }
        });
        // The chat Intent carries the room fragment's class under "type", the room id as contactId
        // and the IM conversation id as conversationId; the page is then opened from that same
        // Intent to check that it hosts the room fragment and does not finish itself.
        assertEquals(ChatFragment_ChatRoom.class, chat[0].getSerializableExtra("type"));
        assertEquals(room.id, chat[0].getStringExtra("contactId"));
        assertEquals(room.convId, chat[0].getStringExtra("conversationId"));

        ChatActivity page = UcTestSupport.open(chat[0], ChatActivity.class);
        assertTrue("the room's chat shows", page.getSupportFragmentManager()
                .findFragmentById(R.id.im_chat_fragment_container) instanceof ChatFragment_ChatRoom);
        assertFalse("the chat stays open", page.isFinishing());
    }

    @Test
    public void aRoomMadeUnderASubjectIsEntered() throws Exception {
        // With s1 as the only subject, the subject list is expected to hold exactly one row.
        ChatRoomStub.addSubject("s1", "Study group");
        ChatroomHallActivity_Anonymous hall = UcTestSupport.goPage("cmp://com.nd.social.im/chat_room_hall",
                ChatroomHallActivity_Anonymous.class);
        // The hall's create-room menu item starts the subject page, which is opened from the
        // Intent it started.
        shadowOf(hall).clickMenuItem(R.id.chatroom_menu_create_room);
        CreateRoomActivity subjects = UcTestSupport.open(UcTestSupport.nextStarted(CreateRoomActivity.class),
                CreateRoomActivity.class);
        final RecyclerView list = (RecyclerView) subjects.findViewById(R.id.rv_room_subjects);
        UcTestSupport.await("the subjects", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list.getChildCount() == 1;
            }
        });
        TextView subject = (TextView) list.getChildAt(0).findViewById(R.id.item_room_type_text);
        assertEquals("Study group", subject.getText().toString());
        // Tapping the subject's text starts the detail page for that subject.
        subject.performClick();

        CreateRoomDetailActivity detail = UcTestSupport.open(
                UcTestSupport.nextStarted(CreateRoomDetailActivity.class), CreateRoomDetailActivity.class);
        ((TextView) detail.findViewById(R.id.et_room_name)).setText("Reading club");
        detail.findViewById(R.id.btn_create_room).performClick();
        final Intent[] chat = new Intent[1];
        UcTestSupport.await("the new room's chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chat[0] = UcTestSupport.nextStarted(ChatActivity.class);
                return chat[0] != null;
            }
        });
        // The new room is looked up in the chat-room stub by the contactId of the chat that was
        // started, so its name, subject and owner prove it was made with the typed name, under s1
        // and owned by alice.
        ChatRoomStub.Room room = ChatRoomStub.room(chat[0].getStringExtra("contactId"));
        assertEquals("Reading club", room.name);
        assertEquals("s1", room.subjectId);
        assertEquals(String.valueOf(alice.userId), room.ownerUid);
    }

    @Test
    public void settingsLeadToTheMembersInTheRoom() throws Exception {
        UcStub.Account bob = UcStub.addAccount("bob", "Secret123", "Bob");
        // Both users are put into the IM conversation, and the member page is awaited until
        // exactly two rows are shown.
        ChatRoomStub.Room room = ChatRoomStub.addRoom(1, String.valueOf(bob.userId), null, "Staff room", "");
        ImStub.conversation(room.convId).members.add(String.valueOf(bob.userId));
        ImStub.conversation(room.convId).members.add(String.valueOf(alice.userId));

        // RoomDetailActivity.start is given a hall activity opened from a plain Intent as its
        // starting context, along with the room id and conversation id.
        RoomDetailActivity.start(UcTestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                ChatroomHallActivity_Anonymous.class), ChatroomHallActivity_Anonymous.class), room.id, room.convId);
        RoomDetailActivity settings = UcTestSupport.open(UcTestSupport.nextStarted(RoomDetailActivity.class),
                RoomDetailActivity.class);
        settings.findViewById(R.id.ll_room_members).performClick();
        ChooseChatroomMemberActivity members = UcTestSupport.open(
                UcTestSupport.nextStarted(ChooseChatroomMemberActivity.class), ChooseChatroomMemberActivity.class);
        final RecyclerView list = (RecyclerView) members.findViewById(R.id.rv_members);
        UcTestSupport.await("the members online", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                list.layout(0, 0, 480, 800);
                return list.getChildCount() == 2;
            }
        });
        // Row order isn't checked, so names are sorted before the comparison; the owner is the row
        // whose role view is visible, and if several were visible the last one would be kept.
        List<String> names = new ArrayList<>();
        String ownerBadge = null;
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            String name = ((TextView) row.findViewById(R.id.tv_name)).getText().toString();
            names.add(name);
            if (row.findViewById(R.id.tv_role).getVisibility() == View.VISIBLE) {
                ownerBadge = name;
            }
        }
        Collections.sort(names);
        assertEquals(Arrays.asList("Alice", "Bob"), names);
        assertEquals("the owner wears the badge", "Bob", ownerBadge);
    }

    @Test
    public void clearingTheMemberSearchKeepsTheFullList() throws Exception {
        // a search answered after the box was cleared hid the full member list behind its stale result
        UcStub.Account bob = UcStub.addAccount("bob", "Secret123", "Bob");
        ChatRoomStub.Room room = ChatRoomStub.addRoom(1, String.valueOf(bob.userId), null, "Staff room", "");
        ImStub.conversation(room.convId).members.add(String.valueOf(bob.userId));
        RoomDetailActivity.start(UcTestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                ChatroomHallActivity_Anonymous.class), ChatroomHallActivity_Anonymous.class), room.id, room.convId);
        RoomDetailActivity settings = UcTestSupport.open(UcTestSupport.nextStarted(RoomDetailActivity.class),
                RoomDetailActivity.class);
        settings.findViewById(R.id.ll_room_members).performClick();
        ChooseChatroomMemberActivity members = UcTestSupport.open(
                UcTestSupport.nextStarted(ChooseChatroomMemberActivity.class), ChooseChatroomMemberActivity.class);
        // A finished refresh means the first member load is done, so the search below starts from
        // the full list.
        final SwipeRefreshLayout list = (SwipeRefreshLayout) members.findViewById(R.id.sr_layout);
        UcTestSupport.await("the members", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !list.isRefreshing();
            }
        });
        MenuItem search = ((Toolbar) members.findViewById(R.id.toolbar)).getMenu().findItem(R.id.chatroom_menu_search);
        // The SearchView only exists as an expanded action view, so it is expanded before a query
        // is typed.
        search.expandActionView();
        // the search runs on the IM's io pool and posts its answer when its task is done
        final ThreadPoolExecutor io = (ThreadPoolExecutor) ImComExecutor.getInstance().getIoThreadExector();
        // Snapshot of the io pool's task count: the await then needs at least one new task and
        // every task completed, e.g. from 7 tasks, it holds once the count is 8 and 8 have
        // completed.
        final long tasks = io.getTaskCount();
        ((SearchView) search.getActionView()).setQuery("Bo", false);
        ((SearchView) search.getActionView()).setQuery("", false);
        UcTestSupport.await("the search's answer", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return io.getTaskCount() > tasks && io.getCompletedTaskCount() == io.getTaskCount();
            }
        });
        // Once the search task is done, the full list must still be visible and the search results
        // view hidden.
        assertEquals("the full list shows", View.VISIBLE, list.getVisibility());
        assertEquals(View.GONE, members.findViewById(R.id.rv_search).getVisibility());
    }

    @Test
    public void theOwnerPublishesANoticeAndAMemberMayNot() throws Exception {
        // Both rooms are opened with the admin flag set, so the refusal in the second half can't
        // come from that flag; alice owns only the first room.
        ChatRoomStub.Room own = ChatRoomStub.addRoom(0, String.valueOf(alice.userId), null, "Mine", "");
        RoomNoticeActivity page = openNotice(own.id, true);
        ((TextView) page.findViewById(R.id.et_notice)).setText("Quiz on Friday");
        page.findViewById(R.id.btn_publish).performClick();
        // Success is checked three ways: the toast's text, the page's notice view, and the first
        // notice stored on the stub room.
        assertEquals(page.getString(R.string.chatroom_room_notice_publish_success), awaitToast());
        final TextView notice = (TextView) page.findViewById(R.id.tv_notice);
        UcTestSupport.await("the page shows the new notice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Quiz on Friday".equals(notice.getText().toString());
            }
        });
        assertEquals("Quiz on Friday", own.notices.get(0).content);

        // Resetting here stops awaitToast from returning the success toast of the first half.
        ShadowToast.reset();
        ChatRoomStub.Room other = ChatRoomStub.addRoom(0, "999", null, "Theirs", "");
        RoomNoticeActivity refused = openNotice(other.id, true);
        ((TextView) refused.findViewById(R.id.et_notice)).setText("Hello");
        refused.findViewById(R.id.btn_publish).performClick();
        assertEquals(refused.getString(R.string.chatroom_edit_chat_room_no_permission), awaitToast());
        assertTrue("nothing is published", other.notices.isEmpty());
    }

    @Test
    public void aRoomsQrCodeEntersTheRoom() throws Exception {
        ChatRoomStub.Room room = ChatRoomStub.addRoom(1, "999", null, "Staff room", "");
        // The room is entered only through the scanned text, which carries the room id, the
        // conversation id and the room type.
        scan(room);
        Intent chat = awaitChat();
        assertEquals(room.id, chat.getStringExtra("contactId"));
        assertEquals(room.convId, chat.getStringExtra("conversationId"));
    }

    @Test
    public void aTextSentInTheRoomReachesItAndAReplyShows() throws Exception {
        final String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        final ChatRoomStub.Room room = ChatRoomStub.addRoom(1, bob, null, "Staff room", "");
        scan(room);
        // Built directly with Robolectric and set up to the resumed state; the controller is kept
        // so the page can be destroyed at the end.
        ActivityController<ChatActivity> chat = Robolectric.buildActivity(ChatActivity.class, awaitChat()).setup();
        final ChatActivity page = chat.get();
        // Entering the room shows on the IM side as alice's uid joining the conversation's
        // members.
        UcTestSupport.await("in the room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ImStub.conversation(room.convId).members.contains(String.valueOf(alice.userId));
            }
        });
        ((TextView) page.findViewById(R.id.et_sendmessage)).setText("hello room");
        page.findViewById(R.id.btn_send).performClick();
        UcTestSupport.await("the text in the room", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                List<ImStub.Message> messages = ImStub.conversation(room.convId).messages;
                // The first message of the room's conversation must be alice's text.
                return !messages.isEmpty() && messages.get(0).content.contains("hello room");
            }
        });

        // Bob joins the IM conversation and sends a raw text/plain message, then the whole window
        // is laid out and searched, since the reply sits inside the chat's message list.
        ImStub.conversation(room.convId).members.add(bob);
        ImStub.send(bob, room.convId, "Content-Type:text/plain\r\n\r\nhi Alice");
        UcTestSupport.await("bob's reply on the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View decor = page.getWindow().getDecorView();
                decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, 480, 800);
                return shows(decor, "hi Alice");
            }
        });
        // destroyed before the app: a late answer would lay it out once the app is gone
        chat.pause().stop().destroy();
    }

    /** The room's QR code, as the QR code component hands on a scan. */
    private static void scan(ChatRoomStub.Room room) {
        // Hands the scanned text to the ScanManager as a scan result, building its roomId, convId
        // and roomType parts from the stub room.
        ScanManager.getInstance().dispatchScan(RuntimeEnvironment.getApplication(), "http://im.chatroom.example/s/chatRoom/roomId="
                + room.id + "&convId=" + room.convId + "&roomType=" + room.type, true, null, true, null);
    }

    /**
     * Depth-first search for a TextView whose text equals the given text exactly; the loop
     * condition rechecks that the view is a ViewGroup, so leaves skip the loop and return false.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return true;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            if (shows(((android.view.ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Polls until a ChatActivity start is captured and returns its Intent.
     */
    private static Intent awaitChat() throws Exception {
        final Intent[] chat = new Intent[1];
        UcTestSupport.await("the room's chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                chat[0] = UcTestSupport.nextStarted(ChatActivity.class);
                return chat[0] != null;
            }
        });
        return chat[0];
    }

    private static RoomNoticeActivity openNotice(String roomId, boolean admin) {
        // The room id is parsed as a long, so this works only with numeric room ids; the admin
        // flag is passed to the page unchanged.
        RoomNoticeActivity.start(RuntimeEnvironment.getApplication(), Long.parseLong(roomId), admin);
        return UcTestSupport.open(UcTestSupport.nextStarted(RoomNoticeActivity.class), RoomNoticeActivity.class);
    }

    private static String awaitToast() throws Exception {
        // Waits for any toast to appear, then returns the text of the latest one, so the reset
        // between steps decides which toast is read.
        UcTestSupport.await("a toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        return ShadowToast.getTextOfLatestToast();
    }
}
