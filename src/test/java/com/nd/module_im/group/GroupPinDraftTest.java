/*
 * Pinning, drafts and the mention tip are checked on top of GroupChatTestSupport. Pages are built
 * from the intents their routes start, and their ActivityControllers are kept in mPages.
 * closePages runs each one to destroyed after a test and before each new sign-in, so no page
 * outlives a session. The helpers open the chat list or a group's settings, long-press a row and
 * pick a dialog entry, and wait until rows stand in a given order.
 */
package com.nd.module_im.group;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.setting.activity.impl.GroupSettingNormalActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;
import com.nd.stub.ImappsStub;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertTrue;

/**
 * What a conversation keeps of its own: Gina pins "Dinner" from its settings and "Chess" from the chat list's long
 * press, both stand first (also after a new sign-in) and go back when unpinned; a text typed and left in a chat is
 * the row's draft and is in the box again; Hugo's [有人@你] goes once he has read the @ text, Ivan's stays.
 */
public class GroupPinDraftTest extends GroupChatTestSupport {
    /**
     * Controllers of the pages this class built; they are emptied by closePages.
     */
    private final List<ActivityController<?>> mPages = new ArrayList<>();

    @After
    public void closePages() {
        // Runs each page through pause, stop and destroy in the order it was opened, then forgets
        // it.
        for (ActivityController<?> page : mPages) {
            page.pause().stop().destroy();
        }
        mPages.clear();
    }

