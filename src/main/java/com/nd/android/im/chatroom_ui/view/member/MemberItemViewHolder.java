/*
 * The row holder for one chat room member. bind() shows the avatar, the name, and a badge for
 * owner or admin, and then, only when the row sits inside MemberSettingActivity, syncs the
 * checkbox with that activity and sends row clicks to it. When the member has no name, the name
 * comes asynchronously from the contact cache. That lookup's subscription is cancelled on every
 * rebind and on recycle, so a late result cannot overwrite the name of a reused row.
 */
package com.nd.android.im.chatroom_ui.view.member;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.android.im.chatroom_ui.view.activity.setting.member.MemberSettingActivity;
import com.nd.app.factory.zjyx.R;
import com.nd.im.contactscache.ContactCacheManager;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

import rx.Subscriber;
import rx.Subscription;

public class MemberItemViewHolder extends MemberViewHolder {

    private CheckBox checkBox;
    private ImageView avatarView;
    private TextView nameView;
    private TextView roleView;

    /**
     * Holds the pending name lookup for the member currently bound, if any.
     */
    private Subscription nameSubscription;

    public MemberItemViewHolder(View itemView) {
        super(itemView);
        checkBox = (CheckBox) itemView.findViewById(R.id.checkbox);
        avatarView = (ImageView) itemView.findViewById(R.id.iv_avatar);
        nameView = (TextView) itemView.findViewById(R.id.tv_name);
        roleView = (TextView) itemView.findViewById(R.id.tv_role);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void loadAvatar(String avatarUrl) {
        AvatarManger.instance.displayAvatar(MessageEntity.getType(avatarUrl), avatarUrl, avatarView, true);
    }

    private void bindName(IChatUser user) {
        // Cancel the lookup from the previous bind first, or its result could land on this
        // member's row.
        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }
        CharSequence defName = user == null ? "" : user.getName();
        if (!TextUtils.isEmpty(defName)) {
            nameView.setText(defName);
            return;
        }
        if (user != null) {
            // No name on the user itself: look up the display name in the contact cache
            nameSubscription = ContactCacheManager.getInstance()
                    .getDisplayName(ContactCacheType.USER, user.getId())
                    .subscribe(new Subscriber<CharSequence>() {
                        {
                            if (Boolean.FALSE) {
                                System.out.println(Hack.class);
                            }
                        }

                        @Override
                        public void onCompleted() {

                        }

                        // If the lookup fails, the name is left blank.
                        @Override
                        public void onError(Throwable e) {
                            e.printStackTrace();
                            nameView.setText("");
                        }

                        @Override
                        public void onNext(CharSequence s) {
                            nameView.setText(s);
                        }
                    });
        }
    }

    private void bindRole(ChatRoomMemberRole role) {
        // A null role counts as an ordinary member, which hides the badge.
        role = role == null ? ChatRoomMemberRole.MEMBER : role;
        switch (role) {
            case OWNER:
                roleView.setBackgroundResource(R.drawable.chatroom_member_list_owner_bg);
                roleView.setText(R.string.chatroom_creator);
                roleView.setVisibility(View.VISIBLE);
                break;
            case ADMIN:
                roleView.setBackgroundResource(R.drawable.chatroom_member_list_admin_bg);
                roleView.setText(R.string.chatroom_administrator);
                roleView.setVisibility(View.VISIBLE);
                break;
            default:
                roleView.setVisibility(View.GONE);
                break;
        }
    }

    public void bind(final IChatRoomMember member) {
        loadAvatar(member.getId());
        bindName(member);
        bindRole(member.getRole());

        // The view's context may be a wrapper, so it is unwrapped to find the hosting activity.
        Activity activity = StyleUtils.contextWrapperToActivity(itemView.getContext());
        final MemberSettingActivity clickActivity;
        if (activity instanceof MemberSettingActivity) {
            clickActivity = (MemberSettingActivity) activity;
        } else {
            clickActivity = null;
        }
        // Outside MemberSettingActivity, the checkbox state and the click listener are left
        // untouched.
        if (clickActivity != null) {
            // Preselected members are locked checked; every other member gets an enabled box.
            checkBox.setEnabled(true);
            if (clickActivity.isMemberForceChecked(member)) {
                checkBox.setChecked(true);
                checkBox.setEnabled(false);
            } else if (clickActivity.isMemberChecked(member)) {
                checkBox.setChecked(true);
            } else {
                checkBox.setChecked(false);
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public void onClick(View v) {
                    clickActivity.onMemberClick(member);
                }
            });
        }
    }

    @Override
    public void recycle() {
        super.recycle();
        if (nameSubscription != null) {
            nameSubscription.unsubscribe();
        }
    }
}
