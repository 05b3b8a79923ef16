package com.nd.module_im.group;

import android.app.Dialog;
import android.view.View;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.viewInterface.chat.chatListItem.ChatListItemView;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.stub.ImStub;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.Callable;

import static com.nd.sdp.uc.UcTestSupport.await;

/**
 * The group's owner recalls a member's text from its long-press menu (撤回, confirmed): the IM server takes it back,
 * and her chat, and the chat list of each of the three, show the recall notice in its place.
 */
public class GroupRecallTest extends GroupChatTestSupport {
    @Test
    public void theOwnersRecallTakesAMembersTextBackForAll() throws Exception {
        String[] uids = group(6502);
        final String gina = uids[0], hugo = uids[1], ivan = uids[2];
        final ImStub.Message text = ImStub.send(hugo, "group-" + mGid, "Content-Type:text/plain\r\n\r\ndinner is off");
        signIn(UcTestSupport.launch(), "gina", gina);
        View chat = openChat();
        awaitShown(chat, "dinner is off");
        longPressMenu(chat, "dinner is off", "撤回");
        await("the confirmation", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return ShadowDialog.getLatestDialog() instanceof MaterialDialog && ShadowDialog.getLatestDialog().isShowing();
            }
        });
        ((MaterialDialog) ShadowDialog.getLatestDialog()).getActionButton(DialogAction.POSITIVE).performClick();
        await("the text recalled on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.recalled;
            }
        });
        awaitShown(chat, "Hugo撤回了一条消息");
        awaitGone("dinner is off");
        signOutAndIn(gina, "hugo", hugo);
        awaitGone("dinner is off");
        signOutAndIn(hugo, "ivan", ivan);
        awaitGone("dinner is off");
    }

    /** Waits until the group's row of the chat list shows the recall notice in place of the text. */
    private void awaitGone(final String text) throws Exception {
        if (mChat != null) {
            mChat.pause().stop().destroy();
            mChat = null;
        }
        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        final View root = list.getWindow().getDecorView();
        await(text + " gone, the recall notice there", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return shows(laidOut(root), "Hugo撤回了一条消息") && !shows(root, text);
            }
        });
        list.finish();
    }

    /** Long-presses the chat's item that shows the text and picks the menu's entry. */
    private static void longPressMenu(View chat, String text, final String entry) throws Exception {
        View target = find(chat, text);
        while (!(target instanceof ChatListItemView)) {
            target = (View) target.getParent();
        }
        target.performLongClick();
        final View[] item = new View[1];
        await("the menu's " + entry, new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Dialog menu = ShadowDialog.getLatestDialog();
                return menu != null && menu.isShowing() && (item[0] = find(menu.getWindow().getDecorView(), entry)) != null;
            }
        });
        item[0].performClick();
    }
}
