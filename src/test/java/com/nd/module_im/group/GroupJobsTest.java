package com.nd.module_im.group;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.group.activity.GroupMemberBaseActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.im.activity.ChatActivity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.MyGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/**
 * After sign-in, the group jobs against the group server's stand-in: a group created on its page holds the members
 * picked (and its conversation on the IM server), joining an open group from its detail makes the user a member,
 * and the members page lists the group's members; a group without a name is not asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    private String mAlice;
    private String mBob;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        mAlice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        mBob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        ShadowToast.reset();
    }

    @After
    public void tearDown() {
        AppFactory.instance().onDestroy();
    }

    @Test
    public void aGroupCreatedOnItsPageHoldsTheMembersPicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOldGroupJoinActivity.class);
        intent.putStringArrayListExtra("members", new ArrayList<>(Arrays.asList(mBob)));
        final CreateOldGroupJoinActivity page = UcTestSupport.open(intent, CreateOldGroupJoinActivity.class);
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Class 5");
        shadowOf(page).clickMenuItem(R.id.chat_menu_create_group);
        UcTestSupport.await("the group created", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        ImappsStub.Group created = ImappsStub.groupsNamed("Class 5").get(0);
        assertEquals(Arrays.asList(mAlice, mBob), new ArrayList<>(created.members.keySet()));
        assertEquals(Integer.valueOf(1), created.members.get(mAlice));
        assertEquals(created.members.keySet(), ImStub.conversation(created.convId).members);
        assertEquals(created.convId, MyGroups.getInstance().getLocalGroupByGid(created.gid).getConvid());
        assertNotNull("the group's chat opens", UcTestSupport.nextStarted(ChatActivity.class));
    }

    @Test
    public void joiningAnOpenGroupFromItsDetailMakesTheUserAMember() throws Exception {
        ImappsStub.addGroup(6001, "Open class", false);
        ImappsStub.group(6001).addMember(mBob, 1);
        final SearchGroupDetailActivity detail = openDetail(6001);
        detail.findViewById(R.id.btn_join).performClick();
        UcTestSupport.await("the group joined", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.isFinishing();
            }
        });
        assertEquals(Integer.valueOf(3), ImappsStub.group(6001).members.get(mAlice));
        assertNotNull(MyGroups.getInstance().getLocalGroupByGid(6001));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberShowActivity.class);
        intent.putExtra(GroupMemberBaseActivity.KEY_GID, 6001L);
        final ListView members = (ListView) UcTestSupport.open(intent, GroupMemberShowActivity.class)
                .findViewById(R.id.group_member_base_list);
        UcTestSupport.await("the members listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return members.getAdapter().getCount() == 2;
            }
        });
    }

    @Test
    public void aGroupWithoutANameIsNotCreated() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOldGroupJoinActivity.class);
        intent.putStringArrayListExtra("members", new ArrayList<>(Arrays.asList(mBob)));
        CreateOldGroupJoinActivity page = UcTestSupport.open(intent, CreateOldGroupJoinActivity.class);
        ((EditText) page.findViewById(R.id.et_group_name)).setText("  ");
        shadowOf(page).clickMenuItem(R.id.chat_menu_create_group);
        assertEquals(page.getString(R.string.im_chat_group_name_cant_be_empty), UcTestSupport.awaitToast());
        assertFalse(page.isFinishing());
        assertNull("no chat opens", UcTestSupport.nextStarted(ChatActivity.class));
    }

    /** The detail of a group, as a search result opens it, once the group server answered. */
    private static SearchGroupDetailActivity openDetail(long gid) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchGroupDetailActivity.class);
        intent.putExtra(SearchGroupDetailActivity.KEY_GID, gid);
        final SearchGroupDetailActivity detail = UcTestSupport.open(intent, SearchGroupDetailActivity.class);
        UcTestSupport.await("the group's detail", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return detail.findViewById(R.id.btn_join).isEnabled();
            }
        });
        return detail;
    }
}
