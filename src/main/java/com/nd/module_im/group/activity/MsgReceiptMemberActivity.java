/*
 * Turns the uids passed to start into rows for a MsgReadMemberView. On an IO scheduler each uid is
 * checked against the stored group, and the rows are handed to the view on the main thread. The
 * subscription is kept so that onDestroy can stop delivery once the screen is gone.
 */
package com.nd.module_im.group.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.widget.FrameLayout;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.group.views.MsgReadMemberView;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.GroupMember;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * The members a group message with a read receipt was addressed to (its @ list); a member who has
 * left the group is marked.
 */
public class MsgReceiptMemberActivity extends BaseIMCompatActivity {

    private static final String KEY_CONVERSATION_ID = "conversationId";
    private static final String KEY_MSG_ID = "msgId";
    private static final String KEY_UIDS = "uids";
    private static final String KEY_GID = "gid";

    private Subscription mSubscription;

    /**
     * gid arrives as a String and is parsed to a long in onCreate.
     */
    public static void start(Context context, String conversationId, long msgId, String[] uids, String gid) {
        Intent intent = new Intent(context, MsgReceiptMemberActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_MSG_ID, msgId);
        intent.putExtra(KEY_UIDS, uids);
        intent.putExtra(KEY_GID, gid);
        // An application context has no task of its own, so starting an activity from it needs
        // FLAG_ACTIVITY_NEW_TASK; from an activity context the screen opens in that activity's
        // task.
        if (context == context.getApplicationContext()) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_msg_receipt_member);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_msg_receipt_members);
        final MsgReadMemberView memberView = new MsgReadMemberView(this);
        ((FrameLayout) findViewById(R.id.container)).addView(memberView);
        final String[] uids = getIntent().getStringArrayExtra(KEY_UIDS);
        // The gid extra must hold a decimal number: a missing or non-numeric value makes
        // Long.parseLong throw, and the screen fails to open.
        final long gid = Long.parseLong(getIntent().getStringExtra(KEY_GID));
        mSubscription = Observable.create(new Observable.OnSubscribe<List<MsgReadMemberView.ReadMember>>() {
            @Override
            public void call(Subscriber<? super List<MsgReadMemberView.ReadMember>> subscriber) {
                List<MsgReadMemberView.ReadMember> members = new ArrayList<>();
                // The group is read off the main thread, on the IO scheduler set below.
                Group group = _IMManager.instance.getMyGroups().getLocalGroupByGid(gid);
                // Null uids give an empty list rather than an error.
                if (uids != null) {
                    for (String uid : uids) {
                        // A uid is flagged when the group is not found or has no member with that
                        // uid, so an unknown group marks every uid. For example, uids [u1, u2]
                        // with only u1 still a member give (u1, false) and (u2, true).
                        GroupMember member = group == null ? null : group.getGroupMemberByUid(uid);
                        members.add(new MsgReadMemberView.ReadMember(uid, member == null));
                    }
                }
                subscriber.onNext(members);
                subscriber.onCompleted();
            }
        }).subscribeOn(ImComExecutor.getInstance().getIoScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<List<MsgReadMemberView.ReadMember>>() {
                    @Override
                    public void call(List<MsgReadMemberView.ReadMember> members) {
                        memberView.setMembers(members);
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        // A failure is only logged, and the view stays empty.
                        throwable.printStackTrace();
                    }
                });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onDestroy() {
        if (mSubscription != null) {
            // Unsubscribing stops the result from reaching a view whose screen has been destroyed.
            mSubscription.unsubscribe();
        }
        super.onDestroy();
    }
}
