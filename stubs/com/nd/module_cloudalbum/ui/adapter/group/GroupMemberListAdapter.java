// Stand-in for the cloud album's group member list (com.nd.module_cloudalbum.ui.adapter.group): one row a member
// (the user id, or the name when known); a tap is handed to the screen.
package com.nd.module_cloudalbum.ui.adapter.group;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.app.factory.zjyx.R;
import com.nd.module_cloudalbum.sdk.bean.group.GroupMember;

import java.util.List;

public class GroupMemberListAdapter extends RecyclerView.Adapter<GroupMemberListAdapter.ViewHolder> {

    public interface OnItemClickListener {
        void onItemClick(ViewHolder holder, int position, Object data);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        final TextView name;

        ViewHolder(View itemView) {
            super(itemView);
            name = (TextView) itemView.findViewById(R.id.tv_group_member_name);
        }
    }

    private Context mContext;

    private final List<GroupMember> mMembers;

    private OnItemClickListener mListener;

    public GroupMemberListAdapter(Context context, List<GroupMember> members) {
        mContext = context;
        mMembers = members;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mListener = listener;
    }

    /** Lets go of the screen and its listener. */
    public void free() {
        mListener = null;
        mContext = null;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cloudalbum_item_group_member, parent, false));
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final GroupMember member = mMembers.get(position);
        holder.name.setText(TextUtils.isEmpty(member.getName()) ? member.getUid() : member.getName());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener != null) {
                    mListener.onItemClick(holder, holder.getAdapterPosition(), member);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return mMembers.size();
    }
}
