/*
 * Row in group settings for one group role: it shows the role's member count and up to three
 * avatars in URI order, followed by an add icon. initData must be called after construction to
 * fill the row, and it can be called again to refresh it. Tapping the count or the arrow opens the
 * appoint screen for the role. Tapping the add icon opens the member chooser for a result, and
 * MemberChecker there lets the user pick only members who are not in the role and whose role id is
 * greater than the caller's. Image views are reused by position across refreshes, not recreated.
 */
package com.nd.module_im.group.setting.item.impl;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.activity.GroupMembersChooseActivity;
import com.nd.module_im.group.setting.activity.GroupSettingTransferAppointActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;

/**
 * 群转让 条目
 */

public class GroupSettingTransferItem extends LinearLayout {

    /**
     * Limits how many member avatars the row shows before the add icon.
     */
    private static final int MAX_ICON_NUM = 3;
    private Activity mActivity;
    private LayoutInflater mInflater;
    private View childView;
    private LinearLayout mLlMembers;
    private int mAvatarSize;
    private int mMarginSize;
    private TextView mTvLabe;
    private TextView mTvMemberCount;
    private long mGroupId;
    private int mRoleId;
    private String mRoleName;
    /**
     * Visible slice of mAllMembers; after initData it is a subList view of mAllMembers, not a
     * separate list.
     */
    private List<String> mMembers = new ArrayList<>();
    private List<String> mAllMembers = new ArrayList<>();
    /**
     * Pool of avatar and add-icon views indexed by position, grown as needed and reused on later
     * initData calls.
     */
    private List<ImageView> mImageViews = new ArrayList<>();
    private int mMyRoleId;

    public GroupSettingTransferItem(Context context) {
        super(context);
        // The context must be an Activity, because the row starts activities and activities for
        // results through it.
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        initView();
    }

    public GroupSettingTransferItem(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        mActivity = (Activity) context;
        mInflater = LayoutInflater.from(mActivity);
        initView();
    }

    /**
     * 初始化
     */
    protected void initView() {
        setOrientation(HORIZONTAL);
        // The layout is inflated without attaching it, then added with match-parent width so the
        // row spans its parent.
        childView = mInflater.inflate(R.layout.im_chat_group_setting_item_transfer, this,false);
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT);
        addView(childView, params);

        mTvLabe = (TextView)childView.findViewById(R.id.tv_label);
        mTvMemberCount = (TextView)childView.findViewById(R.id.tv_member_count);
        mLlMembers = (LinearLayout)childView.findViewById(R.id.ll_members);
        mAvatarSize = mActivity.getResources().getDimensionPixelSize(R.dimen.im_size_avatar_small);
        mMarginSize = mActivity.getResources().getDimensionPixelSize(R.dimen.im_size_avatar_margin);

