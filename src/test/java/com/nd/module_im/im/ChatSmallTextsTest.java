/*
 * Checks two small behaviours of the chat pages, using GroupChatTestSupport's group, sign-in and
 * chat helpers. The first test signs uids[0] in as gina and opens a one-to-one chat with uids[1]
 * through the app factory route. It waits for the offline notice, then opens the history page from
 * the chat's top popup menu and checks the page's action bar title and back arrow, and that the
 * back arrow finishes the page. The second test has uids[1] send a text to the group, then
 * long-presses that text's item in the group chat and chooses 撤回. It cancels the confirmation and
 * then proves that the recall never reached the server. tearDown destroys the history page before
 * the inherited teardown runs.
 */
package com.nd.module_im.im;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.GroupChatTestSupport;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.activity.ChatHistoryMsgActivity;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Small texts of the chat, signed in from the start: the one-to-one chat with a contact who is not signed in says
 * the contact is offline; its menu's 聊天记录 opens the history page with its title and a back arrow that leaves it;
 * the owner's recall of a member's text asks first, and a cancel keeps the text.
 */
public class ChatSmallTextsTest extends GroupChatTestSupport {
    /**
     * Only the first test sets this; it stays null otherwise, so tearDown skips it.
     */
    private ActivityController<ChatHistoryMsgActivity> mHistory;

    @Override
    public void tearDown() throws Exception {
        if (mHistory != null) {
            mHistory.pause().stop().destroy();
        }
        super.tearDown();
    }

    @Test
    public void theChatWithAnOfflineContactSaysSoAndItsHistoryPageLeadsBack() throws Exception {
        // Only uids[0] signs in here, so uids[1] is the contact whose chat should show the offline
        // notice.
        String[] uids = group(6511);
        signIn(UcTestSupport.launch(), "gina", uids[0]);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat?id=" + uids[1] + "&type=1");
        final Intent[] started = new Intent[1];
        await("the chat page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return (started[0] = UcTestSupport.nextStarted(ChatActivity.class)) != null;
            }
        });
        // mChat is the inherited controller field, so the inherited teardown can find the chat
        // page.
        mChat = Robolectric.buildActivity(ChatActivity.class, started[0]).setup();
        final ChatActivity chat = mChat.get();
        awaitShown(chat.getWindow().getDecorView(), "对方已离线");

        // The popup is fetched from the fragment with get("topMenuPopup"), and the wait polls
        // until that value is non-null.
        final ChatFragment fragment = (ChatFragment) chat.getSupportFragmentManager().findFragmentById(R.id.im_chat_fragment_container);
        await("the chat's menu", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return fragment.get("topMenuPopup") != null;
            }
        });
        // The action bar's detail item is clicked before the popup's 聊天记录 row is looked up and
        // clicked.
        shadowOf(chat).clickMenuItem(R.id.chat_menu_detail);
        find(((PopupWindow) fragment.get("topMenuPopup")).getContentView(), "聊天记录").performClick();
        Intent page = UcTestSupport.nextStarted(ChatHistoryMsgActivity.class);
        assertNotNull("the history page", page);
        mHistory = Robolectric.buildActivity(ChatHistoryMsgActivity.class, page).setup();
        ChatHistoryMsgActivity history = mHistory.get();
        ActionBar bar = history.getSupportActionBar();
        assertTrue("the title bar", bar != null && bar.isShowing());
        assertEquals("聊天记录", bar.getTitle().toString());
        // DISPLAY_HOME_AS_UP is one bit of the display options, so the test masks it instead of
        // comparing the whole value.
        assertTrue("the back arrow", (bar.getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        // android.R.id.home is the menu item id that the up arrow sends.
        shadowOf(history).clickMenuItem(android.R.id.home);
        assertTrue("the back arrow leaves the page", history.isFinishing());
    }

    @Test
    public void theOwnersRecallOfAMembersTextAsksFirst() throws Exception {
        String[] uids = group(6512);
        // The text reaches the group conversation on the server before gina signs in; the returned
        // stub message records whether it was recalled.
        final ImStub.Message text = ImStub.send(uids[1], "group-" + mGid, "Content-Type:text/plain\r\n\r\nlate again");
        signIn(UcTestSupport.launch(), "gina", uids[0]);
        View chat = openChat();
        awaitShown(chat, "late again");
        View item = find(chat, "late again");
        // Climbs from the matching text view up to the enclosing chat list item, the view that
        // receives the long press.
        while (!(item instanceof ChatListItemView)) {
            item = (View) item.getParent();
        }
        item.performLongClick();
        final View[] entry = new View[1];
        await("the menu's 撤回", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog menu = ShadowDialog.getLatestDialog();
                // The menu is the latest dialog that is showing and contains a 撤回 view; the same
                // poll captures that entry.
                return menu != null && menu.isShowing() && (entry[0] = find(menu.getWindow().getDecorView(), "撤回")) != null;
            }
        });
        entry[0].performClick();
        await("the question", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The confirmation counts only once a MaterialDialog is the latest dialog and is
                // showing.
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        MaterialDialog question = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("确定撤回这条成员的消息吗？", question.getContentView().getText().toString());
        // NEGATIVE is the cancel button; the dialog must close after the click.
        question.getActionButton(DialogAction.NEGATIVE).performClick();
        assertFalse(question.isShowing());
        // Gina's next text goes through the server; a recall the cancel had started would be in by then
        ((EditText) chat.findViewById(R.id.et_sendmessage)).setText("ok");
        chat.findViewById(R.id.btn_send).performClick();
        await("gina's text on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Two messages means the member's text plus gina's ok, so the send has finished
                // its round trip through the server.
                return ImStub.conversation(text.convId).messages.size() == 2;
            }
        });
        // recalled is read only after that round trip; after it, the chat must still show the
        // member's text.
        assertFalse("the text kept on the IM server", text.recalled);
        awaitShown(chat, "late again");
    }
}