    @Test
    public void pinnedChatsStandFirstAndGoBackWhenUnpinned() throws Exception {
        String[] uids = group(6601);
        // Two more groups, each holding the first two uids, so Gina's list has three group chats.
        for (long gid : new long[]{6602, 6603}) {
            ImappsStub.addGroup(gid, gid == 6602 ? "Chess" : "Choir", false);
            ImappsStub.group(gid).addMember(uids[0], 1);
            ImappsStub.group(gid).addMember(uids[1], 3);
        }
        // One message per group, sent in gid order, so 6603's Choir is the newest; the final
        // awaitOrder expects it on top once nothing is pinned.
        for (long gid : new long[]{6601, 6602, 6603}) {
            ImStub.send(uids[1], ImappsStub.group(gid).convId, "Content-Type:text/plain\r\n\r\nhi " + gid);
        }
        signIn(UcTestSupport.launch(), "gina", uids[0]);
        RecentContactActivity list = openList("Choir", "Chess", "Dinner");

        // The switch belongs to mGid's settings page; after the click, Dinner is expected above
        // the newer Choir.
        pinSwitch().performClick();
        awaitOrder(list, "Dinner", "Choir", "Chess");
        // Pinning Chess later puts it above Dinner, so the latest pin stands first.
        longPress(list, "Chess", "置顶");
        awaitOrder(list, "Chess", "Dinner", "Choir");

        // The pages are closed before signing in again, so the order below comes from a new list
        // page.
        closePages();
        signOutAndIn(uids[0], "gina", uids[0]);
        list = openList();
        awaitOrder(list, "Chess", "Dinner", "Choir");
        final CompoundButton pin = pinSwitch();
        // The switch's state may settle after the page is set up, so it is polled rather than read
        // once.
        await("the switch still on", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return pin.isChecked();
            }
        });
        // Both pins are undone, after which the rows must be back in newest-message order.
        pin.performClick();
        longPress(list, "Chess", "取消置顶");
        awaitOrder(list, "Choir", "Chess", "Dinner");
    }

    @Test
    public void aTextLeftInAChatIsItsDraft() throws Exception {
        String[] uids = group(6611);
        signIn(UcTestSupport.launch(), "gina", uids[0]);
        RecentContactActivity list = openList();
        View chat = openChat();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().append("bring the wine");
        // The chat is left by running its controller to destroyed; the list must then show the
        // text with the [草稿] prefix.
        mChat.pause().stop().destroy();
        mChat = null;
        awaitShown(list.getWindow().getDecorView(), "[草稿] bring the wine");
        final EditText box = (EditText) openChat().findViewById(R.id.et_sendmessage);
        await("the draft in the box", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // equals rather than contains: reopening must put back the draft exactly, not a
                // doubled or extended text.
                return box.getText().toString().equals("bring the wine");
            }
        });
    }

    @Test
    public void theMentionTipGoesOnceTheTextIsRead() throws Exception {
        final String[] uids = group(6621);
        // The raw message is CRLF header lines, an empty line, then the body; Content-At names
        // uids[1] and uids[2].
        final ImStub.Message sent = ImStub.send(uids[0], ImappsStub.group(6621).convId, "Content-Type:text/plain\r\n"
                + "Content-At:" + uids[1] + "," + uids[2] + "\r\n\r\n@Hugo @Ivan see you at 6");
        signIn(UcTestSupport.launch(), "hugo", uids[1]);
        final RecentContactActivity list = openList("[有人@你]");
        awaitShown(openChat(), "see you at 6");
        // The server's read cursor and the list's rows are checked in one poll: the cursor must
        // reach the message's convMsgId, the text must show and the tip must be gone.
        await("hugo's read mark and the tip gone", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Long cursor = ImStub.conversation(sent.convId).readCursors.get(uids[1]);
                View shown = laidOut(list.getWindow().getDecorView());
                return cursor != null && cursor >= sent.convMsgId && shows(shown, "see you at 6") && !shows(shown, "[有人@你]");
            }
        });
        closePages();
        signOutAndIn(uids[1], "hugo", uids[1]);
        View hugos = openList("see you at 6").getWindow().getDecorView();
        // A plain assert, not a wait: once the row shows the text, the tip must already be absent
        // after the new sign-in.
        assertTrue("no tip after a new sign-in", !shows(laidOut(hugos), "[有人@你]"));
        closePages();
        // Ivan is also named in Content-At but never opened the chat, so his list must still show
        // the tip.
        signOutAndIn(uids[1], "ivan", uids[2]);
        openList("[有人@你]");
    }

    /** The chat list once it shows the texts (destroyed at the end). */
    private RecentContactActivity openList(final String... texts) throws Exception {
        // The routed start is not run on its own in the test; the page is built from the intent
        // nextStarted returns and set up.
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat_list");
        ActivityController<RecentContactActivity> page = Robolectric.buildActivity(RecentContactActivity.class,
                UcTestSupport.nextStarted(RecentContactActivity.class)).setup();
        mPages.add(page);
        final View root = page.get().getWindow().getDecorView();
        for (String text : texts) {
            // Each text is awaited in turn; their order on the page is not checked here.
            awaitShown(root, text);
        }
        return page.get();
    }

    /** The settings page's "Pin this chat" switch of the group, the page opened as the chat's menu does. */
    private CompoundButton pinSwitch() throws Exception {
        // The settings page is started for mGid and built from its intent, in the same way as
        // openList.
        GroupSettingNormalActivity.start(RuntimeEnvironment.getApplication(), mGid);
        ActivityController<GroupSettingNormalActivity> page = Robolectric.buildActivity(GroupSettingNormalActivity.class,
                UcTestSupport.nextStarted(GroupSettingNormalActivity.class)).setup();
        mPages.add(page);
        final View root = page.get().getWindow().getDecorView();
        final String label = page.get().getString(R.string.im_chat_recent_conversation_up_chat);
        awaitShown(root, label);
        // Climbs from the label until its subtree holds a CompoundButton, which is taken as the
        // row's switch.
        View row = find(laidOut(root), label);
        while (find(row, CompoundButton.class) == null) {
            row = (View) row.getParent();
        }
        return find(row, CompoundButton.class);
    }

    /** Long-presses the list's row of the name and picks the menu's entry. */
    private static void longPress(RecentContactActivity list, String name, final String entry) throws Exception {
        View row = find(laidOut(list.getWindow().getDecorView()), name);
        // Climbs to the RecyclerView's direct child, the whole row, whose long click opens the
        // menu.
        while (!(row.getParent() instanceof RecyclerView)) {
            row = (View) row.getParent();
        }
        row.performLongClick();
        final View[] item = new View[1];
        await("the menu's " + entry, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                android.app.Dialog menu = ShadowDialog.getLatestDialog();
                // The assignment inside the condition keeps the entry's view once it is found in
                // the shown dialog.
                return menu != null && menu.isShowing() && (item[0] = find(menu.getWindow().getDecorView(), entry)) != null;
            }
        });
        // The matched text may sit inside the clickable item, so the climb stops at the first
        // ancestor with a click listener.
        while (!item[0].hasOnClickListeners()) {
            item[0] = (View) item[0].getParent();
        }
        item[0].performClick();
    }

    /** Waits until the list's rows show the names in that order, from the top. */
    private static void awaitOrder(final RecentContactActivity list, final String... names) throws Exception {
        await("the rows in the order " + java.util.Arrays.toString(names), new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Names are collected top row first; equals then needs exactly those names in that
                // order. Rows showing Dinner, Chess, Choir give a list that differs from Chess,
                // Dinner, Choir, so the poll goes on.
                RecyclerView rows = find(laidOut(list.getWindow().getDecorView()), RecyclerView.class);
                List<String> shown = new ArrayList<>();
                for (int i = 0; i < rows.getChildCount(); i++) {
                    for (String name : names) {
                        if (shows(rows.getChildAt(i), name)) {
                            shown.add(name);
                        }
                    }
                }
                return shown.equals(java.util.Arrays.asList(names));
            }
        });
    }
}