        // The count text and the arrow share one listener, which opens the appoint screen.
        mTvMemberCount.setOnClickListener(mOnClickListener);
        findViewById(R.id.iv_arrow).setOnClickListener(mOnClickListener);
    }

    public void initData(int roleId, String roleName, long groupId, List<String> allMember, int myRoleId) {
        mGroupId = groupId;
        mRoleId = roleId;
        mRoleName = roleName;
        mMyRoleId = myRoleId;

        // Both lists are emptied first, so a repeated call shows only the new role's data; a null
        // allMember leaves the role with zero members.
        mMembers.clear();
        mAllMembers.clear();

        if(allMember != null) {
            mAllMembers.addAll(allMember);
        }

        // Sorts by natural String order of the URIs, so the shown avatars are the first three in
        // that order; for example "200" sorts before "30".
        Collections.sort(mAllMembers, new Comparator<String>() {
            @Override
            public int compare(String itemA, String itemB) {
                return itemA.compareTo(itemB);
            }
        });

        // Takes the first three entries: with 5 members the avatars fill positions 0 to 2; with 2
        // members positions 0 to 1.
        if (mAllMembers.size() > MAX_ICON_NUM) {
            mMembers = mAllMembers.subList(0, MAX_ICON_NUM);
        } else {
            mMembers = mAllMembers.subList(0, mAllMembers.size());
        }

        mTvMemberCount.setText(mActivity.getString(R.string.im_chat_group_setting_member_count, mAllMembers.size()));
        mTvLabe.setText(mActivity.getString(R.string.im_chat_group_setting_member_add, mRoleName) );

        // Every pooled view is hidden before refilling, so slots left over from a longer earlier
        // list stay hidden.
        for (int i = 0; i < mImageViews.size(); i++) {
            mImageViews.get(i).setVisibility(GONE);
        }

        if (mMembers != null && mMembers.size() > 0) {
            for (int i = 0; i < mMembers.size(); i++) {
                addMember(mMembers.get(i), i);
            }
        }

        // The add icon takes the slot right after the last avatar: with 5 members it is index 3; a
        // later call with 1 member puts the avatar at 0, the icon at 1, and leaves 2 and 3 hidden.
        addAddMemberIcon(mMembers.size()).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The chooser receives the full member list and the caller's role id through
                // MemberChecker; the same 30 passed here is also formatted into the
                // too-many-selected message.
                Intent intent = GroupMembersChooseActivity.getIntent(
                        mActivity,
                        mGroupId,
                        null, null,
                        new MemberChecker(mAllMembers,mMyRoleId),
                        null,
                        false,
                        30,
                        getContext().getString(R.string.im_chat_group_member_too_many_member_selected, 30),
                        null,
                        getContext().getString(R.string.im_chat_group_add_group_manager, mRoleName),
                        false);
                // The role id travels with the intent, so the result handler of the starting
                // activity knows which role to add to.
                intent.putExtra("role_id", mRoleId);
                mActivity.startActivityForResult(intent, 10001);
            }
        });
    }

    private View.OnClickListener mOnClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            Intent intent = new Intent(mActivity, GroupSettingTransferAppointActivity.class);
            // The appoint screen is opened with the group, the role and the caller's role id as
            // extras.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.putExtra("group", mGroupId);
            intent.putExtra("roleId", mRoleId);
            intent.putExtra("myRoleId", mMyRoleId);
            mActivity.startActivity(intent);
        }
    };

    /**
     * Reuses the pooled view at index count if it exists, otherwise inflates one at avatar size
     * and appends it; the image is then replaced with the add drawable.
     */
    private ImageView addAddMemberIcon(int count) {
        ImageView imageView;
        // The pooled view keeps the size and margins it got when it was created.
        if(mImageViews.size() > count) {
            imageView = mImageViews.get(count);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView = (ImageView) mInflater.inflate(R.layout.im_chat_group_setting_item_transfer_head, mLlMembers, false);
            mImageViews.add(imageView);
            mLlMembers.addView(imageView);
            // Margins are applied on top, left and bottom only, so the avatars are spaced by
            // mMarginSize from the left.
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.height = mAvatarSize;
            layoutParams.width = mAvatarSize;
            layoutParams.setMargins(mMarginSize, mMarginSize, 0, mMarginSize);
            imageView.setLayoutParams(layoutParams);
        }

        imageView.setImageResource(R.drawable.group_setting_btn_add);

        return imageView;
    }

    /**
     * Fills slot count with the member's avatar, using the same reuse-or-inflate rule as the add
     * icon, and makes the avatar open that member's profile when tapped.
     */
    private void addMember(final String member, int count) {
        ImageView imageView;
        if(mImageViews.size() > count) {
            imageView = mImageViews.get(count);
            imageView.setVisibility(VISIBLE);
        } else {
            imageView = (ImageView) mInflater.inflate(R.layout.im_chat_group_setting_item_transfer_head, mLlMembers, false);
            mImageViews.add(imageView);
            mLlMembers.addView(imageView);
            LayoutParams layoutParams = (LayoutParams) imageView.getLayoutParams();
            layoutParams.height = mAvatarSize;
            layoutParams.width = mAvatarSize;
            layoutParams.setMargins(mMarginSize, mMarginSize, 0, mMarginSize);
            imageView.setLayoutParams(layoutParams);
        }

        // Replaces any add-icon image a reused view held before, so a slot can switch between icon
        // and avatar across refreshes.
        AvatarManger.instance.displayAvatar(MessageEntity.PERSON,
                member,
                imageView,
                true);

        imageView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AvatarManger.instance.clickAvatar(MessageEntity.PERSON, member, mActivity);
            }
        });
    }

    /**
     * Decides which members the chooser lets the user pick for this role.
     */
    static class MemberChecker implements GroupMembersChooseActivity.IMemberCheckableChecker {

        int mMyRoleId;
        List<String> uris;

        public MemberChecker(List<String> allMembers, int myRoleId) {
            // Keeps a reference to mAllMembers, not a copy, so it sees any later initData change
            // to that list.
            uris = allMembers;
            mMyRoleId = myRoleId;
        }

        @Override
        public boolean isCheckable(RoleInfo roleInfo, List<RoleInfo> roleInfo2, GroupMember member) {
            // A member can be picked only if not already in the role and their role id is
            // numerically greater than the caller's; with my role id 1, a member with role 3 who
            // is not listed can be picked, and one with role 1 cannot.
            return uris != null && !uris.contains(member.getUri()) && mMyRoleId < member.getRoleId();
        }
    }

}
