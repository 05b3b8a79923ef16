package com.nd.module_im.group;

import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.view.View;
import android.widget.EditText;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.module_im.im.widget.chat_bottom.ChatBottomView;
import com.nd.module_im.im.widget.chat_listitem.ChatItemView_EffectText;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.stub.ImStub;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;
import java.util.concurrent.Callable;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;

/**
 * @ in a group chat: Gina mentions Hugo and Ivan (a long press on a member's avatar puts "@name" in the text) and
 * sends; the text goes with its readers' receipt list and her chat shows how many have not read it; Hugo's chat list
 * shows 有人@你 for the group, his chat the text and Ivan's effect text with its effect; once he opened the chat (and
 * Ivan wrote in it after the text), Gina's text shows 全部已读.
 */
public class GroupMentionTest extends GroupChatTestSupport {
    @Test
    public void aMentionReachesTheMembersAndShowsItsReadCount() throws Exception {
        String[] uids = group(6501);
        final String gina = uids[0], hugo = uids[1], ivan = uids[2];
        signIn(UcTestSupport.launch(), "gina", gina);

        View chat = openChat();
        final ChatBottomView bottom = find(chat, ChatBottomView.class);
        final EditText text = (EditText) chat.findViewById(R.id.et_sendmessage);
        bottom.getChatItemHeadLongClick().onChatItemHeadLongClick(hugo);
        await("@Hugo in the text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().toString().contains("@Hugo");
            }
        });
        bottom.getChatItemHeadLongClick().onChatItemHeadLongClick(ivan);
        await("@Ivan in the text", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return text.getText().toString().contains("@Ivan");
            }
        });
        text.getText().append("see you at 6");
        chat.findViewById(R.id.btn_send).performClick();
        final ImStub.Message[] sent = new ImStub.Message[1];
        await("the text on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                for (ImStub.Message message : ImStub.conversation("group-" + mGid).messages) {
                    if (message.content.contains("see you at 6")) {
                        sent[0] = message;
                    }
                }
                return sent[0] != null;
            }
        });
        assertEquals(new HashSet<>(Arrays.asList(hugo, ivan)), sent[0].receiptUids);
        awaitShown(chat, "2人未读");

        ImStub.send(ivan, "group-" + mGid, "Content-Type:text/plain\r\nBlink-Code:3\r\n\r\nhooray");
        signOutAndIn(gina, "hugo", hugo);
        final RecentContactActivity list = UcTestSupport.goPage("cmp://com.nd.social.im/chat_list", RecentContactActivity.class);
        awaitShown(list.getWindow().getDecorView(), "[有人@你]");
        list.finish();
        final View hugosChat = openChat();
        awaitShown(hugosChat, "see you at 6");
        await("the effect text shown with its effect", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // the newest message may arrive below the rows shown, so the list is scrolled to it as a user would
                View row = find(laidOut(hugosChat), "see you at 6");
                for (View v = row; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
                    if (v instanceof RecyclerView) {
                        ((RecyclerView) v).scrollToPosition(((RecyclerView) v).getAdapter().getItemCount() - 1);
                        break;
                    }
                }
                laidOut(hugosChat);
                return find(hugosChat, ChatItemView_EffectText.class) != null;
            }
        });
        await("hugo's read mark on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                Long cursor = ImStub.conversation(sent[0].convId).readCursors.get(hugo);
                return cursor != null && cursor >= sent[0].convMsgId;
            }
        });

        signOutAndIn(hugo, "gina", gina);
        awaitShown(openChat(), "全部已读");
    }
}
