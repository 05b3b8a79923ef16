/*
 * Runs the group membership flows end to end under Robolectric, against stub account, IM and group
 * servers. Each test signs a seeded account in and drives real activities or a
 * GroupMemberChangePresenter. It then polls with UcTestSupport.await until both the shown UI and
 * the stub server state agree. setUp rebuilds a fixed fixture of four accounts and two groups
 * before every test. The private helpers find list rows by member uri, force a layout so view
 * trees can be searched by text, and scan a user's stub inbox for system-message commands.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.GroupMemberBaseActivity;
import com.nd.module_im.group.activity.GroupMemberChooseActivity;
import com.nd.module_im.group.activity.GroupMemberShowActivity;
import com.nd.module_im.group.activity.SearchGroupsActivity;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.presenter.IGroupMemberChangePresenter;
import com.nd.module_im.group.presenter.impl.GroupMemberChangePresenter;
import com.nd.module_im.group.setting.activity.GoupSettingShowMoreRoleActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.search_v2.matcher.ConversationSearcher;
import com.nd.module_im.search_v2.matcher.PersonMatcher;
import com.nd.module_im.search_v2.model.UserResultItem;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.StubServer;
import com.nd.stub.UcStub;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CopyOnWriteArrayList;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jana owns "Harbour Choir" (Karl and Lena its members) and "Quartet" (Karl): signed in, the member picker's
 * recent contacts leave the group's conversation out; she adds Mats and removes
 * Lena on the member list, whose long press offers her rights on each member, and hands "Quartet" over to Karl,
 * named in the confirmation; the group files' rights are known. Karl, made an administrator while signed in, sees
 * it at once, then leaves "Harbour Choir" from its settings (the dialog names it), Jana dismisses "Quartet": the
 * group server keeps each change and tells the other members. A member removed leaves the shown list on the main
 * thread; a role that the group server refuses to give is told to the user.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupMembersTest {
    /**
     * User ids of the four stub accounts, kept as strings because group members, list rows and
     * inboxes are all keyed by uri strings; set in setUp.
     */
    private String mJana;
    private String mKarl;
    private String mLena;
    private String mMats;

    @Before
    public void setUp() throws Exception {
        // The stubs are cleared after starting, so that accounts or groups from an earlier test
        // cannot change counts asserted below, such as the three member rows.
        StubServer.start();
        UcStub.clear();
        ImStub.clear();
        mJana = String.valueOf(UcStub.addAccount("jana", "Secret123", "Jana").userId);
        mKarl = String.valueOf(UcStub.addAccount("karl", "Secret123", "Karl").userId);
        mLena = String.valueOf(UcStub.addAccount("lena", "Secret123", "Lena").userId);
        mMats = String.valueOf(UcStub.addAccount("mats", "Secret123", "Mats").userId);
        // Group 7501 gets the owner at role 1 and two members at role 3, and 7502 gets the owner
        // and one member. Later checks rely on this: three rows, sections [J, K, L], and a
        // transfer that turns the roles into 1 and 2.
        ImappsStub.addGroup(7501, "Harbour Choir", false);
        ImappsStub.group(7501).addMember(mJana, 1);
        ImappsStub.group(7501).addMember(mKarl, 3);
        ImappsStub.group(7501).addMember(mLena, 3);
        ImappsStub.addGroup(7502, "Quartet", false);
        ImappsStub.group(7502).addMember(mJana, 1);
        ImappsStub.group(7502).addMember(mKarl, 3);
    }

    @After
    public void tearDown() throws Exception {
        UcTestSupport.destroyApp();
    }

    /**
     * Waits until the login page is finishing and both seeded groups are in the local MyGroups
     * cache. Callers use getLocalGroupByGid right after this, and it would return null before the
     * sync.
     */
    private static void signIn(String account) throws Exception {
        final UcLoginActivity login = UcTestSupport.launch();
        UcTestSupport.signIn(login, account, "Secret123");
        UcTestSupport.await("the sign-in and the groups synced", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return login.isFinishing() && MyGroups.getInstance().getLocalGroupByGid(7501) != null
                        && MyGroups.getInstance().getLocalGroupByGid(7502) != null;
            }
        });
    }

    @Test
    public void theOwnerAddsRemovesAndHandsOverMembers() throws Exception {
        signIn("jana");
        // signIn already guarantees the group object, so only its role info, which arrives later,
        // is polled here.
        UcTestSupport.await("her role in Quartet kept, as the group files page reads it", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return MyGroups.getInstance().getLocalGroupByGid(7502).getMyRoleInfo() != null;
            }
        });
        // Karl's text opens the group's conversation; the member picker's recent contacts, persons only, leave it out
        ImStub.send(mKarl, ImappsStub.group(7501).convId, "Content-Type:text/plain\r\n\r\nhello");
        // The group conversation must exist locally before the search runs; otherwise the empty
        // result below would hold trivially.
        UcTestSupport.await("the group's conversation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return _IMManager.instance.getConversation(ImappsStub.group(7501).convId) != null;
            }
        });
        assertTrue(new ConversationSearcher<UserResultItem>(new PersonMatcher()).search("", false).isEmpty());
        // The gid must be passed as a long under KEY_GID.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberShowActivity.class);
        intent.putExtra(GroupMemberBaseActivity.KEY_GID, 7501L);
        GroupMemberShowActivity page = UcTestSupport.open(intent, GroupMemberShowActivity.class);
        final ListView list = (ListView) page.findViewById(R.id.group_member_base_list);
        // The long-click listener is set only once the signed-in user's rights are known, so the
        // wait checks it as well as the three seeded members.
        UcTestSupport.await("the members and the owner's rights", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3 && list.getOnItemLongClickListener() != null;
            }
        });
        // The three display names start with J, K and L, one section each.
        assertEquals("under the first letters of their names", "[J, K, L]",
                Arrays.toString(((SectionIndexer) list.getAdapter()).getSections()));

        // as the member picker does with the users picked
        SearchGroupsActivity host = UcTestSupport.open(new Intent(RuntimeEnvironment.getApplication(),
                SearchGroupsActivity.class), SearchGroupsActivity.class);
        // The add action is invoked directly with a host activity and a one-element list of uids.
        new SelectMemberActivity.AddMemberAction(7501).select(host, new ArrayList<>(Arrays.asList(mMats)), 0);
        // The row count of 4 is the three seeded members plus the one just added.
        UcTestSupport.await("Mats listed", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(list, mMats) >= 0 && list.getAdapter().getCount() == 4;
            }
        });
        // The stub server records the added member at role 3, the plain member role of this
        // fixture.
        assertEquals(Integer.valueOf(3), ImappsStub.group(7501).members.get(mMats));
        assertTrue("his chat list gets the group's conversation",
                ImStub.conversation(ImappsStub.group(7501).convId).members.contains(mMats));
        assertTrue("he is told", told(mMats, "GRP_MB_ADDED"));

        // longPress calls the list's own listener. The dialog is dismissed before the next long
        // press so it is no longer showing when dialogRow looks for the next row.
        longPress(list, mKarl);
        assertNotNull("the owner may change a member's role", dialogRow(page.getString(R.string.im_chat_group_role_member_appointment)));
        ShadowDialog.getLatestDialog().dismiss();
        longPress(list, mLena);
        clickRow(dialogRow(page.getString(R.string.im_chat_remove_the_member_out_of_group)));
        UcTestSupport.await("Lena dropped", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return position(list, mLena) < 0 && list.getAdapter().getCount() == 3;
            }
        });
        assertFalse(ImappsStub.group(7501).members.containsKey(mLena));
        // The member who stays gets GRP_MB_DELETED, while the removed member gets
        // NTF_GRP_MB_DELETED.
        assertTrue("the members are told", told(mKarl, "GRP_MB_DELETED") && told(mLena, "NTF_GRP_MB_DELETED"));

        // The server role is asserted right after addAdmins returns, with no wait. The shown row
        // is updated later, so it is polled.
        MyGroups.getInstance().getLocalGroupByGid(7501).addAdmins(mKarl);
        assertEquals(Integer.valueOf(2), ImappsStub.group(7501).members.get(mKarl));
        UcTestSupport.await("her list shows Karl's new role", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ((GroupMember) list.getAdapter().getItem(position(list, mKarl))).getRoleId() == 2;
            }
        });
        assertTrue("the members are told", told(mKarl, "GRP_MB_ROLE_CHANGED"));

        // Quartet handed over to Karl from its settings
        GroupSettingNormalActivity.start(RuntimeEnvironment.getApplication(), 7502);
        final GroupSettingNormalActivity settings = UcTestSupport.open(
                UcTestSupport.nextStarted(GroupSettingNormalActivity.class), GroupSettingNormalActivity.class);
        // The row is found by its text after a forced layout, then clicked through its nearest
        // clickable parent.
        clickRow(await(settings.getWindow().getDecorView(), settings.getString(R.string.im_chat_transfer_group)));
        Intent choose = UcTestSupport.nextStarted(GroupMemberChooseActivity.class);
        GroupMemberChooseActivity chooser = UcTestSupport.open(choose, GroupMemberChooseActivity.class);
        View karl = await(chooser.getWindow().getDecorView(), "Karl");
        ListView members = (ListView) chooser.findViewById(R.id.group_member_base_list);
        // performItemClick needs the list's direct child, so the loop climbs up from the matching
        // TextView to it.
        while (karl.getParent() != members) {
            karl = (View) karl.getParent();
        }
        members.performItemClick(karl, position(members, mKarl), 0);
        // The confirmation text is the format string filled with the chosen member's display name.
        assertEquals(chooser.getString(R.string.im_chat_sure_transfer_group_to, "Karl"),
                ((MaterialDialog) ShadowDialog.getLatestDialog()).getContentView().getText().toString());
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        // Toasts are cleared here so that a toast from earlier in the test cannot satisfy the
        // check below.
        ShadowToast.reset();
        // The chooser's result code and intent are fed to the settings page through its shadow.
        // That delivery is what triggers the transfer.
        shadowOf(settings).receiveResult(choose, shadowOf(chooser).getResultCode(), shadowOf(chooser).getResultIntent());
        assertEquals(settings.getString(R.string.im_chat_transfer_group_successfully), UcTestSupport.awaitToast());
        // After the transfer the new owner holds role 1 and the former owner role 2.
        assertEquals(Integer.valueOf(1), ImappsStub.group(7502).members.get(mKarl));
        assertEquals(Integer.valueOf(2), ImappsStub.group(7502).members.get(mJana));
    }

    @Test
    public void aMemberMadeAdministratorLeavesAGroupNamedInTheDialog() throws Exception {
        signIn("karl");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupMemberShowActivity.class);
        intent.putExtra(GroupMemberBaseActivity.KEY_GID, 7501L);
        GroupMemberShowActivity page = UcTestSupport.open(intent, GroupMemberShowActivity.class);
        final ListView list = (ListView) page.findViewById(R.id.group_member_base_list);
        UcTestSupport.await("the members", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.getAdapter().getCount() == 3 && list.getOnItemLongClickListener() != null;
            }
        });
        // The current listener is kept so the wait below can see it replaced; a different listener
        // shows the page rebuilt the member rights for the new role.
        final Object memberRights = list.getOnItemLongClickListener();
        // Jana makes him an administrator on her device: his client shows it without a new sign-in
        ImappsStub.grantRole(7501, 2, mKarl);
        UcTestSupport.await("he sees himself as administrator", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // All three must hold: the cached group role, the role on the shown row, and the
                // replaced listener.
                return MyGroups.getInstance().getLocalGroupByGid(7501).getRoleID() == 2
                        && ((GroupMember) list.getAdapter().getItem(position(list, mKarl))).getRoleId() == 2
                        && list.getOnItemLongClickListener() != memberRights;
            }
        });
        // With administrator rights, the dialog for a plain member must offer removal.
        longPress(list, mLena);
        assertNotNull("an administrator's rights", dialogRow(page.getString(R.string.im_chat_remove_the_member_out_of_group)));
        ShadowDialog.getLatestDialog().dismiss();

        // The settings page must show "Administrator" before the leave row is used, proving the
        // page saw the new role.
        GroupSettingNormalActivity settings = openSettings(7501);
        await(settings.getWindow().getDecorView(), "Administrator");
        clickRow(await(settings.getWindow().getDecorView(), settings.getString(R.string.im_chat_quit_group)));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Leave the group Harbour Choir?", dialog.getContentView().getText().toString());
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        UcTestSupport.await("Karl gone from the group", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The local cache must drop the group and the stub server must drop the member.
                return MyGroups.getInstance().getLocalGroupByGid(7501) == null
                        && !ImappsStub.group(7501).members.containsKey(mKarl);
            }
        });
        // Each remaining member receives GRP_MB_EXIT.
        assertTrue("the members are told", told(mJana, "GRP_MB_EXIT") && told(mLena, "GRP_MB_EXIT"));
    }

    @Test
    public void theOwnerDismissesAGroup() throws Exception {
        signIn("jana");
        GroupSettingNormalActivity settings = openSettings(7502);
        // The dismiss row opens a confirmation, and its positive button carries out the dismissal.
        clickRow(await(settings.getWindow().getDecorView(), settings.getString(R.string.im_chat_dismiss_group)));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        UcTestSupport.await("the group gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The stub returns null for a group that no longer exists, and the local cache
                // must drop it too.
                return MyGroups.getInstance().getLocalGroupByGid(7502) == null && ImappsStub.group(7502) == null;
            }
        });
        assertTrue("each member is told", told(mKarl, "NTF_GRP_DISMISSED"));
        assertFalse("Karl no longer in its conversation", ImStub.conversation("group-7502").members.contains(mKarl));
    }

    @Test
    public void aMemberAddedMessageThatOnlySaysHasMoreRefreshesTheGroupsMembers() throws Exception {
        signIn("jana");
        // A copy-on-write list lets the observer append from a callback thread while the wait
        // reads it.
        final List<GroupMember> added = new CopyOnWriteArrayList<>();
        IGroupMemberChangedObserver observer = new IGroupMemberChangedObserver() {
            @Override
            public void onAddGroupMember(long gid, List<GroupMember> members) {
                if (gid == 7501) {
                    added.addAll(members);
                }
            }
        };
        MyGroups.getInstance().addGroupMemberChangedObserver(observer);
        // Mats joins on the group server; the group helper's message, as for a large group, lists no members
        ImappsStub.group(7501).addMember(mMats, 3);
        String helper = "281474976720001";
        // The ntf/json body holds cmd, gid and has_more set to 1 but no member list. It is sent in
        // the one-to-one conversation between the helper id and the owner.
        ImStub.send(helper, ImStub.p2pConversation(helper, mJana).convId, "Content-Type:ntf/json\r\n\r\n"
                + new JSONObject().put("cmd", "GRP_MB_ADDED").put("gid", 7501).put("has_more", 1));
        UcTestSupport.await("Mats among the group's members, and the observer told", new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                // With no members in the message, the client must fetch them itself. Both the
                // stored member list and the observer's list must then contain the new member.
                return contains(MyGroups.getInstance().getLocalGroupByGid(7501).getMembersAllFromDb(), mMats)
                        && contains(added, mMats);
            }
        });
        // MyGroups is a shared instance, so the observer is removed before the test ends.
        MyGroups.getInstance().removeGroupMemberChangedObserver(observer);
    }

    @Test
    public void anAdministratorGrantedAndRevokedTakesTheRoleOnTheMemberShown() throws Exception {
        signIn("jana");
        // The same GroupMember object is checked after each call, so these assertions expect the
        // presenter to update it in place.
        final GroupMember karl = GroupMember.reflashGroupMember(7501, mKarl);
        final List<Integer> toasts = new CopyOnWriteArrayList<>();
        // changeSuccess does nothing here, so success is detected through the toast ids recorded
        // by toast.
        GroupMemberChangePresenter presenter = new GroupMemberChangePresenter(new IGroupMemberChangePresenter.View() {
            @Override
            public void toast(int messageResId) {
                toasts.add(messageResId);
            }

            @Override
            public void changeSuccess() {
            }
        }, 7501);
        presenter.grantAdministration(karl, new ArrayList<GroupMember>());
        UcTestSupport.await("the grant done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toasts.contains(R.string.im_chat_grant_administration_successfully);
            }
        });
        // Role 2 after the grant; role 3 after the revoke further down.
        assertEquals(2, karl.getRoleId());
        presenter.revokeAdministration(karl, new ArrayList<GroupMember>());
        UcTestSupport.await("the revoke done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toasts.contains(R.string.im_chat_revoke_administration_successfully);
            }
        });
        assertEquals(3, karl.getRoleId());
        presenter.cancelAll();
    }

    @Test
    public void aMemberRemovedLeavesTheShownListOnTheMainThread() throws Exception {
        signIn("jana");
        final GroupMember lena = GroupMember.reflashGroupMember(7501, mLena);
        final List<Thread> changedOn = new CopyOnWriteArrayList<>();
        // the list the member page shows; it notes the thread that changes it
        final List<GroupMember> shown = new ArrayList<GroupMember>(Arrays.asList(lena)) {
            @Override
            public boolean remove(Object o) {
                changedOn.add(Thread.currentThread());
                return super.remove(o);
            }
        };
        final List<Integer> toasts = new CopyOnWriteArrayList<>();
        GroupMemberChangePresenter presenter = new GroupMemberChangePresenter(new IGroupMemberChangePresenter.View() {
            @Override
            public void toast(int messageResId) {
                toasts.add(messageResId);
            }

            @Override
            public void changeSuccess() {
            }
        }, 7501);
        presenter.removeTheMemberOutOfGroup(lena, shown);
        UcTestSupport.await("the removal done", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return toasts.contains(R.string.im_chat_remove_the_member_out_of_group_successfully);
            }
        });
        assertTrue(shown.isEmpty());
        // The single recorded thread must be the main looper's thread.
        assertEquals(Arrays.asList(Looper.getMainLooper().getThread()), changedOn);
        presenter.cancelAll();
    }

    @Test
    public void aRoleAssignmentTheGroupServerRefusesIsToldToTheUser() throws Exception {
        signIn("karl");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GoupSettingShowMoreRoleActivity.class);
        // The page reads the group id as a long under "groupId".
        intent.putExtra("groupId", 7501L);
        GoupSettingShowMoreRoleActivity page = UcTestSupport.open(intent, GoupSettingShowMoreRoleActivity.class);
        // Toasts are cleared so the toast awaited below is one raised after the refused request.
        ShadowToast.reset();
        // Karl picks Lena for the administrator role (its id is the request code); only the owner gives roles
        page.onActivityResult(2, Activity.RESULT_OK, new Intent().putStringArrayListExtra("select_group_members",
                new ArrayList<>(Arrays.asList(mLena))));
        // A toast must appear, and the member's role on the stub server stays at 3.
        assertNotNull(UcTestSupport.awaitToast());
        assertEquals(Integer.valueOf(3), ImappsStub.group(7501).members.get(mLena));
    }

    /**
     * Compares by uri and returns false for an empty list.
     */
    private static boolean contains(List<GroupMember> members, String uri) {
        for (GroupMember member : members) {
            if (uri.equals(member.getUri())) {
                return true;
            }
        }
        return false;
    }

    /**
     * Fires the settings intent for gid, then builds the activity from the intent that was
     * started.
     */
    private static GroupSettingNormalActivity openSettings(long gid) {
        GroupSettingNormalActivity.start(RuntimeEnvironment.getApplication(), gid);
        return UcTestSupport.open(UcTestSupport.nextStarted(GroupSettingNormalActivity.class), GroupSettingNormalActivity.class);
    }

    /** Whether the group helper sent the user a system message of that command. */
    private static boolean told(String uid, String command) {
        // Matches the text "cmd":"X" with no space after the colon. The leading quote keeps
        // GRP_MB_DELETED from matching a message whose cmd is NTF_GRP_MB_DELETED.
        for (ImStub.Message message : ImStub.inbox(uid)) {
            if (message.content.contains("\"cmd\":\"" + command + "\"")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Items that are not GroupMember are skipped, and -1 means absent; callers test the result
     * with >= 0 or < 0.
     */
    private static int position(ListView list, String uri) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof GroupMember && uri.equals(((GroupMember) item).getUri())) {
                return i;
            }
        }
        return -1;
    }

    private static void longPress(ListView list, String uri) {
        int position = position(list, uri);
        // The listener gets a null view, and the position is passed as the id too.
        list.getOnItemLongClickListener().onItemLongClick(list, null, position, position);
    }

    /** The row of the shown dialog that reads the text, once it shows. */
    private static View dialogRow(final String text) throws Exception {
        // A one-element array lets the anonymous callable hand the found view out, since it may
        // only capture effectively final locals.
        final View[] row = new View[1];
        UcTestSupport.await("\"" + text + "\" in the dialog", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog dialog = ShadowDialog.getLatestDialog();
                // The dialog's decor is laid out on every poll so that list-backed rows get
                // created and can be found.
                return dialog != null && dialog.isShowing() && (row[0] = find(laidOut(dialog.getWindow().getDecorView()), text)) != null;
            }
        });
        return row[0];
    }

    /** The view showing the text, once the page shows it. */
    private static View await(final View root, final String text) throws Exception {
        final View[] found = new View[1];
        UcTestSupport.await("\"" + text + "\" shown", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (found[0] = find(laidOut(root), text)) != null;
            }
        });
        return found[0];
    }

    /**
     * An exact 480 by 800 size makes a ListView build only the rows that fit in that height, so a
     * row further down may not exist to be found.
     */
    private static View laidOut(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 480, 800);
        return root;
    }

    private static View find(View view, String text) {
        // Searches depth first in child order and returns the first visible TextView whose whole
        // text equals the given text.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().equals(text)) {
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
        // Climbs up to the nearest view with a click listener. If none is found, the climb reaches
        // the top of the view tree and the cast fails.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
