/*
 * Lets the user pick group members to mention. The base activity loads the members, and
 * getDataSuccess drops the current user before passing them on. The member adapter, built
 * checkable with a change observer, holds the checked list. That list drives three things: the
 * horizontal SelectedAdapter row of avatars, whether the Finish button is enabled, and, on Finish,
 * the returned list of member uris. The select-all box and the single-row taps keep the box and
 * the checked list in step.
 */
package com.nd.module_im.group.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.DataSetObserver;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.common.singleton.AvatarManger;
import com.nd.module_im.group.adapter.GroupMemberListAdapter2;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.group.GroupMember;
import nd.sdp.android.im.sdk.group.roles.http.RoleInfo;

/**
 * Picks group members to mention (@) in the group chat: the picked ones show in a row above the
 * list, "select all" picks everyone, and Finish returns their uris (RESULT_PARAM_SELECT_GROUP_MEMBERS).
 */
public class GroupMemberAtActivity extends GroupMemberBaseActivity {

    public static final String RESULT_PARAM_SELECT_GROUP_MEMBERS = "select_group_members";

    protected CheckBox mAllCheckBox;
    protected Button mBtFinish;
    protected RecyclerView.Adapter mSelectedAdapter;

    public static void startActivity(Activity activity, long gid, int requestCode) {
        Intent intent = new Intent(activity, GroupMemberAtActivity.class);
        intent.putExtra(KEY_GID, gid);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the base setup has already finished the activity, none of the views below are wired.
        if (isFinishing()) {
            return;
        }
        mAdapter.setCheckable(true);
        RecyclerView rvSelectedMembers = (RecyclerView) findViewById(R.id.rvSelectedMembers);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        rvSelectedMembers.setLayoutManager(layoutManager);
        mSelectedAdapter = new SelectedAdapter();
        rvSelectedMembers.setAdapter(mSelectedAdapter);
        mAllCheckBox = (CheckBox) findViewById(R.id.cb_check_all);
        ((TextView) findViewById(R.id.tv_check_all)).setText(getHeaderTitle());
        findViewById(R.id.ll_check_all).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onSelectAll reads the box before it is toggled. With the box unchecked, it
                // checks everyone and the box then becomes checked; the next tap sees it checked,
                // clears all and unchecks it.
                onSelectAll();
                mAllCheckBox.setChecked(!mAllCheckBox.isChecked());
            }
        });
        mBtFinish = (Button) findViewById(R.id.btn_finish_select);
        // Disabled until something is checked; the adapter's observer and onSelectAll turn it on
        // and off.
        mBtFinish.setEnabled(false);
        mBtFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                List<GroupMember> checked = mAdapter.getCheckedMembers();
                // A tap with nothing checked does nothing.
                if (checked == null || checked.isEmpty()) {
                    return;
                }
                ArrayList<String> uris = new ArrayList<>();
                for (GroupMember member : checked) {
                    uris.add(member.getUri());
                }
                Intent intent = new Intent();
                // The uris go back as a string list under RESULT_PARAM_SELECT_GROUP_MEMBERS.
                intent.putExtra(RESULT_PARAM_SELECT_GROUP_MEMBERS, uris);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The counts are compared around the tap: if the tap unchecked someone, select-all
                // no longer holds and its box is cleared. Checking the last unchecked member
                // leaves the box as it was.
                int checkedBefore = mAdapter.getCheckedMembers().size();
                mAdapter.clickCheckBox(view);
                if (mAdapter.getCheckedMembers().size() < checkedBefore) {
                    mAllCheckBox.setChecked(false);
                }
            }
        });
    }

    /**
     * Built with a checked list: each change of it updates the picked row and Finish.
     */
    @NonNull
    @Override
    protected GroupMemberListAdapter2 getGroupMemberAdapter() {
        return new GroupMemberListAdapter2(this, new DataSetObserver() {
            @Override
            public void onChanged() {
                // Runs on each change of the checked list, keeping Finish and the avatar row in
                // step with it.
                mBtFinish.setEnabled(!mAdapter.getCheckedMembers().isEmpty());
                mSelectedAdapter.notifyDataSetChanged();
            }
        }, mGroupId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.im_chat_activity_group_member_at;
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.im_chat_select_group_member);
    }

    protected String getHeaderTitle() {
        return getString(R.string.im_chat_group_member_select_all);
    }

    /**
     * Drops the current user: nobody mentions themselves.
     */
    protected void filterSelf(List<GroupMember> members) {
        String currentUri = IMGlobalVariable.getCurrentUri();
        for (int i = 0; i < members.size(); i++) {
            // Only the first member whose uri equals the current user's is removed; each member
            // needs a non-null uri here.
            if (members.get(i).getUri().equals(currentUri)) {
                members.remove(i);
                break;
            }
        }
    }

    /**
     * Checks every member, or none when all were checked.
     */
    protected void onSelectAll() {
        // The state before the click handler toggles the box.
        boolean allChecked = mAllCheckBox.isChecked();
        // Cleared in both cases; all members are added back only when the box was unchecked.
        mAdapter.clearChecked();
        if (!allChecked) {
            mAdapter.addChecked(getAllGroupMembersCopy());
        }
        mAdapter.notifyDataSetChanged();
        mSelectedAdapter.notifyDataSetChanged();
        List<GroupMember> checked = mAdapter.getCheckedMembers();
        // Finish is set directly from the new checked list.
        mBtFinish.setEnabled(checked != null && !checked.isEmpty());
    }

    @Override
    public void getDataSuccess(List<GroupMember> groupMembers, List<RoleInfo> roleInfos) {
        // The current user is removed before the list reaches the base class.
        filterSelf(groupMembers);
        super.getDataSuccess(groupMembers, roleInfos);
    }

    private class SelectedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements View.OnClickListener {

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = getLayoutInflater().inflate(R.layout.im_chat_item_selected_members, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The row position indexes the checked list, so the avatars appear in that list's
            // order.
            GroupMember member = mAdapter.getCheckedMembers().get(position);
            AvatarManger.instance.displayAvatar(MessageEntity.PERSON, member.getUri(), (ImageView) holder.itemView, true);
            holder.itemView.setTag(member);
            // The row itself handles the tap; its tag tells which member to drop.
            holder.itemView.setOnClickListener(this);
        }

        @Override
        public int getItemCount() {
            // Zero rows while the member adapter or its checked list is missing.
            List<GroupMember> checked = mAdapter == null ? null : mAdapter.getCheckedMembers();
            return checked == null ? 0 : checked.size();
        }

        @Override
        public void onClick(View v) {
            // Removes the tapped member from the checked list, clears select-all since not
            // everyone is picked now, and refreshes both lists.
            mAdapter.getCheckedMembers().remove(v.getTag());
            mAllCheckBox.setChecked(false);
            mAdapter.notifyDataSetChanged();
            notifyDataSetChanged();
        }
    }
}
