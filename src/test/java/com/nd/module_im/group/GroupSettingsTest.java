/*
 * Drives the group settings page of the app under Robolectric against the local group, IM, account
 * and QR servers. setUp registers two accounts, creates the group with both as members and signs
 * the first one in. Each test then opens the settings page, acts on its rows and polls with await
 * until the server-side records and the laid-out views agree. Settings and invitation pages built
 * here are kept in mPages so closePages can destroy them before a sign-out and in tearDown. Views
 * are located by their visible text through find on a decor view that laidOut has re-measured, and
 * clicks go to the nearest clickable ancestor through clickRow.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.QrCodeActivity;
import com.nd.module_im.group.activity.GroupShowIntroductionActivity;
import com.nd.module_im.group.activity.GroupShowNoticeActivity;
import com.nd.module_im.group.invitation.GroupInvitationDetailActivity;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;
import com.nd.stub.QrcodeStub;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import nd.sdp.android.im.sdk.group.GroupMemberChangedObserverAdapter;
import nd.sdp.android.im.sdk.group.IGroupMemberChangedObserver;
import nd.sdp.android.im.sdk.group.MyGroups;
import nd.sdp.android.im.sdk.group.invitation.ModifyInvitationParam;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The group settings page's items that change the group, against the group server's stand-in: Jana owns "Harbour
 * Choir" with Karl. Name, introduction, notice and invite policy are kept on the server and shown on Karl's pages;
 * do-not-disturb mutes the chat list's row and the notifications; clearing the messages empties the open chat and the
 * row; the QR code and the invitation show.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {
    /**
     * The group every test works on: setUp creates it, signIn waits for it in MyGroups, and
     * openSettings and the chat URL use it, so they must stay in step.
     */
    private static final long GID = 7501;
    /**
     * The user ids as strings, made from addAccount's numeric userId; they are used as keys of
     * ImStub.NO_DISTURB and passed to ImStub.isOnline and addMember.
     */
    private String mJana;
    private String mKarl;
    /**
     * The server's record of the group: tests read name, introduction, notices, invitePolicy and
     * convId to check what the page sent, and write invitation to change what the server answers.
     */
    private ImappsStub.Group mGroup;
    /**
     * Controllers of pages built with Robolectric.buildActivity, kept so closePages can pause,
     * stop and destroy them; pages opened through UcTestSupport.open are not listed here.
     */
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // The stores are cleared before the accounts and the group are added, since the userIds
        // that addAccount returns feed addMember.
        StubServer.start();
        UcStub.clear();
        // Emptied so the QR test's containsValue check only sees codes asked for in this run.
        QrcodeStub.CODES.clear();
        mJana = String.valueOf(UcStub.addAccount("jana", "Secret123", "Jana").userId);
        mKarl = String.valueOf(UcStub.addAccount("karl", "Secret123", "Karl").userId);
        ImappsStub.addGroup(GID, "Harbour Choir", true);
        mGroup = ImappsStub.group(GID);
        mGroup.addMember(mJana, 1);
        mGroup.addMember(mKarl, 3);
        // signIn also waits for the group in MyGroups, so every test starts with the group synced
        // on the device.
        signIn(UcTestSupport.launch(), "jana");
    }

    @After
    public void tearDown() throws Exception {
        // Settings pages are destroyed before the app so none of them is still following group
        // changes while the app shuts down.
        closePages();
        UcTestSupport.destroyApp();
    }

    @Test
    public void theOwnersChangesAreKeptAndShowOnTheMembersPages() throws Exception {
        final GroupSettingNormalActivity settings = openSettings();
        clickRow(find(laidOut(settings), "Group name"));
        MaterialDialog dialog = (MaterialDialog) ShadowDialog.getLatestDialog();
        dialog.getInputEditText().setText("");
        // The positive button is checked as disabled while the input is empty, before the new name
        // is typed; this relies on the dialog re-evaluating the button as the text changes.
        assertFalse("an empty name is not sent", dialog.getActionButton(DialogAction.POSITIVE).isEnabled());
        dialog.getInputEditText().setText("Harbour Singers");
        dialog.getActionButton(DialogAction.POSITIVE).performClick();
        await("the name on the server and the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Harbour Singers".equals(mGroup.name) && find(laidOut(settings), "Harbour Singers") != null;
            }
        });
        edit(settings, "Group introduction", GroupShowIntroductionActivity.class, "We sing on Fridays");
        // A blank notice goes through edit, but save skips its "text kept" wait for blank text, so
        // the refusal is checked here through the toast.
        GroupShowNoticeActivity notice = edit(settings, "Group notice", GroupShowNoticeActivity.class, " ");
        assertEquals(notice.getString(R.string.im_chat_group_notice_cant_be_empty), UcTestSupport.awaitToast());
        // Two saves on the same notice page: the later await expects mGroup.notices to hold two
        // entries, so each save adds a notice on the server.
        save(notice, "Rehearsal at six");
        save(notice, "Rehearsal at seven");
        await("the introduction on the server and the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "We sing on Fridays".equals(mGroup.introduction) && find(laidOut(settings), "We sing on Fridays") != null
                        && mGroup.notices.size() == 2;
            }
        });
        // One click turns the switch from on to off; by the rule in the await below, invitePolicy
        // must then read 1 and the switch be unchecked.
        switchOf(settings, R.string.im_chat_group_invite_policy).performClick();
        await("the invite policy on the server and the page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the switch on: every member may invite (0); off: only the administrators (1)
                return mGroup.invitePolicy == 1 && !switchOf(settings, R.string.im_chat_group_invite_policy).isChecked();
            }
        });

        // The first user's pages are destroyed before the sign-out so they do not react to the
        // second user's session.
        closePages();
        // Waits until the first user is offline on the IM server, then signs in the second account
        // and waits for the group to sync for it.
        signOutAndIn(mJana, "karl");
        final GroupSettingNormalActivity karls = openSettings();
        await("the new name and introduction on Karl's page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(karls), "Harbour Singers") != null && find(laidOut(karls), "We sing on Fridays") != null;
            }
        });
        // The notice row starts the notice page; nextStarted returns that intent and open builds
        // the activity from it.
        clickRow(find(laidOut(karls), "Group notice"));
        final GroupShowNoticeActivity karlsNotice = UcTestSupport.open(UcTestSupport.nextStarted(GroupShowNoticeActivity.class),
                GroupShowNoticeActivity.class);
        await("the edited notice on Karl's notice page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(karlsNotice), "Rehearsal at seven") != null;
            }
        });
    }

    @Test
    public void doNotDisturbMutesTheRowAndTheNotifications() throws Exception {
        // The conversation id comes from the server's record and is used both to send the texts
        // and to check the do-not-disturb set.
        final String convId = mGroup.convId;
        ImStub.send(mKarl, convId, "Content-Type:text/plain\r\n\r\nfirst song");
        // The chat list is opened before muting, so the same live list must later show the mute
        // mark and the next text.
        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        await("the group's row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(list), "first song") != null;
            }
        });
        // switchOf climbs from the row's label to the first ancestor that holds a CompoundButton.
        final CompoundButton mute = switchOf(openSettings(), R.string.im_chat_friend_detail_no_disturb);
        mute.performClick();
        await("do-not-disturb on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // NO_DISTURB maps a user id to the conversation ids muted for it; containsKey
                // guards the get, which would return null before the first entry.
                return ImStub.NO_DISTURB.containsKey(mJana) && ImStub.NO_DISTURB.get(mJana).contains(convId);
            }
        });
        await("the muted row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                View row = find(laidOut(list), "Harbour Choir");
                // Index 2 of getCompoundDrawables is the right-hand drawable (the order is left,
                // top, right, bottom); a drawable there is taken as the muted row's mark.
                return ((TextView) row).getCompoundDrawables()[2] != null;
            }
        });
        final NotificationManager notifications = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        // Clears notifications raised for the first text, so the emptiness check below only
        // concerns the text sent while muted.
        notifications.cancelAll();
        ImStub.send(mKarl, convId, "Content-Type:text/plain\r\n\r\nsecond song");
        await("the text in the row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(list), "second song") != null;
            }
        });
        // Checked only after the row shows the second text, so by then the app has handled that
        // message.
        assertTrue("no notification", shadowOf(notifications).getAllNotifications().isEmpty());
        mute.performClick();
        await("do-not-disturb off on the server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // get is called without containsKey here because the earlier await already proved
                // the user's entry exists.
                return !ImStub.NO_DISTURB.get(mJana).contains(convId) && !mute.isChecked();
            }
        });
    }

    @Test
    public void clearingTheMessagesEmptiesTheOpenChatAndTheRow() throws Exception {
        ImStub.send(mKarl, mGroup.convId, "Content-Type:text/plain\r\n\r\nhello choir");
        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        // Opens the group chat by page URL with the group id and type=2; the started intent is
        // caught inside await, as the start may come later.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + GID + "&type=2");
        final Intent[] started = new Intent[1];
        await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        // The chat stays alive while the settings page opens on top, so both the chat and the list
        // must react to the clearing.
        final ChatActivity chat = UcTestSupport.open(started[0], ChatActivity.class);
        await("the text in the chat and the row", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(chat), "hello choir") != null && find(laidOut(list), "hello choir") != null;
            }
        });
        // The clear row asks for confirmation; its positive button is clicked on the latest
        // dialog.
        clickRow(find(laidOut(openSettings()), "Clear chat history"));
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await("the chat and the row emptied", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The row must still exist, found by the group's name, while the text is gone:
                // clearing empties the row rather than removing it.
                return find(laidOut(chat), "hello choir") == null && find(laidOut(list), "hello choir") == null
                        && find(laidOut(list), "Harbour Choir") != null;
            }
        });
    }

    @Test
    public void theQrCodeAndTheInvitationShow() throws Exception {
        GroupSettingNormalActivity settings = openSettings();
        clickRow(find(laidOut(settings), "Group QR code"));
        final QrCodeActivity qr = UcTestSupport.open(UcTestSupport.nextStarted(QrCodeActivity.class), QrCodeActivity.class);
        await("the QR code", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // A BitmapDrawable in the image view means a code was drawn; the CODES check
                // proves the QR server was asked to encode the group's share address.
                return ((ImageView) qr.findViewById(R.id.qrshow_iv)).getDrawable() instanceof BitmapDrawable
                        && QrcodeStub.CODES.containsValue("http://im.example/s/group/" + GID);
            }
        });
        // as the invitation's edit page keeps its words
        ModifyInvitationParam param = new ModifyInvitationParam();
        param.setText("Come and sing with us");
        // The invitation's words are set on the device's group object before the invitation page
        // opens, so that page can show them.
        MyGroups.getInstance().getLocalGroupByGid(GID).modifyInvitation(param);
        clickRow(find(laidOut(settings), "Group invitation"));
        final GroupInvitationDetailActivity invitation = UcTestSupport.open(
                UcTestSupport.nextStarted(GroupInvitationDetailActivity.class), GroupInvitationDetailActivity.class);
        await("the invitation's words", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(invitation), "Come and sing with us") != null;
            }
        });
    }

    @Test
    public void theInvitationPageFollowsARoleChangeAfterTheUserComesBack() throws Exception {
        clickRow(find(laidOut(openSettings()), "Group invitation"));
        // Built with Robolectric.buildActivity rather than UcTestSupport.open so the controller
        // can drive its lifecycle later; it is kept in mPages for cleanup.
        ActivityController<GroupInvitationDetailActivity> page = Robolectric.buildActivity(GroupInvitationDetailActivity.class,
                UcTestSupport.nextStarted(GroupInvitationDetailActivity.class)).setup();
        mPages.add(page);
        final GroupInvitationDetailActivity invitation = page.get();
        await("the invitation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(invitation), "Harbour Choir") != null;
            }
        });
        // the user leaves for another page and comes back
        page.pause().stop().restart().start().resume();
        // The invitation changes on the server only after the page has resumed, so the page can
        // show it only by loading again when the role change for mKarl arrives.
        mGroup.invitation = "Come and sing with us";
        ImappsStub.grantRole(GID, 2, mKarl);
        await("the invitation loaded again on the role change", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return find(laidOut(invitation), "Come and sing with us") != null;
            }
        });
    }

    @Test
    public void theOwnerRowKeepsTheOwnerWhenAnotherGroupChangesItsOwner() throws Exception {
        final GroupSettingNormalActivity settings = openSettings();
        await("Jana as the owner", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return "Jana".equals(ownerShown(settings));
            }
        });
        // A second group with both users, whose role change is the event the settings page of the
        // first group must ignore.
        ImappsStub.addGroup(7502, "Quartet", false);
        ImappsStub.group(7502).addMember(mJana, 3);
        ImappsStub.group(7502).addMember(mKarl, 3);
        final List<Long> changed = new ArrayList<>();
        // told after the settings' rows, which were registered first
        IGroupMemberChangedObserver observer = new GroupMemberChangedObserverAdapter() {
            @Override
            public void onGroupMemberRoleChange(long gid, List<String> uris, RoleInfo roleInfo) {
                changed.add(gid);
            }
        };
        MyGroups.getInstance().addGroupMemberChangedObserver(observer);
        ImappsStub.grantRole(7502, 1, mKarl);
        // Once the later-registered observer has seen Quartet's change, the settings page has
        // already handled the same event, so the assert below reads the owner row without waiting.
        await("Quartet's new owner told", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return changed.contains(7502L);
            }
        });
        // Removed so the observer does not outlive the test in the MyGroups instance.
        MyGroups.getInstance().removeGroupMemberChangedObserver(observer);
        assertEquals("Harbour Choir's owner still shown", "Jana", ownerShown(settings));
    }

    /** The text of the settings' owner row. */
    private static String ownerShown(Activity settings) {
        // The owner label is found by its string; the shown name is the tvText view in the same
        // parent as the label.
        View label = find(laidOut(settings), settings.getString(R.string.im_chat_group_owner));
        return ((TextView) ((View) label.getParent()).findViewById(R.id.tvText)).getText().toString();
    }

    private static void signIn(final UcLoginActivity login, String account) throws Exception {
        UcTestSupport.signIn(login, account, "Secret123");
        await("the sign-in and the group synced", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // isFinishing marks the sign-in as accepted; the MyGroups check waits for the
                // group sync after it.
                return login.isFinishing() && MyGroups.getInstance().getLocalGroupByGid(GID) != null;
            }
        });
        // Resets toasts so later awaitToast calls do not return a toast raised during sign-in.
        ShadowToast.reset();
    }

    /** The settings page's "Sign out", waiting for the IM disconnect; then the account signs in. */
    private static void signOutAndIn(final String uid, String account) throws Exception {
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.sdp.uc_component/logout");
        // The logout starts the login page; that page is opened here and reused for the next
        // sign-in.
        UcLoginActivity login = UcTestSupport.open(UcTestSupport.nextStarted(UcLoginActivity.class), UcLoginActivity.class);
        // Waits until the IM server sees the old user offline, so the two sessions never overlap.
        await(uid + " signed out of the IM", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return !ImStub.isOnline(uid);
            }
        });
        signIn(login, account);
    }

    /** Destroys the settings pages opened: one left open would still follow the group's changes. */
    private void closePages() {
        for (ActivityController<?> page : mPages) {
            page.pause().stop().destroy();
        }
        mPages.clear();
    }

    /** The group's settings page, as the chat's top menu opens it, once its rows are there (destroyed at the end). */
    private GroupSettingNormalActivity openSettings() throws Exception {
        // start issues the intent; the activity is then built from that intent, and setup runs
        // create, start and resume.
        GroupSettingNormalActivity.start(RuntimeEnvironment.getApplication(), GID);
        ActivityController<GroupSettingNormalActivity> page = Robolectric.buildActivity(GroupSettingNormalActivity.class,
                UcTestSupport.nextStarted(GroupSettingNormalActivity.class)).setup();
        mPages.add(page);
        final GroupSettingNormalActivity settings = page.get();
        await("the settings' rows", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The notice row appearing is taken as the sign that the page has loaded its rows.
                return find(laidOut(settings), "Group notice") != null;
            }
        });
        return settings;
    }

    /** Opens the row's page, starts editing and saves the text. */
    private static <T extends Activity> T edit(Activity settings, String row, Class<T> page, String text) throws Exception {
        clickRow(find(laidOut(settings), row));
        T opened = UcTestSupport.open(UcTestSupport.nextStarted(page), page);
        save(opened, text);
        return opened;
    }

    /** Once the page knows the user may edit: starts editing, types the text and saves it. */
    private static void save(final Activity page, final String text) throws Exception {
        // Both the introduction and the notice pages use groupshow_edit, so save works on either;
        // a null key listener means the field is read-only.
        final EditText edit = (EditText) page.findViewById(R.id.groupshow_edit);
        await("the page editable", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.view.MenuItem item = ((android.support.v7.widget.Toolbar) page.findViewById(R.id.toolbar)).getMenu()
                        .findItem(R.id.menu_setting);
                // While the field is read-only and the menu item is visible, clicking it enters
                // edit mode; the item may appear only after the page learns the user may edit,
                // hence the polling.
                if (edit.getKeyListener() == null && item != null && item.isVisible()) {
                    shadowOf(page).clickMenuItem(R.id.menu_setting);
                }
                return edit.getKeyListener() != null;
            }
        });
        edit.setText(text);
        // The second click of the same menu item saves the typed text.
        shadowOf(page).clickMenuItem(R.id.menu_setting);
        // Blank text such as " " is refused by the page, so the field stays editable and the text
        // never shows; waiting for it would only time out.
        if (!text.trim().isEmpty()) {
            await("the text kept", new Callable<Boolean>() {
                @Override
                public Boolean call() {
                    // Saved once the field is read-only again and the saved text is on screen.
                    return edit.getKeyListener() == null && find(laidOut(page), text) != null;
                }
            });
        }
    }

    /** The switch of the settings row that shows the label. */
    private static CompoundButton switchOf(Activity settings, int label) {
        View row = find(laidOut(settings), settings.getString(label));
        // Climbs from the label until a ViewGroup that holds a CompoundButton somewhere below it;
        // the first such ancestor is the row.
        while (!(row instanceof ViewGroup) || firstSwitch((ViewGroup) row) == null) {
            row = (View) row.getParent();
        }
        return firstSwitch((ViewGroup) row);
    }

    private static CompoundButton firstSwitch(ViewGroup group) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            // Depth-first in child order: a switch nested in an earlier child wins over a later
            // sibling.
            CompoundButton found = child instanceof CompoundButton ? (CompoundButton) child
                    : child instanceof ViewGroup ? firstSwitch((ViewGroup) child) : null;
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static View laidOut(Activity page) {
        View decor = page.getWindow().getDecorView();
        // Measures exactly 480 by 4000 pixels and lays out, so list-backed pages create their rows
        // and rows low on a long page fall within the laid-out area.
        decor.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        decor.layout(0, 0, 480, 4000);
        return decor;
    }

    private static View find(View view, String text) {
        // Matches by contains, not equality, and only views that are shown; the search is
        // depth-first and returns the first match.
        if (view instanceof TextView && view.isShown() && ((TextView) view).getText().toString().contains(text)) {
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

    private static void clickRow(View view) {
        // Walks up from the label to the nearest ancestor with a click listener, as the row, not
        // its text, is usually the clickable view.
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
    }
}
