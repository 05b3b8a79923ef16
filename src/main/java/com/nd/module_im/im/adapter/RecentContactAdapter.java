/*
 * Binds conversation rows to RecentContactItemView holders for a RecyclerView. setData replaces an
 * internal list. getData returns that list itself, not a copy, which is why
 * FoldedConversationActivity copies it before handing it to its presenter. A holder is detached
 * whenever its view is recycled.
 */
package com.nd.module_im.im.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.nd.app.factory.zjyx.R;
import com.nd.module_im.im.viewmodel.IRecentConversation;
import com.nd.module_im.im.widget.RecentContactItemView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the conversation list, in the order the presenter sorted them.
 */
public class RecentContactAdapter extends RecyclerView.Adapter<RecentContactItemView> {
    private final List<IRecentConversation> mConversations = new ArrayList<IRecentConversation>();

    /**
     * Copies the given rows; null empties the list. Notifying the view, or dispatching a diff, is
     * left to the caller.
     */
    public void setData(List<IRecentConversation> conversations) {
        mConversations.clear();
        if (conversations != null) {
            mConversations.addAll(conversations);
        }
    }

    /**
     * Returns the live list, so a later setData changes what the caller holds.
     */
    public List<IRecentConversation> getData() {
        return mConversations;
    }

    @Override
    public RecentContactItemView onCreateViewHolder(ViewGroup parent, int viewType) {
        // The row layout is inflated with attachToRoot false, because the RecyclerView adds the
        // row itself.
        return new RecentContactItemView(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.im_chat_recent_contact_item, parent, false));
    }

    @Override
    public void onBindViewHolder(RecentContactItemView holder, int position) {
        holder.setData(mConversations.get(position));
    }

    @Override
    public void onViewRecycled(RecentContactItemView holder) {
        // The holder is detached before the view is reused, so it no longer serves the
        // conversation it showed.
        holder.detach();
        super.onViewRecycled(holder);
    }

    @Override
    public int getItemCount() {
        return mConversations.size();
    }
}
