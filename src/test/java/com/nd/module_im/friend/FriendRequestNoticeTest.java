/*
 * Seeds three members of one organization and two pending requests to Bob, with the stub's request
 * setting switched to 0 for this test. After sign-in, the test finds the friend helper's row on
 * the chat list and opens its chat. It then answers the two notices through their agree and refuse
 * buttons, checking the toast after each tap. Each tap's result is then checked on the stub
 * server, and for the acceptance also in the client's friend cache. The private helpers force a
 * layout pass and search the view tree by text, because rows exist only after layout.
 */
package com.nd.module_im.friend;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.widget.chat_listitem.ChatListItemView_System_P2P;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.FriendStub;
import com.nd.stub.ImStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/**
 * With friend requests kept as the friend helper's notices (the app's request policy closed), Bob answers two requests
 * from the helper's chat: Alice's accepted (both are friends, on the server and in Bob's friend list), Dave's refused.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendRequestNoticeTest {

    @After
    public void tearDown() throws Exception {
        // The test sets the static requestConfig to 0, so it is put back to 1 here before the next
        // test runs.
        FriendStub.requestConfig = 1;
        UcTestSupport.destroyApp();
    }

    @Test
    public void requestsAreAcceptedAndRefusedFromTheFriendHelpersChat() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        // Set before sign-in, so the client sees this setting from its first request to the
        // server.
        FriendStub.requestConfig = 0;
        UcStub.setOrganization(500, "Harbor School");
        final String alice = member("alice", "Alice");
        final String bob = member("bob", "Bob");
        final String dave = member("dave", "Dave");
        // Both requests wait on the server before Bob signs in, so they must arrive as notices in
        // the helper's chat.
        FriendStub.request(alice, bob, "from the class");
        FriendStub.request(dave, bob, "buy my course");
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "bob", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });

        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        // A one-element array lets the anonymous Callable hand the found view back to the test.
        final View[] row = new View[1];
        UcTestSupport.await("the friend helper's conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Lays the list out again on each poll, so rows bound since the last poll are
                // searched too.
                return (row[0] = find(laidOut(list), list.getString(R.string.im_chat_agent_friend))) != null;
            }
        });
        // Climbs from the matched text view to the direct child of the RecyclerView, the row view
        // that takes the click.
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        final ChatActivity chat = UcTestSupport.open(UcTestSupport.nextStarted(ChatActivity.class), ChatActivity.class);
        final View[] notices = new View[2];
        UcTestSupport.await("the two notices", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View decor = laidOut(chat);
                notices[0] = notice(find(decor, "Alice asks to be your friend: from the class"));
                notices[1] = notice(find(decor, "Dave asks to be your friend: buy my course"));
                // Alice's agree button must also be shown, so the tap below lands on a visible
                // button. Dave's notice only needs to exist.
                return notices[0] != null && notices[0].findViewById(R.id.tvAgree).isShown() && notices[1] != null;
            }
        });

        // Clears earlier toasts so awaitToast reports the one raised by this tap.
        ShadowToast.reset();
        notices[0].findViewById(R.id.tvAgree).performClick();
        assertEquals(chat.getString(R.string.im_chat_approve_friend_request_successfully), UcTestSupport.awaitToast());
        UcTestSupport.await("Alice and Bob friends", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Both sides are checked: Bob on Alice's friend list on the server, and Alice in
                // the signed-in client's friend cache.
                return FriendStub.friendsOf(alice).contains(bob) && MyFriendsImpl.getInstance().isMyFriend(alice);
            }
        });

        ShadowToast.reset();
        notices[1].findViewById(R.id.tvRefuse).performClick();
        assertEquals(chat.getString(R.string.im_chat_refuse_friend_request_successfully), UcTestSupport.awaitToast());
        // Accepting Alice and refusing Dave leave no request to Bob on the server, so the count is
        // 0.
        assertEquals(0, FriendStub.requestsTo(bob).size());
        assertFalse(FriendStub.friendsOf(bob).contains(dave));
    }

    /**
     * Adds an account with the shared password to the organization with member value 0 and returns
     * the user id as a string.
     */
    private static String member(String account, String name) {
        UcStub.Account added = UcStub.addAccount(account, "Secret123", name);
        UcStub.addMember(added, 0);
        return String.valueOf(added.userId);
    }

    /** The notice's row of the chat that shows the view. */
    private static View notice(View view) {
        // Walks up the parents until it reaches a ChatListItemView_System_P2P. It returns null for
        // a null view or when no such ancestor exists before the root.
        while (view != null && !(view instanceof ChatListItemView_System_P2P)) {
            view = view.getParent() instanceof View ? (View) view.getParent() : null;
        }
        return view;
    }

    /**
     * Forces a measure and layout pass at exactly 480 by 1600, so list views create and bind their
     * rows before the tree is searched.
     */
    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 1600);
        return decor;
    }

    /**
     * A depth-first search in child order that returns the first TextView whose text contains the
     * string, or null. Views that are not groups never enter the loop because of the instanceof
     * check.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
