/*
 * Exercises the IM module's group jobs under Robolectric against the StubServer services. setUp
 * adds accounts alice and bob and group 6003 with alice at role 1, signs alice in and resets the
 * toasts. Each test opens pages through UcTestSupport, drives them with clicks and menu items,
 * waits with UcTestSupport.await, then checks ImappsStub's group records, ImStub's conversations
 * and the local MyGroups store. The helpers laidOut, find, clickRow and shows lay a page out at
 * 480x800 and find views whose text contains a given string.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.CreateGroupJoinActivity;
import com.nd.module_im.group.activity.CreateOldGroupJoinActivity;
import com.nd.module_im.group.activity.GroupJoinSettingActivity;
import com.nd.module_im.group.activity.GroupMemberBaseActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.activity.SearchGroupDetailActivity;
import com.nd.module_im.group.activity.SearchGroupsActivity;
import com.nd.module_im.group.roles.activity.GroupRoleTemplateActivity;
import com.nd.module_im.group.roles.checker.GroupRoleSelectAction;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.group.views.SearchGroupView;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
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

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.MyGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * After sign-in, the group jobs against the group server's stand-in: a group created on its page holds the members
 * picked (and its conversation on the IM server), joining an open group from its detail makes the user a member,
 * and the members page lists the group's members; the owner lets in a user who asked to join; a group without a name
 * is not asked for.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupJobsTest {
    /**
     * User ids as strings, the form that addMember and the members maps use.
     */
    private String mAlice;
    private String mBob;

    @Before
    public void setUp() throws Exception {
        StubServer.start();
        UcStub.clear();
        mAlice = String.valueOf(UcStub.addAccount("alice", "Secret123", "Alice").userId);
        mBob = String.valueOf(UcStub.addAccount("bob", "Secret123", "Bob").userId);
        // Alice, with role 1, is this group's only member; the sync and join-request tests rely on
        // that.
        ImappsStub.addGroup(6003, "Old friends", true);
        ImappsStub.group(6003).addMember(mAlice, 1);
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, "alice", "Secret123");
        UcTestSupport.await("the sign-in", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing();
            }
        });
        // Cleared after sign-in so awaitToast sees only the toasts the test itself causes.
        ShadowToast.reset();
    }

    @After
    public void tearDown() throws Exception {
        UcTestSupport.destroyApp();
    }

    @Test
    public void theGroupsOfTheUserAreStoredAtSignIn() throws Exception {
        // Passes once group 6003 exists in the local MyGroups store; theOwnerLetsARequesterIn
        // calls this test as its first step.
        UcTestSupport.await("the groups synced", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyGroups.getInstance().getLocalGroupByGid(6003) != null;
            }
        });
    }

    @Test
    public void aGroupCreatedOnItsPageHoldsTheMembersPicked() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CreateOldGroupJoinActivity.class);
        // The "members" extra carries the picked user ids, here only bob's.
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
        // The keySet is compared as an ordered list, so the creator must come before the picked
        // member in the stub's map.
        assertEquals(Arrays.asList(mAlice, mBob), new ArrayList<>(created.members.keySet()));
        assertEquals(Integer.valueOf(1), created.members.get(mAlice));
        // The group's conversation on the IM server must hold the same members, and the local
        // group must point at that conversation id.
        assertEquals(created.members.keySet(), ImStub.conversation(created.convId).members);
        assertEquals(created.convId, MyGroups.getInstance().getLocalGroupByGid(created.gid).getConvid());
        assertNotNull("the group's chat opens", UcTestSupport.nextStarted(ChatActivity.class));

        // The finished creation page serves as the context that starts the settings page, which
        // must show the creator as "Owner".
        GroupSettingNormalActivity.start(page, created.gid);
        final GroupSettingNormalActivity settings = UcTestSupport.open(
                UcTestSupport.nextStarted(GroupSettingNormalActivity.class), GroupSettingNormalActivity.class);
        UcTestSupport.await("the creator's role in the settings", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(settings.getWindow().getDecorView(), "Owner");
            }
        });
    }

    @Test
    public void aGroupCreatedWithAJoinPolicyOpensItsChat() throws Exception {
        String carol = String.valueOf(UcStub.addAccount("carol", "Secret123", "Carol").userId);
        SearchGroupsActivity host = UcTestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                SearchGroupsActivity.class), SearchGroupsActivity.class);
        // as the member picker does when the server has no role templates
        CreateGroupJoinActivity.start(host, new ArrayList<>(Arrays.asList(mBob, carol)), 500);
        final CreateGroupJoinActivity page = UcTestSupport.open(UcTestSupport.nextStarted(CreateGroupJoinActivity.class),
                CreateGroupJoinActivity.class);
        UcTestSupport.await("the join policy templates", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(page.getWindow().getDecorView(), "Each request is approved") != null;
            }
        });
        // clickRow climbs from the matching text to the clickable row; the await above makes sure
        // the templates have loaded.
        clickRow(find(page.getWindow().getDecorView(), "Each request is approved"));
        ((EditText) page.findViewById(R.id.et_group_name)).setText("Class 6");
        shadowOf(page).clickMenuItem(R.id.chat_menu_create_group);
        UcTestSupport.await("the group created", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return page.isFinishing();
            }
        });
        ImappsStub.Group created = ImappsStub.groupsNamed("Class 6").get(0);
        assertEquals(Arrays.asList(mAlice, mBob, carol), new ArrayList<>(created.members.keySet()));
        // The approval template sets the group's requestPolicy to 2; choosing "Anyone may join"
        // later must turn it to 0.
        assertEquals("approval", 2, created.requestPolicy);
        ChatActivity chat = UcTestSupport.open(UcTestSupport.nextStarted(ChatActivity.class), ChatActivity.class);
        assertFalse("the group's chat stays open", chat.isFinishing());
        // the chat's menu opens the group's settings
        assertTrue(shadowOf(chat).clickMenuItem(R.id.chat_menu_detail));
        // the group chat's top menu: its settings entry
        clickRow(find(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView(), "群设置"));
        final GroupSettingNormalActivity settings = UcTestSupport.open(
                UcTestSupport.nextStarted(GroupSettingNormalActivity.class), GroupSettingNormalActivity.class);
        UcTestSupport.await("the join policy row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The settings page is laid out before each search, so the rows are placed and can
                // be found.
                return find(laidOut(settings), "How to join") != null;
            }
        });
        // where the join policy is changed on the server
        clickRow(find(laidOut(settings), "How to join"));
        final GroupJoinSettingActivity join = UcTestSupport.open(UcTestSupport.nextStarted(GroupJoinSettingActivity.class),
                GroupJoinSettingActivity.class);
        UcTestSupport.await("the group's join policies", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(join.getWindow().getDecorView(), "Anyone may join") != null;
            }
        });
        clickRow(find(join.getWindow().getDecorView(), "Anyone may join"));
        shadowOf(join).clickMenuItem(R.id.chat_menu_save);
        // A final copy so the anonymous Callable can read the created group.
        final ImappsStub.Group group = created;
        UcTestSupport.await("the policy changed on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return group.requestPolicy == 0 && join.isFinishing();
            }
        });
    }

    @Test
    public void theMembersPickedLeadToTheRoleTemplates() throws Exception {
        ImappsStub.addRoleTemplate("t1", "Class team");
        SearchGroupsActivity host = UcTestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                SearchGroupsActivity.class), SearchGroupsActivity.class);
        // The role template page is started later, so the await polls nextStarted and stores the
        // intent it finds in the one-slot array.
        new GroupRoleSelectAction().select(host, new ArrayList<>(Arrays.asList(mBob)), 500);
        final Intent[] next = new Intent[1];
        UcTestSupport.await("the role templates", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                next[0] = UcTestSupport.nextStarted(GroupRoleTemplateActivity.class);
                return next[0] != null;
            }
        });
        GroupRoleTemplateActivity page = UcTestSupport.open(next[0], GroupRoleTemplateActivity.class);
        View decor = page.getWindow().getDecorView();
        // The same 480x800 measure and layout as laidOut, done inline before the template name is
        // searched.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        assertTrue(shows(decor, "Class team"));
    }

    @Test
    public void aGroupIsFoundByAWordOfItsName() throws Exception {
        ImappsStub.addGroup(6002, "Maths club", true);
        ImappsStub.group(6002).addMember(mBob, 1);
        final SearchGroupsActivity page = UcTestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                SearchGroupsActivity.class), SearchGroupsActivity.class);
        // as the page's search box does: the results show instead of the tabs
        page.findViewById(R.id.search_group_view).setVisibility(View.VISIBLE);
        ((SearchGroupView) page.findViewById(R.id.search_group_view)).search("maths");
        // The search view is laid out again on each poll so the results can be found once they
        // arrive.
        UcTestSupport.await("the group found", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View decor = page.getWindow().getDecorView();
                decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                        View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
                decor.layout(0, 0, 480, 800);
                return shows(page.findViewById(R.id.search_group_view), "Maths club");
            }
        });
    }

    /** Bob's request to join (as his client posts it) reaches the owner as a notice of the group helper's chat (titled so). */
    @Test
    public void theOwnerLetsARequesterInFromTheGroupHelpersNotice() throws Exception {
        // Waits for group 6003 to sync first, so the owner's client knows the group the request is
        // for.
        theGroupsOfTheUserAreStoredAtSignIn();
        // Puts bob's request, with its message, on the group server the way his client would post
        // it.
        ImappsStub.keepRequest(6003, mBob, "I teach the class");
        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        final View[] row = new View[1];
        UcTestSupport.await("the group helper's conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The assignment inside the test keeps the found view for the climb below.
                return (row[0] = find(laidOut(list), list.getString(R.string.im_chat_agent_group))) != null;
            }
        });
        // Climbs to the child of the RecyclerView, the whole conversation row, because only that
        // row takes the click.
        while (!(row[0].getParent() instanceof RecyclerView)) {
            row[0] = (View) row[0].getParent();
        }
        row[0].performClick();
        final ChatActivity chat = UcTestSupport.open(UcTestSupport.nextStarted(ChatActivity.class), ChatActivity.class);
        UcTestSupport.await("the notice of the request", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three must hold: the notice text with bob's message, a visible agree button,
                // and the helper's title on the chat page.
                return find(laidOut(chat), "Bob asks to join Old friends: I teach the class") != null
                        && chat.findViewById(R.id.tvAgree).isShown()
                        && shows(chat.getWindow().getDecorView(), chat.getString(R.string.im_chat_agent_group));
            }
        });
        chat.findViewById(R.id.tvAgree).performClick();
        // awaitToast returns the toast's text; then the stub must list bob with role 3.
        assertEquals(chat.getString(R.string.im_chat_approve_group_member_join_successfully), UcTestSupport.awaitToast());
        assertEquals(Integer.valueOf(3), ImappsStub.group(6003).members.get(mBob));
        UcTestSupport.await("the new member kept", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // Scans the members the local store keeps for the group and matches bob by the id
                // returned as the member's uri.
                for (GroupMember member : MyGroups.getInstance().getLocalGroupByGid(6003).getMembersAllFromDb()) {
                    if (mBob.equals(member.getUri())) {
                        return true;
                    }
                }
                return false;
            }
        });
    }

    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 800);
        return decor;
    }

    private static View find(View view, String text) {
        // Matches on contains, so a longer text holding the string counts; the search is
        // depth-first, first match wins, null if none.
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

    /** Clicks the row that shows the view (its nearest parent that takes clicks). */
    private static void clickRow(View view) {
        // Walks up the parent chain to the first view with a click listener, then clicks it.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }

    private static boolean shows(View view, String text) {
        return find(view, text) != null;
    }

    @Test
    public void joiningAnOpenGroupFromItsDetailMakesTheUserAMember() throws Exception {
        // Bob, with role 1, is the only member of group 6001 before alice joins.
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
        // After joining, alice holds role 3 on the server, and the group is kept locally.
        assertEquals(Integer.valueOf(3), ImappsStub.group(6001).members.get(mAlice));
        assertNotNull(MyGroups.getInstance().getLocalGroupByGid(6001));

        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberShowActivity.class);
        intent.putExtra(GroupMemberBaseActivity.KEY_GID, 6001L);
        final ListView members = (ListView) UcTestSupport.open(intent, GroupMemberShowActivity.class)
                .findViewById(R.id.group_member_base_list);
        UcTestSupport.await("the members listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two rows are expected: bob and the newly joined alice.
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
                // The join button becomes enabled only when the page has the group server's
                // answer, so callers get a page ready to join from.
                return detail.findViewById(R.id.btn_join).isEnabled();
            }
        });
        return detail;
    }
}
