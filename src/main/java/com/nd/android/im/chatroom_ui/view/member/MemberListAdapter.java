/*
 * A RecyclerView adapter for the chat room member list, with an optional loading footer after the
 * last member. Members are held in the adapter's own list, filled by replaceMembers or extended by
 * appendMembers. The footer sits at index members.size() with view type -1, and every other index
 * is a MemberItemViewHolder. Recycled holders get their recycle() hook so that pending work stops.
 */
package com.nd.android.im.chatroom_ui.view.member;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.android.im.chatroom_sdk.sdk.interfaces.data.IChatRoomMember;
import com.nd.app.factory.zjyx.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

public class MemberListAdapter extends RecyclerView.Adapter {

    private List<IChatRoomMember> members;
    /**
     * When true, getItemCount reports one extra item for the footer.
     */
    private boolean showLoadingMore;

    public MemberListAdapter() {
        members = new ArrayList<>();
        showLoadingMore = false;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((MemberViewHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onViewRecycled(RecyclerView.ViewHolder holder) {
        recycleHolder((MemberViewHolder) holder);
    }

    public void setShowLoadingMore(boolean showLoadingMore) {
        // Only a real change notifies, so repeated calls never insert or remove the footer twice.
        if (this.showLoadingMore != showLoadingMore) {
            this.showLoadingMore = showLoadingMore;
            if (this.showLoadingMore) {
                // The footer always sits just past the last member, for example at index 20 when
                // there are 20 members.
                notifyItemInserted(members.size());
            } else {
                notifyItemRemoved(members.size());
            }
        }
    }

    public boolean isShowLoadingMore() {
        return showLoadingMore;
    }

    /**
     * Copies the entries into the adapter's own list, so later changes to the argument do not
     * affect it. Passing null clears the list.
     */
    public void replaceMembers(List<IChatRoomMember> members) {
        this.members.clear();
        if (members != null) {
            this.members.addAll(members);
        }
        notifyDataSetChanged();
    }

    public void appendMembers(List<IChatRoomMember> members) {
        if (members != null && !members.isEmpty()) {
            this.members.addAll(members);
            // The new items start where the old list ended: with 10 members, appending 5 gives a
            // size of 15 and notifies an insertion of 5 at index 10.
            notifyItemRangeInserted(this.members.size() - members.size(), members.size());
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The index just past the members is the footer (type -1); createHolder relies on this
        // value.
        return members.size() == position ? -1 : 0;
    }

    public MemberViewHolder createHolder(ViewGroup parent, int viewType) {
        return viewType == -1
               ? new LoadingMoreViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatroom_member_item_view_loading_more, parent, false))
               : new MemberItemViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.chatroom_member_item_view, parent, false));
    }

    public void bindHolder(MemberViewHolder holder, int position) {
        if (holder instanceof MemberItemViewHolder) {
            ((MemberItemViewHolder) holder).bind(members.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return showLoadingMore ? members.size() + 1 : members.size();
    }

    /**
     * Returns the live internal list, not a copy.
     */
    public List<IChatRoomMember> getMembers() {
        return members;
    }

    public void recycleHolder(MemberViewHolder holder) {
        // Runs the base handling, then lets the holder release its own work.
        super.onViewRecycled(holder);
        holder.recycle();
    }
}
