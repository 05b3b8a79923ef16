/*
 * Lets the user invite the picked people into a group. On selection it shows a progress dialog the
 * user cannot cancel, then loads the group and its invitation on the network scheduler. Back on
 * the main thread it sends the invitation to the chosen uris, shows a toast, and closes the
 * activity with RESULT_OK. If the group or invitation is missing, or loading throws, it dismisses
 * the dialog, shows a failure toast and leaves the activity open. The group id given at
 * construction is its only state, and it is read each time select runs.
 */
package com.nd.module_im.group.invitation;

import android.app.Activity;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.utils.ContactSdkUtil;
import com.nd.module_im.group.activity.SelectMemberActivity;
import com.nd.module_im.group.exception.GroupExceptionUtil;
import com.nd.sdp.im.common.executor.ImComExecutor;

import java.util.ArrayList;

import nd.sdp.android.im.sdk.group.Group;
import nd.sdp.android.im.sdk.group.invitation.Invitation;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

/**
 * 邀请入群（进群策略为邀请时）：把群邀请以消息发给选中的人，对方同意后进群
 */
public class MemberInvitationAction implements SelectMemberActivity.Action {

    /**
     * Public and not final, so a change after construction affects the next select call's lookup.
     */
    public long groupId;

    public MemberInvitationAction(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void select(final Activity activity, final ArrayList<String> uris, int preSetResultCode) {
        // The dialog cannot be cancelled, so each outcome (success, missing group or invitation,
        // error) must dismiss it itself.
        final MaterialDialog dialog = new MaterialDialog.Builder(activity)
                .progress(true, 0)
                .content(R.string.im_chat_invite_friend)
                .cancelable(false)
                .show();
        // Group and invitation travel together in one Object[] emission: index 0 is the Group and
        // index 1 the Invitation, cast back in the success handler.
        Observable.create(new Observable.OnSubscribe<Object[]>() {
            @Override
            public void call(Subscriber<? super Object[]> subscriber) {
                try {
                    Group group = ContactSdkUtil.getGroupByGid(groupId);
                    // A missing group yields a null invitation instead of an exception, so it
                    // reaches the null check in the success handler rather than the error handler.
                    Invitation invitation = group == null ? null : group.getInvitation();
                    subscriber.onNext(new Object[]{group, invitation});
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                }
            }
        }).subscribeOn(ImComExecutor.getInstance().getNetScheduler())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Object[]>() {
                    @Override
                    public void call(Object[] groupAndInvitation) {
                        dialog.dismiss();
                        Group group = (Group) groupAndInvitation[0];
                        Invitation invitation = (Invitation) groupAndInvitation[1];
                        // Either value missing means nothing is sent; the activity stays open so
                        // the user can try again.
                        if (group == null || invitation == null) {
                            Toast.makeText(activity, R.string.im_chat_add_group_member_failed, Toast.LENGTH_SHORT).show();
                            return;
                        }
                        InvitationMessages.sendToMembers(activity, group, invitation, uris);
                        Toast.makeText(activity, activity.getString(R.string.im_chat_invitation_sent), Toast.LENGTH_SHORT).show();
                        // The result is set before finish so the caller sees RESULT_OK.
                        activity.setResult(Activity.RESULT_OK);
                        activity.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        dialog.dismiss();
                        // GroupExceptionUtil builds the message from the throwable and is given
                        // the add-member-failed string as well.
                        Toast.makeText(activity, GroupExceptionUtil.getExceptionMessage(throwable,
                                R.string.im_chat_add_group_member_failed), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean isExcuteOnSubActivityResult() {
        return false;
    }
}
