/*
 * Makes Alice and Bob friends on the stub in both directions and signs Bob in. It then attaches a
 * FriendSelectFragment to a FriendActivity and waits until the picker's adapter lists Alice. Her
 * row is built once and checked through its CheckBox, then built a second time from the adapter,
 * and the second view must be checked.
 */
package com.nd.module_im.friend;

import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.im.friend.sdk.MyFriendsImpl;
import com.nd.im.friend.sdk.friend.Friend;
import com.nd.module_im.common.activity.FriendActivity;
import com.nd.module_im.friend.fragment.FriendSelectFragment;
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
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;

/**
 * Bob, Alice's friend, checks her in the friend picker (FriendSelectFragment, on the IM friend page that hosts it):
 * her row stays checked when the list binds it again.
 */
@RunWith(RobolectricTestRunner.class)
public class FriendSelectTest {

    @After
    public void tearDown() throws Exception {
        UcTestSupport.destroyApp();
    }

    @Test
    public void aFriendCheckedInThePickerStaysChecked() throws Exception {
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        final String alice = member("alice", "Alice");
        String bob = member("bob", "Bob");
        // Friendship is stored in both directions, so either side's friend list holds the other.
        FriendStub.friendsOf(alice).add(bob);
        FriendStub.friendsOf(bob).add(alice);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "bob", "Secret123");
        UcTestSupport.await("the sign-in and Bob's friends", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The friend cache must already know Alice, so the picker has her to list.
                return login.isFinishing() && MyFriendsImpl.getInstance().isMyFriend(alice);
            }
        });

        FriendActivity page = UcTestSupport.open(new Intent(RuntimeEnvironment.getApplication(), FriendActivity.class),
                FriendActivity.class);
        FriendSelectFragment picker = new FriendSelectFragment();
        // commitNow attaches the fragment at once, so getListView below returns its list.
        page.getSupportFragmentManager().beginTransaction().add(R.id.search_result_layout, picker).commitNow();
        final ListView list = picker.getListView();
        // Stays -1 until the poll finds Alice's position.
        final int[] row = {-1};
        UcTestSupport.await("Alice listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The adapter can still be null while the picker loads, and the loop's condition
                // skips the scan in that case.
                for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
                    Object item = list.getAdapter().getItem(i);
                    if (item instanceof Friend && alice.equals(((Friend) item).getUserId())) {
                        row[0] = i;
                        return true;
                    }
                }
                return false;
            }
        });
        // A null convertView makes the adapter build a fresh row. The second call below also
        // passes null, so the checked state must come from the adapter's own data and not from a
        // reused view.
        View view = list.getAdapter().getView(row[0], null, list);
        ((CheckBox) view.findViewById(R.id.cb_select)).performClick();
        // A fresh row for the same position, bound again from the adapter.
        View again = list.getAdapter().getView(row[0], null, list);
        assertTrue("her row still checked", ((CheckBox) again.findViewById(R.id.cb_select)).isChecked());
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
}
