/*
 * Exercises friend requests and the not-friend tip end to end. Each test starts the stub server,
 * clears the accounts, adds its own accounts and signs one in through the login page. The first
 * sends a request from its activity and reads it back from the friend stub. The second seeds a
 * request, walks from the friend list to the request list and accepts it. The third seeds a
 * friendship and compares two chat pages. tearDown destroys the app so one test's sign-in does not
 * carry into the next.
 */
package com.nd.im.friend;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.ui.activity.FriendActivity;
import com.nd.im.friend.ui.activity.FriendRequestListActivity;
import com.nd.im.friend.ui.activity.SendFriendRequestActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.FriendStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * After sign-in, a friend request sent from its page (the uid of the contact, a message) reaches the friend server's
 * stand-in and waits for the contact, who wants to confirm requests; the contact finds it through the row of requests
 * of the friend list page and accepts it.
 */
@RunWith(RobolectricTestRunner.class)
public class AddFriendTest {

    @After
    public void tearDown() throws Exception {
        UcTestSupport.destroyApp();
    }

    @Test
    public void aRequestSentFromItsPageWaitsForTheContact() throws Exception {
        StubServer.start();
        UcStub.clear();
        // Account ids come back as longs and are compared as strings, the form the page extra and
        // the friend stub use.
        String alice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        signIn("alice");

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SendFriendRequestActivity.class);
        // KEY_UID tells the page which contact the request goes to.
        intent.putExtra(SendFriendRequestActivity.KEY_UID, bob);
        final SendFriendRequestActivity page = UcTestSupport.open(intent, SendFriendRequestActivity.class);
        ((EditText) page.findViewById(R.id.et_text)).setText("from the class");
        // Earlier toasts are cleared so awaitToast returns the one this click raises.
        ShadowToast.reset();
        page.findViewById(R.id.btn_ok).performClick();
        // On success the wait-for-confirm toast appears, the page finishes, and the first request
        // to bob carries alice as sender and the typed message.
        assertEquals(page.getString(R.string.im_chat_add_friend_sucs_wait_for_confirm), UcTestSupport.awaitToast());
        assertTrue("the page closes", page.isFinishing());
        assertEquals(alice, FriendStub.requestsTo(bob).get(0).fromUid);
        assertEquals("from the class", FriendStub.requestsTo(bob).get(0).message);
    }

    @Test
    public void aRequestTheContactGotIsAcceptedFromTheFriendList() throws Exception {
        StubServer.start();
        UcStub.clear();
        final String alice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        final String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        // The request is seeded before bob signs in, so it is already on the server when his
        // friend list loads.
        FriendStub.request(alice, bob, "from the class");
        signIn("bob");

        final FriendActivity friends = UcTestSupport.goPage("cmp://com.nd.social.im/friend_list", FriendActivity.class);
        UcTestSupport.await("the row of the requests", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Polls until the unread dot exists; findViewById returns null until the row of
                // requests is inflated.
                return friends.findViewById(R.id.tv_unread_point) != null;
            }
        });
        View row = friends.findViewById(R.id.tv_unread_point);
        // Climbs from the dot to the ListView's direct child, which is the row itself, and clicks
        // that. This would throw if the dot had no ListView above it.
        while (!(row.getParent() instanceof ListView)) {
            row = (View) row.getParent();
        }
        row.performClick();
        // nextStarted hands back the intent the row's click started.
        Intent next = UcTestSupport.nextStarted(FriendRequestListActivity.class);
        final FriendRequestListActivity requests = UcTestSupport.open(next, FriendRequestListActivity.class);
        UcTestSupport.await("the request of alice", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                TextView name = (TextView) requests.findViewById(R.id.tv_name);
                return name != null && "Alice".equals(name.getText().toString());
            }
        });
        requests.findViewById(R.id.btn_accept).performClick();
        UcTestSupport.await("the two friends", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Acceptance shows on both sides of the stub: alice is in bob's friend set and no
                // request to bob is pending.
                return FriendStub.friendsOf(bob).contains(alice) && FriendStub.requestsTo(bob).isEmpty();
            }
        });
    }

    @Test
    public void theNotFriendTipShowsInAStrangersChatOnly() throws Exception {
        StubServer.start();
        UcStub.clear();
        String alice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        String bob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        final String carol = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        // Friendship is stored for both users.
        FriendStub.friendsOf(alice).add(carol);
        FriendStub.friendsOf(carol).add(alice);
        signIn("alice");
        // Waits until the local friend list knows carol, so both chats open after the sign-in
        // sync.
        UcTestSupport.await("the friends synced at sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyFriendsImpl.getInstance().isMyFriend(carol);
            }
        });
        final ChatActivity withFriend = openChat(carol);
        final ChatActivity withStranger = openChat(bob);
        UcTestSupport.await("the tip in the stranger's chat", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View tip = withStranger.findViewById(R.id.fl_unfriend_header_tip);
                return tip != null && tip.getVisibility() == View.VISIBLE;
            }
        });
        View tip = withFriend.findViewById(R.id.fl_unfriend_header_tip);
        // The tip may be missing from the layout or present but hidden; either way counts as no
        // tip.
        assertTrue("no tip with a friend", tip == null || tip.getVisibility() != View.VISIBLE);
    }

    private static ChatActivity openChat(String uid) throws Exception {
        // The chat opens through its cmp url, with the contact's uid in the query.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + uid + "&type=1");
        // A one-element array lets the anonymous Callable store the intent it found, because
        // locals captured by it must be final.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // nextStarted consumes the intent it returns, so the poll keeps it in started[0]
                // for the open below instead of losing it.
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        return UcTestSupport.open(started[0], ChatActivity.class);
    }

    private static void signIn(String account) throws Exception {
        // Signs in with the password every test account here shares and polls until the login page
        // finishes.
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, account, "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }
}
