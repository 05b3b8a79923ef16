/*
 * Shows one chat-room member as a row with avatar, name and role badge. setData ignores null and
 * reloads the avatar only when a different member object arrives. The badge shows a creator or
 * administrator label for OWNER and ADMIN and is hidden for every other role.
 */
package com.nd.android.im.chatroom_ui.view.widget.setting;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.im.chatroom_sdk.sdk.enumConst.ChatRoomMemberRole;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatUser;
import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

public class ChatroomMemberListItemView extends RelativeLayout {
    private IChatRoomMember member;

    private ImageView avatarView;
    private TextView nameView;
    private TextView roleView;

    public ChatroomMemberListItemView(Context context) {
        super(context);
        initViews();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R.layout.chatroom_select_admin_item_view, this, true);

        // New MATCH_PARENT params always replace any existing ones, unlike a lookup-first
        // approach.
        AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, AbsListView.LayoutParams.MATCH_PARENT);
        setLayoutParams(params);

        setBackgroundResource(R.drawable.bg_white_ripple);
        avatarView = (ImageView) findViewById(R.id.iv_avatar);
        nameView = (TextView) findViewById(R.id.tv_name);
        roleView = (TextView) findViewById(R.id.tv_role);
    }

    public void setData(IChatRoomMember member) {
        // Returning early leaves the previous member's avatar, name and badge on screen.
        if (member == null) {
            return;
        }

        //若同一对象不需要重新设置头像
        if (this.member != member) {
            setAvatar(member.getId());
        }

        this.member = member;
        // The member itself is passed as the IChatUser whose name is shown.
        setName(this.member);
        setRole(this.member.getRole());
    }

    private void setAvatar(String userId) {
        AvatarManger.instance.displayAvatar(
                MessageEntity.getType(userId), userId, avatarView, true);
    }

    private void setName(IChatUser user) {
        // The empty-string branch is not reached from setData, because null members return early
        // there.
        String name = user == null ? "" : user.getName();
        nameView.setText(name);
    }

    private void setRole(ChatRoomMemberRole memberRole) {
        final ChatRoomMemberRole defaultRole = ChatRoomMemberRole.MEMBER;
        // A null role falls back to MEMBER, which reaches the default case and hides the badge.
        // This also keeps the enum switch from throwing on null.
        ChatRoomMemberRole role = memberRole == null ? defaultRole : memberRole;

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
        }
    }
}
