/*
 * Signs a user in as a member of group 6001 through the stub servers, then checks what
 * GroupManager.goToGroupShare opens. setUp registers the account and the group before signing in,
 * so the first test can wait for that group to reach the local store. The first test then adds a
 * folder and a file to the group's share and asserts on the rows of the GSCollectionActivity that
 * opens. The second test asks for an unregistered group and expects a toast and no screen.
 */
package com.nd.anroid.im.groupshare;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.nd.anroid.im.groupshare.ui.collection.activity.GSCollectionActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.GroupShareStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.GroupManager;
import nd.sdp.android.im.sdk.group.MyGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * The group settings item "Group share" and the group chat's menu "files" (GroupManager.goToGroupShare)
 * open the group's shared files from the group-share server: the root folder's entries, pinned first,
 * and a folder's own entries on a tap. A group the user does not hold opens nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupShareTest {

    private static final long GID = 6001;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        // Clears accounts left by earlier tests, so registering alice again starts from an empty
        // account list.
        UcStub.clear();
        // alice's group 6001 is on the group server: the sign-in's full group sync replaces the local group table
        ImappsStub.addGroup(GID, "Class 9", false);
        // addAccount returns the new account, whose userId becomes the member id as a string; the
        // test passes 3 as given.
        ImappsStub.group(GID).addMember(String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId), 3);
        // The login screen is launched and signed in through UcTestSupport; the wait ends once
        // that screen is finishing, which the test treats as the sign-in being done.
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void goToGroupShareOpensTheGroupsSharedFiles() throws Exception {
        // goToGroupShare refuses a group that is not held locally, as the second test shows, so
        // the group must be in MyGroups before the call.
        UcTestSupport.await("the group from the sign-in's sync", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyGroups.getInstance().getLocalGroupByGid(GID) != null;
            }
        });
        long root = GroupShareStub.rootOf(GID);
        // Homework is a child of the root and week1.pdf is a child of Homework, so the root lists
        // two entries and the folder lists one.
        long folder = GroupShareStub.add(GID, root, "Homework", true, 0);
        GroupShareStub.add(GID, folder, "week1.pdf", false, 2048);
        GroupShareStub.add(GID, root, "timetable.xls", false, 1024);

        GroupManager.getInstance().goToGroupShare(GID);
        // A one-element array lets the anonymous Callable store the Intent it finds, since it
        // cannot assign a local variable.
        final Intent[] started = new Intent[1];
        UcTestSupport.await("the group's shared files", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(GSCollectionActivity.class)) != null;
            }
        });
        GSCollectionActivity page = UcTestSupport.open(started[0], GSCollectionActivity.class);
        final RecyclerView list = (RecyclerView) page.findViewById(R.id.gs_collection_list);
        // Row views exist only after measure and layout, so the test waits for the adapter count
        // first and then lays the list out before it reads any child.
        awaitRows(list, 2);
        layout(list);
        // The expected order puts timetable.xls first, even though Homework was added before it.
        assertEquals("timetable.xls", name(list, 0));
        assertEquals("Homework", name(list, 1));

        // Tapping the Homework row reloads the same list with that folder's entries, and the
        // header text switches to the folder name.
        list.getChildAt(1).performClick();
        awaitRows(list, 1);
        layout(list);
        assertEquals("week1.pdf", name(list, 0));
        assertEquals("Homework", ((TextView) page.findViewById(R.id.gs_collection_dir_name)).getText().toString());
    }

    @Test
    public void aGroupNotHeldLocallyOpensNothing() throws Exception {
        // Resets recorded toasts so that an older toast cannot satisfy the wait below.
        ShadowToast.reset();
        // GID + 1 is 6002, a group that was never added on the server, so it cannot be held
        // locally.
        GroupManager.getInstance().goToGroupShare(GID + 1);
        UcTestSupport.await("a toast", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowToast.getLatestToast() != null;
            }
        });
        // The expected text is the string resource formatted with the reason, here "group 6002 is
        // not one of yours".
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.group_share_init_tenant_exception,
                "group " + (GID + 1) + " is not one of yours"), ShadowToast.getTextOfLatestToast());
        assertNull(UcTestSupport.nextStarted(GSCollectionActivity.class));
    }

    private static void awaitRows(final RecyclerView list, final int count) throws Exception {
        UcTestSupport.await(count + " rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The match must be exact, so a reload that briefly shows a different count keeps
                // the wait going.
                return list.getAdapter().getItemCount() == count;
            }
        });
    }

    private static void layout(RecyclerView list) {
        // Uses a fixed 1000 by 2000 px EXACTLY size, enough for every row of these small lists to
        // be attached.
        list.measure(View.MeasureSpec.makeMeasureSpec(1000, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1000, 2000);
    }

    private static String name(RecyclerView list, int row) {
        // getChildAt counts attached views, so the row index equals the adapter position only
        // while the list is unscrolled, as here.
        return ((TextView) list.getChildAt(row).findViewById(R.id.cscollection_item_name)).getText().toString();
    }
}
