/*
 * Feeds a RecyclerView of group members to choose from, with an optional check-all row placed
 * before them. When a CheckAllController is present, position 0 is the check-all row and each
 * member row is shifted down by one, both in the view type and in the bind step. The adapter
 * stores no check state of its own: on every bind it asks GroupMemberCheckPolicy whether the
 * member is forced, checkable or checked, and it passes clicks to GroupMemberClickListener.
 * setData copies members and roles into internal lists, and the roles feed the name tags built on
 * each bind.
 */
package com.nd.module_im.group.adapter;

import android.content.Context;
import android.support.annotation.IntDef;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.group.roles.RoleNameUtils;
import com.nd.module_im.group.util.GroupUtil;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

public class GroupMemberChooseAdapter extends RecyclerView.Adapter<MemberBaseViewHolder> {

    /**
     * Restricts onCreateViewHolder's viewType argument to the two constants below; with SOURCE
     * retention this exists only for lint checks.
     */
    @IntDef({VIEW_TYPE_ALL_CHECK, VIEW_TYPE_ITEM})
    @Retention(RetentionPolicy.SOURCE)
    private @interface ViewType {}

    private static final int VIEW_TYPE_ALL_CHECK = -1;
    private static final int VIEW_TYPE_ITEM = 0;

    protected List<GroupMember> members;

    private Context context;
    private long groupId;

    /**
     * Asked on every bind for the three check flags, so a change in check state shows only after
     * the affected rows are rebound.
     */
    private GroupMemberCheckPolicy checkStateProvider;
    private GroupMemberClickListener memberClickListener;
    /**
     * When non-null, a check-all row is added at position 0; null means the list holds member rows
     * only.
     */
    private CheckAllController checkAllController;
    private List<RoleInfo> roles;

    public GroupMemberChooseAdapter(Context context, long groupId,
                                    GroupMemberCheckPolicy checkStateProvider,
                                    @Nullable CheckAllController checkAllController,
                                    GroupMemberClickListener memberClickListener) {
        super();
        this.context = context;
        this.groupId = groupId;
        this.checkStateProvider = checkStateProvider;
        this.checkAllController = checkAllController;
        this.memberClickListener = memberClickListener;
        members = new ArrayList<>();
        roles = new ArrayList<>();
    }

    public void setCheckAllController(@Nullable CheckAllController checkAllController) {
        this.checkAllController = checkAllController;
        // A full refresh is needed because adding or removing the controller changes both the item
        // count and every row's position.
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        // Example: with a controller and 3 members, position 0 gets VIEW_TYPE_ALL_CHECK and
        // positions 1 to 3 get VIEW_TYPE_ITEM.
        return (null != checkAllController && 0 == position) ?
                VIEW_TYPE_ALL_CHECK : VIEW_TYPE_ITEM;
    }

    @Override
    public MemberBaseViewHolder onCreateViewHolder(ViewGroup parent, @ViewType int viewType) {
        if (VIEW_TYPE_ALL_CHECK == viewType) {
            View checkItem = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_chat_layout_check_all, parent, false);
            checkItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Hands the current all-checked state back to the controller, and the
                    // controller decides what to do with it.
                    checkAllController.checkAll(checkAllController.isAllCheck());
                }
            });
            return new CheckAllViewHolder(checkItem);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout
                .im_chat_group_members_choose_list_item, parent, false);
            return new MemberViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(MemberBaseViewHolder holder, int position) {
        // A CheckAllViewHolder exists only if the controller was non-null when the row was
        // created, and the box mirrors the controller's all-checked state.
        if (holder instanceof CheckAllViewHolder) {
            ((CheckAllViewHolder) holder).setChecked(checkAllController.isAllCheck());
        } else if (holder instanceof MemberViewHolder) {
            MemberViewHolder memberViewHolder = (MemberViewHolder) holder;
            if (null != checkAllController) {
                // Undoes the offset of the check-all row: adapter position 2 becomes
                // members.get(1).
                position = position - 1;
            }
            final GroupMember member = members.get(position);
            boolean isDepartment = GroupUtil.isDepartmentGroup(groupId);
            CharSequence addType = RoleNameUtils.generateGroupMemberNameTags(holder.itemView.getContext(),
        member, isDepartment, roles);
            // The first flag comes from isForceChecked, which MemberViewHolder treats as a lock
            // that keeps the box checked and disabled.
            memberViewHolder.bind(member, checkStateProvider.isForceChecked(member),
                    checkStateProvider.isCheckable(member),
                    checkStateProvider.isChecked(member),
                    addType);
            // A new listener is set on each bind, so a click reports the member shown now and not
            // the member the recycled view showed before.
            memberViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    memberClickListener.onGroupMemberClick(member);
                }
            });
        }
    }

    @Override
    public void onViewDetachedFromWindow(MemberBaseViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        // Stops the pending name lookup when a row leaves the window; the next bind starts a fresh
        // lookup.
        if (holder instanceof MemberViewHolder) {
            ((MemberViewHolder) holder).cancelNameLoading();
        }
    }

    @Override
    public int getItemCount() {
        int count = 0;
        if (null != checkAllController) {
            // With a controller but no members the count stays 0, so the check-all row never
            // appears alone; with 3 members the count is 4.
            if (null != members && !members.isEmpty()) {
                count = members.size() + 1;
            }
        } else {
            count = members != null ? members.size() : 0;
        }
        return count;
    }

    /**
     * Copies both lists into the adapter's own lists, and a null argument leaves that list empty,
     * before redrawing every row.
     */
    public void setData(List<GroupMember> members, List<RoleInfo> roles) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
        this.roles.clear();
        if(roles != null){
            this.roles.addAll(roles);
        }
        notifyDataSetChanged();
    }

    /**
     * Returns the internal list itself, not a copy; changes made to it appear only after a notify
     * call.
     */
    public List<GroupMember> getMembers() {
        return members;
    }

}
