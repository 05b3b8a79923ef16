/*
 * Tests the group chat's @-mention member picker, using group setup, sign-in, chat opening and
 * view search from GroupChatTestSupport. Each test types "@" into the message box, builds the
 * picker from the intent the chat started, toggles rows and reads the picker's result. The first
 * test also returns the result to the chat, sends text, and checks the stub IM server and the
 * mentioned user's chat list. Activity controllers are kept in fields so that tearDown can close
 * them before the base class tears down.
 */
package com.nd.module_im.group;

import android.app.Activity;
import android.content.Intent;
import android.text.Editable;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.activity.RecentContactActivity;
import com.nd.sdp.uc.UcTestSupport;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.stub.ImStub;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.concurrent.Callable;

import static com.nd.sdp.uc.UcTestSupport.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The @ picker: Gina types "@" in the group chat, the member picker opens with 完成 disabled; a tap on Hugo's row
 * checks him (a second tap unchecks him, 完成 disabled again), 完成 puts "@Hugo " in the box, and the sent text
 * mentions him: his chat list shows 有人@你.
 */
public class GroupMentionPickerTest extends GroupChatTestSupport {
    /**
     * These stay null when a test fails before building the activity, which is why tearDown checks
     * them.
     */
    private ActivityController<GroupMemberAtActivity> mPicker;
    private ActivityController<RecentContactActivity> mRows;

    @Override
    public void tearDown() throws Exception {
        if (mPicker != null) {
            mPicker.pause().stop().destroy();
        }
        if (mRows != null) {
            mRows.pause().stop().destroy();
        }
        super.tearDown();
    }

    @Test
    public void aMemberPickedAfterTheAtSignIsMentioned() throws Exception {
        // group returns the member uids; the first is signed in as the sender and the second is
        // the member who gets picked.
        String[] uids = group(6503);
        final String gina = uids[0], hugo = uids[1];
        signIn(UcTestSupport.launch(), "gina", gina);
        View chat = openChat();
        final EditText text = (EditText) chat.findViewById(R.id.et_sendmessage);
        text.getText().append("@");
        // Typing "@" is what makes the chat start the picker, and nextStarted returns that intent.
        Intent started = UcTestSupport.nextStarted(GroupMemberAtActivity.class);
        assertNotNull("the member picker", started);
        mPicker = Robolectric.buildActivity(GroupMemberAtActivity.class, started).setup();
        GroupMemberAtActivity picker = mPicker.get();
        View root = picker.getWindow().getDecorView();
        View finish = picker.findViewById(R.id.btn_finish_select);
        awaitShown(root, "Hugo");
        assertFalse("完成 with nobody picked", finish.isEnabled());

        View row = find(root, "Hugo");
        ListView list = (ListView) picker.findViewById(R.id.group_member_base_list);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        CheckBox box = (CheckBox) row.findViewById(R.id.checkbox);
        int position = list.getPositionForView(row);
        // Clicked three times through the list's item click, with the row's position and id:
        // checked, unchecked, then checked again, so the member ends picked.
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertTrue("Hugo checked", box.isChecked());
        assertTrue("完成 with Hugo picked", finish.isEnabled());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        assertFalse("完成 with Hugo unchecked", finish.isEnabled());
        list.performItemClick(row, position, list.getItemIdAtPosition(position));

        finish.performClick();
        assertTrue(picker.isFinishing());
        Intent result = shadowOf(picker).getResultIntent();
        assertEquals(Collections.singletonList(hugo), result.getStringArrayListExtra(GroupMemberAtActivity.RESULT_PARAM_SELECT_GROUP_MEMBERS));
        // The result goes back to the chat through its shadow, paired with the intent that started
        // the picker.
        shadowOf(mChat.get()).receiveResult(started, Activity.RESULT_OK, result);
        await("@Hugo in the box", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The box must hold exactly the name after "@" followed by one trailing space.
                return text.getText().toString().equals("@Hugo ");
            }
        });
        text.getText().append("bring the wine");
        chat.findViewById(R.id.btn_send).performClick();
        final ImStub.Message[] sent = new ImStub.Message[1];
        await("the text on the IM server", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Scans every message in the group conversation and keeps the last one containing
                // the sent text.
                for (ImStub.Message message : ImStub.conversation("group-" + mGid).messages) {
                    if (message.content.contains("bring the wine")) {
                        sent[0] = message;
                    }
                }
                return sent[0] != null;
            }
        });
        // receiptUids must hold only the mentioned member's uid.
        assertEquals(Collections.singleton(hugo), sent[0].receiptUids);

        // Switches the signed-in user to the mentioned member, then opens the chat list through
        // its page URL. The row must show the mention marker.
        signOutAndIn(gina, "hugo", hugo);
        AppFactory.instance().goPage(RuntimeEnvironment.getApplication(), "cmp://com.nd.social.im/chat_list");
        mRows = Robolectric.buildActivity(RecentContactActivity.class, UcTestSupport.nextStarted(RecentContactActivity.class)).setup();
        awaitShown(mRows.get().getWindow().getDecorView(), "[有人@你]");
    }

    @Test
    public void selectAllAfterUntickingAMemberPicksEveryMemberAgain() throws Exception {
        String[] uids = group(6504);
        signIn(UcTestSupport.launch(), "gina", uids[0]);
        View chat = openChat();
        ((EditText) chat.findViewById(R.id.et_sendmessage)).getText().append("@");
        mPicker = Robolectric.buildActivity(GroupMemberAtActivity.class, UcTestSupport.nextStarted(GroupMemberAtActivity.class)).setup();
        GroupMemberAtActivity picker = mPicker.get();
        View root = picker.getWindow().getDecorView();
        awaitShown(root, "Hugo");
        View selectAll = picker.findViewById(R.id.ll_check_all);
        // Select all, untick one row, then select all again; the result must be every member
        // except the sender.
        selectAll.performClick();

        // The root is laid out again before searching so that the list's rows exist after the
        // select-all change.
        View row = find(laidOut(root), "Hugo");
        ListView list = (ListView) picker.findViewById(R.id.group_member_base_list);
        while (row.getParent() != list) {
            row = (View) row.getParent();
        }
        int position = list.getPositionForView(row);
        list.performItemClick(row, position, list.getItemIdAtPosition(position));
        selectAll.performClick();

        View finish = picker.findViewById(R.id.btn_finish_select);
        assertTrue("完成 with everyone picked again", finish.isEnabled());
        finish.performClick();
        // Compared as sets, since the order of the picked uids is not checked.
        assertEquals(new HashSet<>(Arrays.asList(uids[1], uids[2])), new HashSet<>(shadowOf(picker).getResultIntent()
                .getStringArrayListExtra(GroupMemberAtActivity.RESULT_PARAM_SELECT_GROUP_MEMBERS)));
    }
}
